/*
 * Connects to a screen device through a chain of asynchronous commands: it sends an RSVP, asks the
 * appCommands client whether content is running, launches the app if needed, then polls the sync
 * channel once per second until it reports CONNECTED or the wait runs out. connectionCallback is
 * the only state the steps share. It is stored by connect and cleared by whichever step reports
 * the final success or failure, so the caller hears one outcome. A stalled attempt gets one
 * terminate-and-relaunch. The second launch runs with its retry flag false, so a second stall
 * fails instead of looping.
 */
package tv.belsario.repackaged;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/***
 * Description: Sony Api based channel which hosts the pubnub channel
 */

public class AppLauncher extends ScreenDevice {
    private static final String TAG = "dc";
    /**
     * Caller's callback for the current attempt. Every success or failure report nulls it right
     * after calling it, so later reports from a cancelled timer or a late command are dropped.
     */
    private ConnectionControl.ConnectionCallback connectionCallback;
    /**
     * Period of the sync-check timer. With SyncCheckTask's four rounds, an app that never syncs is
     * given up at the fifth run, about 4000 ms after the timer starts.
     */
    private final long pollIntervalMs = 1000;
    private final int maxWaitRounds = 4;
    /**
     * All app commands and the query methods below go through this client. It is built from the
     * device's app store id and the service registered under the scalar web API protocol. The cast
     * throws ClassCastException if that entry holds another service type.
     */
    private SonyIrccClient appCommands;

    public AppLauncher(Device device) {
        super(device);
        String appStoreId = device.getDeviceType().getAppConfig().mAppStoreId;
        appCommands = new SonyIrccClient(appStoreId, (SonyScalarWebApiService) device.services.get(DeviceProtocol.SONY_SCALAR_WEB_API));
    }

    @Override
    public int getChannelType() {
        return 2;
    }

