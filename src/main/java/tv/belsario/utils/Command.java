/*
 * Subclasses supply action, and execute wraps it with a retry count and an optional timeout on the
 * main thread. Every outcome passes through the synchronized finish, whose done flag lets only the
 * first of success, final failure, timeout or cancel reach the caller.
 */
package tv.belsario.utils;

import android.os.Handler;
import android.os.Looper;

import tv.belsario.utils.Async.AsyncManager;

/**
 * An asynchronous operation: execute runs action once, and the first of its result or the
 * timeout (when set) reaches the caller's callback.
 */
public abstract class Command<T> {

    /**
     * This is the simple name of the runtime subclass, used in the timeout message.
     */
    protected final String LOG_TAG = getClass().getSimpleName();

    private long timeoutMs = 0;
    private boolean done;
    private Runnable timeoutTask;
    private int retries = 0;

    protected abstract void action(ICommandCallback<T> callback);

    /** Runs action again on failure, up to this many more times. */
    public Command<T> setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public long getTimeout() {
        return timeoutMs;
    }

    public void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void execute(final ICommandCallback<T> callback) {
        done = false;
        // A timeout of zero or less means no timer, so the command may wait forever.
        if (timeoutMs > 0) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (finish() && callback != null) {
                        callback.onFailure(BelsarioError.newError("EXCEEDED_TIMEOUT",
                                LOG_TAG + " timed out after " + timeoutMs + " ms"));
                    }
                }
            };
            AsyncManager.runOnUIDelayed(timeoutTask, timeoutMs);
        }
        // With retries set to 2, action runs at most three times.
        attempt(callback, retries);
    }

    private void attempt(final ICommandCallback<T> callback, final int retriesLeft) {
        action(new ICommandCallback<T>() {
            @Override
            public void onSuccess(T data) {
                if (finish() && callback != null) callback.onSuccess(data);
            }

            @Override
            public void onFailure(BelsarioError error) {
                // A retry starts inside the failed attempt's callback, on whatever thread that
                // attempt used. After a timeout or cancel, done is set and the failure is dropped.
                if (retriesLeft > 0 && !isDone()) {
                    attempt(callback, retriesLeft - 1);
                } else if (finish() && callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    private synchronized boolean isDone() {
        return done;
    }

    /** Stops waiting: a later result is dropped. */
    public void cancel() {
        // The caller is never called back after this, and the pending timer is removed too.
        finish();
    }

    private synchronized boolean finish() {
        if (done) return false;
        done = true;
        if (timeoutTask != null) AsyncManager.cancelUIRunnable(timeoutTask);
        return true;
    }
}
