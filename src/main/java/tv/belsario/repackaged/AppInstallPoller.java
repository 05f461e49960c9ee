/*
 * Polls a ConnectionListener once a second until it reports the app as installed or 181
 * unsuccessful checks have passed, then reports the outcome on the UI thread. startPolling creates
 * a fresh Timer and InstallPollTask on each call. The task counts false responses and errors
 * together and cancels its own timer when it finishes. A finished flag keeps the caller's callback
 * from firing a second time.
 */
package tv.belsario.repackaged;

import java.util.Timer;
import java.util.TimerTask;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppInstallPoller {

    private static final String TAG = "y9";


    /**
     * Checks whether the app is installed; polled on a periodic basis
     */
    ConnectionListener installer;


    /**
     * Polls once a second until the app is installed or the attempts run out
     */
    public void startPolling(ICommandCallback<Boolean> installCallback) {
        // Each call gets its own Timer, so separate polls run independently; the task receives the
        // timer so it can cancel it. Period is 1000 ms with no initial delay, so the first check
        // runs immediately.
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new InstallPollTask(timer, installCallback), 0, 1000);
    }


    /**
     * The listener has to be set here because every poll tick calls its checkInstalled and
     * getAppId.
     */
    public AppInstallPoller(ConnectionListener inInstaller) {
        this.installer = inInstaller;
    }


    /**
     * Timer task that checks if the app is installed on the device.
     */
    private final class InstallPollTask extends TimerTask {

        /**
         * Cancelled by the task itself on success or when attempts run out, which stops further
         * ticks.
         */
        Timer timer;
        /**
         * Read and written only inside the runnables posted to the UI thread; if more than one
         * terminal result gets posted, only the first reaches the caller.
         */
        boolean finished;
        ICommandCallback<Boolean> callback;

        /**
         * Compared against attempts, which grows on each false or failed check; the task gives up
         * once attempts exceeds this, i.e. on the 181st miss, about three minutes at one tick per
         * second.
         */
        private final int maxAttempts = 180;
        private int attempts = 0;

        /**
         * InstallPollTask constructor to supply a timer and callback
         *
         * @param inTimer
         */
        public InstallPollTask(Timer inTimer, ICommandCallback<Boolean> installCallback) {
            this.callback = installCallback;
            this.timer = inTimer;
            finished = false;
        }

        @Override
        public void run() {
            // Every tick issues a new check whether or not the previous one has reported back;
            // attempts advances only when a result arrives in this callback.
            installer.checkInstalled(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(final Boolean response) {
                    // A true response ends polling at once, however many attempts have been used.
                    if (response) {
                        // Done!
                        timer.cancel();

                        // Delivery happens on the UI thread, and finished is checked there so only
                        // the first terminal result is passed on.
                        AsyncManager.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (!finished) {
                                    finished = true;
                                    callback.onSuccess(true);
                                }
                            }
                        });
                    }
                    else {
                        attempts++;
                        // Example: after 180 false responses attempts is 180 and polling
                        // continues; the 181st makes it 181 and the poll ends with
                        // EXCEEDED_TIMEOUT.
                        if (attempts > maxAttempts) {
                            timer.cancel();

                            AsyncManager.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    if (!finished) {
                                        finished = true;
                                        callback.onFailure(BelsarioError.newError("EXCEEDED_TIMEOUT",
                                                "Timed out polling for app install"));
                                    }
                                }
                            });
                        }
                        else {
                            Logger.d(TAG, "Polling for app with id = " + installer.getAppId() +
                                    "; retry = " + attempts + " prev call falsed");
                        }
                    }
                }

                @Override
                public void onFailure(final BelsarioError error) {
                    // Errors draw on the same attempt budget as false responses, so any mix of
                    // both ends after 181 unsuccessful checks; the last error is passed through
                    // unchanged.
                    attempts++;
                    if (attempts > maxAttempts) {
                        timer.cancel();

                        AsyncManager.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (!finished) {
                                    finished = true;
                                    callback.onFailure(error);
                                }
                            }
                        });
                    }
                    else {
                        Logger.d(TAG, "Polling for app with id = " + installer.getAppId() +
                                "; retry = " + attempts + " prev call failed");
                    }
                }
            });
        }
    }



}
