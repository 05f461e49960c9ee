/*
 * Abstract Job that forwards its name and graph to Job, typed as JobContract.
 */
package jobs;

import jobs.graph.JobGraph;
import jobs.job.Job;

public abstract class BaseJob extends Job implements JobContract {
    public BaseJob(String name, JobGraph jobGraph) {
        super(name, jobGraph);
    }
}
