/*
 * Each accepted request schedules a task on the UI thread after a delay. The task seeks the
 * connected device's controller to the requested video and position, then marks that video
 * current. inProgress, deadline, timeoutTask and callback describe the single pending transaction.
 * cancelPendingTransaction and the task reset them, and a new request either is rejected or
 * replaces the pending one, depending on cancelPrevious.
 */
package tv.belsario.repackaged;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Starts the requested video on the connected device after a short delay,
 * ignoring duplicate requests and cancelling or ignoring overlapping ones.
 */
public class StartVideoTransaction {

    private static final String TAG = "StartVideoTransaction";

    private final Object lock = new Object();

    private final CurrentVideoModel videoManager;

    /**
     * Only numbers transactions in the log; it does not affect which transaction runs.
     */
    private final AtomicInteger transactionCounter;

    /**
     * Written by startVideo, cancelPendingTransaction and the delayed task; volatile so each
     * thread sees the latest value.
     */
    private volatile boolean inProgress;
    /**
     * Wall-clock milliseconds at which the pending task fires, reset to 0 when it has run;
     * getRemainingTime reads it.
     */
    private volatile long deadline;

    private TransactionTimeoutTask timeoutTask;
    private ICommandCallback<Boolean> callback;

    /**
     * Starts a new transaction and restores playback position
     *
     * @param callback        called on completion
     * @param cancelPrevious, true if previous pending transaction must be cancelled.
     */
    public void startVideo(ICommandCallback<Boolean> callback,
                           boolean cancelPrevious) {
        MediaItem2 requestedVideo = videoManager.getRequestedVideo();
        if (requestedVideo == null) {
            logTransactionState("Transaction [*]: Ignoring new transaction, requestedVideo is empty");
            if (callback != null) {
                callback.onFailure(BelsarioError.newError("COMMAND_CANCELLED", "Requested video is empty"));
            }
            return;
        }
        MediaItem2 currentVideo = videoManager.getCurrentVideo();
        // Compares ids ignoring case, so a request for the video already current is rejected
        // before any pending transaction is touched.
        if (currentVideo != null && currentVideo.getId().equalsIgnoreCase(requestedVideo.getId())) {
            logTransactionState("Transaction [*]: Ignoring duplicate transaction");
            if (callback != null) {
                callback.onFailure(BelsarioError.newError("COMMAND_CANCELLED", "Duplicate start video transaction"));
            }
            return;
        }

        long delay = 100; // min 100ms
        if (inProgress) {
            if (!cancelPrevious) {
                logTransactionState(String.format(Locale.US,
                        "Transaction [*]: Ignoring new transaction, transaction already in progress (%d)",
                        transactionCounter.get()));
                if (callback != null) {
                    callback.onFailure(BelsarioError.newError("COMMAND_CANCELLED", "New start video transaction cancelled"));
                }
                return;
            }
            logTransactionState(String.format(Locale.US,
                    "Transaction [*]: Cancelling previous transaction (%d)",
                    transactionCounter.get()));
            // The new transaction keeps the old one's remaining wait: 350 ms left gives a delay of
            // 350, while 40 ms left is raised to the 100 ms minimum.
            delay = Math.max(getRemainingTime(), delay);
            // Fails the previous caller's callback with COMMAND_CANCELLED and removes its
            // scheduled task before this request takes its place.
            cancelPendingTransaction();
        }

        transactionCounter.getAndIncrement();

        this.callback = callback;

        // Overrides any delay worked out above, even a longer inherited one: 3000 ms remaining
        // still becomes 2000.
        if (videoManager.stopImplicitly()) {
            delay = 2000;
        }
        logTransactionState(String.format(Locale.US,
                "Transaction [%d]: Executing",
                transactionCounter.get()));

        timeoutTask = new TransactionTimeoutTask();
        // Recorded so that a later cancelling request can inherit the time still left.
        deadline = new Date().getTime() + delay;
        AsyncManager.runOnUIDelayed(timeoutTask, delay);

        // Set only after scheduling, so every early return above leaves the pending transaction
        // untouched.
        inProgress = true;
    }

    StartVideoTransaction(CurrentVideoModel videoManager) {
        this.videoManager = videoManager;

        transactionCounter = new AtomicInteger(0);
        inProgress = false;
    }

    private void cancelPendingTransaction() {
        // No-op when nothing is pending, so the callback is never failed twice.
        if (!inProgress) {
            return;
        }

        if (timeoutTask != null) {
            AsyncManager.cancelUIRunnable(timeoutTask);
            timeoutTask = null;
        }
        inProgress = false;

        if (callback != null) {
            callback.onFailure(BelsarioError.newError("COMMAND_CANCELLED", "Old start video transaction cancelled"));
        }

        logTransactionState(String.format(Locale.US,
                "Transaction [%d]: Cancelled",
                transactionCounter.get()));
    }

    private long getRemainingTime() {
        // Clamped at 0, so a deadline already passed or reset gives no remaining time.
        return Math.max(0, deadline - new Date().getTime());
    }

    private static void logTransactionState(String parent) {
        // Reads the shared CurrentVideoModel instance rather than videoManager, since this method
        // is static.
        MediaItem2 requestedVideo = CurrentVideoModel.getInstance().getRequestedVideo();
        MediaItem2 currentVideo = CurrentVideoModel.getInstance().getCurrentVideo();

        Logger.d(TAG, String.format("%s\n\tRequestedVideo = %s\n\tCurrentVideo = %s",
                parent,
                requestedVideo != null ? requestedVideo.getDescription() : "N/A",
                currentVideo != null ? currentVideo.getDescription() : "N/A"));
    }

    /**
     * Runs once when the delay expires; it ends the transaction and calls its callback exactly
     * once.
     */
    private class TransactionTimeoutTask implements Runnable {

        @Override
        public void run() {
            Device device = ConnectionManager.getInstance().getConnectedDevice();
            DeviceController deviceController = device != null ? device.controller : null;
            MediaItem2 requestedVideo = videoManager.getRequestedVideo();
            long requestedPosition = videoManager.getRequestedPosition();

            String text;

            // Both a connected device controller and a requested video are required; otherwise the
            // transaction is abandoned with a failure.
            if (deviceController != null && requestedVideo != null) {
                deviceController.seek(requestedVideo, requestedPosition);

                // After this the requested video is current, so repeating the same request is
                // rejected as a duplicate.
                videoManager.switchRequestedToCurrentVideo();
                if (callback != null) {
                    callback.onSuccess(true);
                    // Nulled after use so cancelPendingTransaction cannot call it again for a
                    // finished transaction.
                    callback = null;
                }
                inProgress = false;
                deadline = 0;

                text = String.format(Locale.US, "Transaction [%d]: Finished", transactionCounter.get());
            } else {
                if (callback != null) {
                    callback.onFailure(BelsarioError.newError("Unable to start video. Device or Video is null"));
                    callback = null;
                }
                // State is reset on both paths, so the next startVideo starts without inheriting a
                // delay.
                inProgress = false;
                deadline = 0;

                text = String.format(Locale.US, "Transaction [%d]: Abandoned because requested video is empty", transactionCounter.get());
            }
            logTransactionState(text);
        }
    }
}
