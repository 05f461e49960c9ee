/*
 * Checks whether a screen device is ready for launch, running the checks that the device's check
 * level asks for. Level 3 chains asynchronous calls: isDeviceResponding, then isAppInstalled, then
 * isAppRunning, each step starting the next only on a true result. Level 1 goes straight to
 * isAppRunning, and any other level succeeds at once. The caller's callback is kept in
 * pendingCallback and cleared after the first reported result, and a false answer at any step
 * becomes a GENERIC_ERROR failure.
 */
package tv.belsario.repackaged;

import java.lang.ref.WeakReference;

import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * A command that checks the following:
 * - Is device responding
 * - Is app installed
 * - Is app running
 */
public class LaunchCheckCommand extends Command<Boolean> {

    /**
     * Held weakly so the command does not keep the device alive; every step calls get() directly,
     * so the device must stay referenced elsewhere until the checks finish.
     */
    private WeakReference<ScreenDevice> deviceRef;

    /**
     * Set at the start of action and nulled once a result is delivered; later callbacks see null
     * and report nothing.
     */
    private volatile ICommandCallback<Boolean> pendingCallback;

    public LaunchCheckCommand(ScreenDevice device) {
        deviceRef = new WeakReference<ScreenDevice>(device);
    }


    @Override
    protected void action(ICommandCallback<Boolean> cb) {
        // A null callback leaves nobody to receive the result, so no check runs.
        if (cb == null)
            return;

        pendingCallback = cb;

        // Tells which of the checks to run
        int checkLevel = deviceRef.get().getCheckLevel();

        Logger.v(LOG_TAG, "\n----------------------------------");

        // For example, AppLaunchingScreenDevice returns 1, so only the running check is made for
        // it; levels such as 0 or 2 take the else branch and succeed without checking.
        if (checkLevel == 3) {
            // All conditions
            Logger.v(LOG_TAG, "Checking if device is responding");
            checkDeviceResponding();
        } else if (checkLevel == 1) {
            Logger.v(LOG_TAG, "Checking if app is running");
            // Only check if the app is running
            checkAppRunning();
        } else {
            if (pendingCallback != null) {
                Logger.d(LOG_TAG, "Not checking app status, check level = " + deviceRef.get().getCheckLevel());
                pendingCallback.onSuccess(true);
                pendingCallback = null;
            }
        }
    }


    /**
     * A false answer ends the chain with a GENERIC_ERROR failure; an error from the device is
     * passed on unchanged.
     */
    private void checkDeviceResponding() {
        deviceRef.get().isDeviceResponding(new ICommandCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isRunning) {
                if (isRunning) {
                    Logger.d(LOG_TAG, "Device is responding");
                    runInstallCheck(LaunchCheckCommand.this);
                } else {
                    if (pendingCallback != null) {
                        Logger.d(LOG_TAG, "Device not responding");
                        pendingCallback.onFailure(BelsarioError
                                .newError("GENERIC_ERROR", "Device is not responding"));
                        pendingCallback = null;
                    }

                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                if (pendingCallback != null) {
                    Logger.d(LOG_TAG, "Device is not responding");
                    pendingCallback.onFailure(error);
                    pendingCallback = null;
                }
            }
        });
    }

    /**
     * Reached only at level 3 after the device answered; an installed app moves on to
     * checkAppRunning, otherwise the chain stops with a failure.
     */
    private void checkAppInstalled() {
        deviceRef.get().isAppInstalled(new ICommandCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isInstalled) {
                if (isInstalled) {
                    Logger.d(LOG_TAG, "App is installed");
                    runRunningCheck(LaunchCheckCommand.this);
                } else {
                    if (pendingCallback != null) {
                        Logger.d(LOG_TAG, "App is not installed");
                        pendingCallback.onFailure(BelsarioError
                                .newError("GENERIC_ERROR", "App is not installed"));
                        pendingCallback = null;
                    }

                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                if (pendingCallback != null) {
                    Logger.d(LOG_TAG, "App is not installed");
                    pendingCallback.onFailure(error);
                    pendingCallback = null;
                }
            }
        });
    }

    private void checkAppRunning() {
        // The level is read again because level 3 also reaches this method from the install check.
        // Levels 1 and 3 query the running state; any other level ends in success.
        int level = deviceRef.get().getCheckLevel();
        if (level == 1 || level == 3) {
            deviceRef.get().isAppRunning(new ICommandCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean isRunning) {
                    if (isRunning) {
                        if (pendingCallback != null) {
                            Logger.d(LOG_TAG, "App is running");
                            pendingCallback.onSuccess(true);
                        }
                    } else {
                        if (pendingCallback != null) {
                            Logger.d(LOG_TAG, "App is not running");
                            pendingCallback.onFailure(BelsarioError.newError("GENERIC_ERROR", "App is not running"));

                        }
                    }
                    // Cleared after either answer, so a repeated callback from the device reports
                    // nothing.
                    pendingCallback = null;
                }

                @Override
                public void onFailure(BelsarioError error) {
                    if (pendingCallback != null) {
                        Logger.d(LOG_TAG, "App is not running");
                        pendingCallback.onFailure(error);
                        pendingCallback = null;
                    }
                }
            });
        } else{
            // Reached only if getCheckLevel now returns a value other than the 1 or 3 that led
            // here; the check then counts as passed.
            if (pendingCallback != null) {
                Logger.d(LOG_TAG, "Not checking if app is running, check level = " + deviceRef.get().getCheckLevel());
                pendingCallback.onSuccess(true);
                pendingCallback = null;
            }
        }
    }

    /**
     * Static helpers that forward to the instance checks; the anonymous callbacks call them with
     * LaunchCheckCommand.this.
     */
    private static void runInstallCheck(LaunchCheckCommand command) {
        command.checkAppInstalled();
    }

    private static void runRunningCheck(LaunchCheckCommand command) {
        command.checkAppRunning();
    }
}
