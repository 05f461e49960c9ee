/*
 * A persistent IO-executor job that drains the data store's queue in numbered passes.
 * Initialization registers the job as a queue observer, so each added item triggers reschedule().
 * Before an action, the pass counter resets to 1. Each action hands the tracker, the counter, the
 * context and the queue to QueueProcessor, and advances the counter when the processor reports
 * true. The job counts as complete once the queue's length is zero. Every base-class hook casts
 * its JobContext to WorkContext, so a different context type fails with ClassCastException.
 */
package jobs;

import job.JobInitResult;
import job.JobInitResults;
import job.JobParameters;
import job.JobResult;
import job.JobType;

import android.util.Pair;

import java.util.Arrays;

import executor.ExecutorType;
import jobcontext.JobContext;
import log.ClassLogger;
import loggers.LogRegistry;

import work.BaseJob;
import work.Job;
import work.JobIds;
import work.WorkContext;

import queue.QueueItem;
import queue.QueueObserver;
import queue.QueueProcessor;

import app.observable.ChangeType;

public final class SequencedTask extends BaseJob implements QueueObserver {
    public static final String name = JobIds.SEQUENCED_TASK;
    private static final ClassLogger tracker;

    static {
        tracker = LogRegistry.getInstance().buildClassLogger("Tracker", name);
    }

    /**
     * Pass counter handed to QueueProcessor. It is public and mutable, set to 1 by resetSequence
     * and raised only in runTask.
     */
    public int sequence = 1;

    /**
     * Private, so instances come only from create().
     */
    private SequencedTask() {
        super(name, Arrays.asList(
                JobIds.INIT,
                JobIds.INSTALL,
                JobIds.CONSENT,
                JobIds.SESSION
        ), JobType.Persistent, ExecutorType.IO, tracker);
    }

    public static Job create() {
        return new SequencedTask();
    }

    @Override
    protected JobResult doAction(JobContext job, JobParameters info) {
        return runTask((WorkContext) job, info);
    }

    @Override
    protected void doPostAction(JobContext job, Object result, boolean willRetry, boolean wasCanceled) {
        // Void has no instances, so the result must be null; any other object makes this cast
        // throw.
        onComplete((WorkContext) job, (Void) result, willRetry, wasCanceled);
    }

    @Override
    protected void doPreAction(JobContext job) {
        resetSequence((WorkContext) job);
    }

    @Override
    protected JobInitResult initialize(JobContext job) {
        return subscribe((WorkContext) job);
    }

    @Override
    protected boolean isComplete(JobContext job) {
        return isEmpty((WorkContext) job);
    }

    // Reschedules the job whenever an item is added to the queue.
    @Override
    public void onQueueChanged(QueueItem task, ChangeType changeType) {
        // Removals and other change types are ignored; only additions create new work.
        if (changeType != ChangeType.Add) {
            return;
        }
        reschedule();
    }

    protected JobResult runTask(WorkContext job, JobParameters info) {
        Pair<Boolean, JobResult> result = QueueProcessor.process(tracker, sequence, job, job.dataStore.getQueue());

        // Example: with sequence at 1, a result of (true, r) sets it to 2 for the next call and
        // returns r, while (false, r) leaves it at 1. The counter stays raised until resetSequence
        // sets it back to 1.
        if (result.first) {
            sequence++;
        }

        return result.second;
    }

    protected void onComplete(WorkContext job, Void result, boolean willRetry, boolean wasCanceled) {

    }

    /**
     * The context is not used; the reset only makes each run start numbering at 1.
     */
    protected void resetSequence(WorkContext job) {
        sequence = 1;
    }

    protected JobInitResult subscribe(WorkContext job) {
        // Adds the observer each time initialize runs, and this class removes it nowhere.
        job.dataStore.getQueue().addObserver(this);

        return JobInitResults.build();
    }

    protected boolean isEmpty(WorkContext job) {
        // Completion depends only on the queue's current length, so items added later make the job
        // incomplete again.
        return job.dataStore.getQueue().length() == 0;
    }
}
