/*
 * Queue job that fixes Persistent storage and the IO thread. It answers each ActionJob hook by
 * casting the JobParams to JobContext and calling a final method. Those final methods give
 * defaults: running is always allowed, the action and result come from JobActions and JobResults,
 * and accepting a result or finishing does nothing.
 */
package jobs;

import jobs.action.JobAction;
import jobs.action.JobActions;
import jobs.action.JobRequest;
import jobs.action.JobResult;
import jobs.action.JobResults;
import jobs.action.JobType;
import jobs.graph.JobGraph;
import jobs.params.JobParams;
import jobs.thread.ThreadType;

import java.util.List;

public abstract class PayloadQueueJob extends QueuedJob {

    public PayloadQueueJob(String jobName, List<String> tags, JobGraph options) {
        super(jobName, tags, JobType.Persistent, ThreadType.IO, options);
    }

    @Override
    protected boolean isActionAllowed(JobParams jobContext) {
        // The cast throws ClassCastException if the params are not a JobContext; the same holds in
        // each hook below.
        return canRun((JobContext) jobContext);
    }

    @Override protected JobAction createAction(JobParams jobContext) {
        return createDefaultAction((JobContext) jobContext);
    }

    @Override protected JobResult runAction(JobParams jobContext, JobRequest translatePayloadResult) {
        return buildResult((JobContext) jobContext, translatePayloadResult);
    }

    @Override protected void onActionResult(JobParams jobContext, Object buildResultResult, boolean success, boolean cancelled) {
        // A cast to Void succeeds only for null, so a non-null result throws ClassCastException
        // here.
        acceptResult((JobContext) jobContext, (Void) buildResultResult, success, cancelled);
    }

    @Override
    protected void onActionFinished(JobParams jobContext) {
        finishJob((JobContext) jobContext);
    }

    protected final boolean canRun(JobContext jobContext) {
        return true;
    }

    protected final JobAction createDefaultAction(JobContext jobContext) {
        return JobActions.defaultAction();
    }

    protected final JobResult buildResult(JobContext jobContext, JobRequest requestPayload) {
        return JobResults.defaultResult();
    }

    protected final void acceptResult(JobContext jobContext, Void payloadResponse, boolean success, boolean cancelled) {
    }

    protected final void finishJob(JobContext jobContext) {
    }
}