    @Override
    public boolean connect(final HashMap<String, String> launchParams, boolean appMustBeRunning, ConnectionControl.ConnectionCallback callback) {
        // This fails at once through the callback but still returns true, so callers must read the
        // outcome from the callback and not from the return value.
        if (appMustBeRunning) {
            callback.onConnectionFailure(BelsarioError.newError("APP_NOT_RUNNING", "App is not running"));
            return true;
        }

        // Stored before the asynchronous chain starts, because the anonymous callbacks report
        // through this field and not through the parameter.
        connectionCallback = callback;

        String appId = null;
        // A null launchParams map is allowed; appId then stays null and is passed to the RSVP
        // command as is.
        if (launchParams != null) {
            appId = launchParams.get("appid");
        }

        Logger.v(TAG, "Setting RSVP");
        // The RSVP must succeed before anything else runs. Only its success continues to
        // checkAppRunning, and its failure ends the attempt.
        new RsvpCommand().execute(getTarget(), appId, device.getDeviceType().typeName, device.deviceId,
                new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean connected) {
                        Logger.v(TAG, "RSVP onSuccess()");
                        checkAppRunning(launchParams);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.e(TAG, "SetRSVP failed!");
                        if (connectionCallback != null) {
                            connectionCallback.onConnectionFailure(error);
                            connectionCallback = null;
                        }
                    }
                }
        );
        // Returns before any command completes; the result arrives later through the stored
        // callback.
        return true;
    }

    @Override
    public SyncChannelConfig getChannelConfig() {
        return SyncChannelConfigFactory.createPubnubChannelConfig("device_id");
    }

    /**
     * Each of the four query methods forwards its callback unchanged to one appCommands call, so
     * results and errors come straight from that client.
     */
    @Override
    public void queryAppState(ICommandCallback<Boolean> cb) {
        appCommands.checkPairing(cb);
    }

    @Override
    public void queryWebAppList(final ICommandCallback<Boolean> cb) {
        appCommands.isReachable(cb);
    }

    @Override
    public void isWebAppRunning(String uri, ICommandCallback<Boolean> cb) {
        appCommands.confirmPairing(uri, cb);
    }

    @Override
    public void queryAnyAppRunning(ICommandCallback<Boolean> cb) {
        appCommands.fetchAvContent(cb);
    }

    /**
     * Already-running content skips the launch and goes straight to waiting for sync, with one
     * relaunch allowed. Otherwise the app is launched with one terminate-and-retry allowed.
     */
    private void checkAppRunning(final HashMap<String, String> launchParams) {
        Logger.v(TAG, "Calling isAnyWebAppRunning...");
        appCommands.fetchAvContent(
                new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isRunning) {
                        Logger.v(TAG, "cmdIsAnyWebAppRunning onSuccess() isRunning: " + isRunning);
                        // isRunning is unboxed here, so a null result from the client would throw
                        // NullPointerException inside the callback.
                        if (isRunning) {
                            startSyncTimer(launchParams, true);
                        } else {
                            launchApp(launchParams, true);
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.e(TAG, "Failed to check if any web app is running");
                        if (connectionCallback != null) {
                            connectionCallback.onConnectionFailure(error);
                            connectionCallback = null;
                        }
                    }
                }
        );
    }

    /**
     * Each call creates a new Timer with its own task and round count. The first check runs with
     * zero delay, so round counting starts at once.
     */
    private void startSyncTimer(final HashMap<String, String> params, boolean relaunch) {
        Logger.v(TAG, "Launching timer to check sync");
        Timer syncCheckTimer = new Timer();
        // Checks the sync state every second and terminates the app if no sync hello arrives within the allowed rounds
        syncCheckTimer.scheduleAtFixedRate(new SyncCheckTask(syncCheckTimer, params, relaunch), 0, pollIntervalMs);
    }

    /**
     * Any success callback leads to a launch, whatever its Boolean value; only onFailure ends the
     * attempt.
     */
    private void terminateCurrentApp(final HashMap<String, String> params, final boolean launchAfterTerminate) {
        Logger.v(TAG, "Terminating current app ...");
        appCommands.terminateApps(
                new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean terminated) {
                        launchApp(params, launchAfterTerminate);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        if (connectionCallback != null) {
                            connectionCallback.onConnectionFailure(error);
                            connectionCallback = null;
                        }
                    }
                });
    }

    private void launchApp(HashMap<String, String> params, boolean launchAfterTerminate) {
        Logger.v(TAG, "Launching new app");
        appCommands.sendAppControl(params,
                new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean launched) {
                        // A successful launch command starts the timer, which reports success
                        // once the sync hello arrives.
                        if (launched) {
                            Logger.v(TAG, "App launched, waiting for hello rsp");
                            // The launch flag becomes the timer's relaunch flag. A first launch
                            // that never syncs can therefore be terminated and relaunched once,
                            // while a relaunch cannot.
                            startSyncTimer(params, launchAfterTerminate);
                        } else {
                            if (launchAfterTerminate) {
                                // Terminate and launch once more, without a further retry
                                Logger.v(TAG, "Terminating and retrying again ...");
                                terminateCurrentApp(params, false);
                            } else {
                                // No retry is left, because this launch already followed a
                                // terminate.
                                Logger.w(TAG, "Could not launch app!");
                                if (connectionCallback != null) {
                                    connectionCallback.onConnectionFailure(BelsarioError.newError("COMMAND_FAILED", "Could not launch app"));
                                    connectionCallback = null;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.w(TAG, "Could not launch app!");
                        if (connectionCallback != null) {
                            connectionCallback.onConnectionFailure(error);
                            connectionCallback = null;
                        }
                    }
                }
        );
    }

    /**
     * One task per timer. Each run either declares success, gives up, or counts another wait
     * round, and the first two also cancel the timer.
     */
    private final class SyncCheckTask extends TimerTask {
        private final int maxRounds = 4;
        private int roundCount = 0;
        Timer timer;
        /**
         * Set on either final decision. Any run that still arrives afterwards returns without
         * acting.
         */
        private boolean done;
        private HashMap<String, String> launchParams;
        private final boolean relaunch;

        public SyncCheckTask(Timer cancellableTimer, HashMap<String, String> params, boolean relaunch) {
            timer = cancellableTimer;
            done = false;
            launchParams = params;
            this.relaunch = relaunch;
        }

        @Override
        public void run() {
            if (done) {
                return;
            }

            // Runs on the Timer's own background thread, so the callbacks below are invoked from
            // that thread.
            final ChannelFactory.ChannelState state = AppLauncher.this.syncChannel.getState();
            if (state == ChannelFactory.ChannelState.CONNECTED) {
                Logger.v(TAG, "Declaring app launch success because we got sync hello");
                done = true;
                timer.cancel();
                if (connectionCallback != null) {
                    connectionCallback.onConnectionSuccess();
                    connectionCallback = null;
                }
            } else if (roundCount >= maxRounds) {
                Logger.v(TAG, "Timer expired. Terminating current app ...");
                done = true;
                timer.cancel();
                // One terminate-and-relaunch; a relaunched app that never syncs fails the connection.
                if (relaunch) {
                    // Terminate leads to launchApp with false, which starts a timer with relaunch
                    // false; if that app also never syncs, the attempt fails with
                    // EXCEEDED_TIMEOUT.
                    terminateCurrentApp(launchParams, false);
                } else if (connectionCallback != null) {
                    connectionCallback.onConnectionFailure(BelsarioError.newError("EXCEEDED_TIMEOUT", "No sync hello"));
                    connectionCallback = null;
                }
            } else {
                ++roundCount;
                Logger.v(TAG, "No sync hello yet, starting wait round = " + roundCount + "(" + maxRounds + ")");
            }
        }
    }

}
