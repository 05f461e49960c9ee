/*
 * Abstract ActionJob typed as QueuedJobContract. Its two constructors differ only in the title,
 * which the shorter one sets to an empty string.
 */
package jobs;

import jobs.action.ActionJob;
import jobs.action.JobType;
import jobs.graph.JobGraph;
import jobs.thread.ThreadType;

import java.util.List;

public abstract class QueuedJob extends ActionJob implements QueuedJobContract {

    public QueuedJob (String name, String title, List<String> tags, JobType storage, ThreadType maintenance, JobGraph jobGraph) {
        super(name, title, tags, storage, maintenance, jobGraph);
    }

    public QueuedJob (String name, List<String> tags, JobType storage, ThreadType maintenance, JobGraph jobGraph) {

        super(name, "", tags, storage, maintenance,  jobGraph);
    }
}
