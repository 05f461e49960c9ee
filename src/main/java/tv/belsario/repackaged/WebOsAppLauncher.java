/*
 * Screen device for LG webOS TVs that wakes the TV, checks whether the screen app is running and
 * launches it through a WebOsLauncher built from the device's LG webOS discovery entry.
 * launchAndConnect stores the caller's callback in launchCallback, and the wake-up, running-check,
 * sync-wait and launch steps each report into it. When the app already seems to be running, a
 * one-second timer waits a few rounds for the sync channel to connect and relaunches if it does
 * not. The TV's OS version is requested asynchronously at construction and decides whether pairing
 * codes have 8 digits.
 */
package tv.belsario.repackaged;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class WebOsAppLauncher extends ScreenDevice implements ChildAwareController {

    private static final String TAG = "y6";
    /**
     * Minimum version for 8-digit pairing, kept when the system config lookup throws.
     */
    private static final String DEFAULT_WEBOS_VERSION = "4.1.0";
    /**
     * Wake-up key kept when the system config lookup throws.
     */
    private static final String DEFAULT_WAKE_UP_KEY = "0";

    /**
     * Package passed to launchApp by checkAvailability and refreshAvailability; set once by
     * resolveAppPackage in the constructor.
     */
    private String appPackage;
    private ScreenDeviceConfig config;
    private WebOsLauncher webOsLauncher;
    /**
     * Caller callback for the launch in progress; the wake-up, running-check and sync-success
     * paths null it after reporting, and a later launchAndConnect replaces it.
     */
    private ConnectionControl.ConnectionCallback launchCallback;
    /**
     * Null until the version request from the constructor answers, and empty when the response
     * lacks the payload or field; read by getPairingCodeLength.
     */
    private String webOsVersion;

    public WebOsAppLauncher(Device device) {
        super(device);
        // Uses this.device, set by super, because config is only assigned on the next line.
        resolveAppPackage(this.device.getDeviceInfo().getScreenConfig().mPackageName);
        this.config = device.getDeviceInfo().getScreenConfig();
        webOsLauncher = new WebOsLauncher(this.config, (SsdpInstance)device.discoveredDevices.get(DeviceProtocol.LG_WEBOS));
        // The request is sent from the constructor, so the version may not be known yet when the
        // pairing code length is first requested.
        requestWebOsVersion();
    }

    /**
     * Example: "tv.belsario.demo" or "TV.Belsario.x" fall back to the default package, while
     * "com.example.app" is kept. The prefix check ignores case.
     */
    private void resolveAppPackage(String configAppPackage) {
        // Default to the redirect app package
        appPackage = "com.lgsmartplatform.redirect.clasptvlg";
        // Use the configured package unless it is empty or a tv.belsario package
        if (!TextUtils.isEmpty(configAppPackage) && !configAppPackage.toLowerCase().startsWith("tv.belsario"))
            appPackage = configAppPackage;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getPairingCodeLength() {
        try {
            // Returns 8 when isAtLeast accepts the TV version against the configured minimum; an
            // IllegalArgumentException from the comparison is logged and the inherited length is
            // used.
            if (VersionUtils.isAtLeast(webOsVersion, getMinPairingVersion())) {
                return 8;
            }
        } catch (IllegalArgumentException e) {
            Logger.w(TAG, e.getMessage());
        }
        return super.getPairingCodeLength();
    }

    private String getMinPairingVersion() {
        String result = DEFAULT_WEBOS_VERSION;
        try {
            // Any exception from the lookup is swallowed and the default kept; a value returned
            // without an exception, even null, replaces the default.
            result = ConfigManager.getInstance().getSystemConfig().getLGWebOSVersionFor8DigitPinCode();
        } catch (Exception e) {
        }
        Logger.v(TAG, String.format(Locale.US, "Using version %s as minimum for 8 digit pairing", result));
        return result;
    }

    private String getWakeUpKey() {
        String result = DEFAULT_WAKE_UP_KEY;
        try {
            // Same fallback rule as getMinPairingVersion: only a thrown exception keeps the
            // default key.
            result = ConfigManager.getInstance().getSystemConfig().getLGWebOSWakeUpKey();
        } catch (Exception e) {
        }
        return result;
    }

    private void requestWebOsVersion() {
        webOsLauncher.requestVersion(new ICommandCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    // Stored as is; parseOsVersion yields an empty string when the payload or
                    // field is missing.
                    webOsVersion = parseOsVersion(response);
                    Logger.e(TAG, "Requested LG WebOS version: " + webOsVersion);
                } else {
                    Logger.e(TAG, "Error requesting LG WebOS version: empty response");
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                String errorMessage = "Unknown error";
                if (error != null) {
                    errorMessage = error.getLocalizedMessage();
                }
                Logger.e(TAG, "Failure requesting LG WebOS version: " + errorMessage);
            }
        });
    }

    private String parseOsVersion(JSONObject response) {
        JSONObject payload = response.optJSONObject("payload");
        // optString returns an empty string for a missing deviceOSVersion, so this method never
        // returns null.
        return payload != null ? payload.optString("deviceOSVersion") : "";
    }

    @Override
    public void confirmPairing(String key, ICommandCallback<Boolean> callback) {
        webOsLauncher.confirmPairing(key, callback);
    }

    @Override
    public boolean launchAndConnect(final HashMap<String,String> params,
            boolean connectOnly, final ConnectionControl.ConnectionCallback callback) {

        // Connect-only is not supported for this device
        if (connectOnly)
        {
            // Connect-only always fails here and is reported synchronously before returning; a
            // null callback is tolerated.
            if (callback != null) {
                callback.onConnectionFailure(BelsarioError.newError("GENERIC_ERROR", "App is not running"));
            }
            return true;
        }

        // Kept in a field because the result passes through several nested callbacks and the sync
        // timer task, which all report through it.
        launchCallback = callback;
        Logger.v(TAG, "Waking up TV");
        String wakeUpKey = getWakeUpKey();
        // A false wake-up result counts as failure; only a TV confirmed awake goes on to the
        // running check.
        webOsLauncher.wakeUp(wakeUpKey, false, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                Logger.v(TAG, "Wake up onSuccess(): isAwake = " + response);
                if (response) {
                    // Check if this app is really the running app
                    checkRunningAndLaunch(params);
                } else if (launchCallback != null) {
                    launchCallback.onConnectionFailure(
                            BelsarioError.newError("GENERIC_ERROR", "App is not awake"));
                    launchCallback = null;
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Wake up onFailure()");
                if (launchCallback != null) {
                    launchCallback.onConnectionFailure(error);
                    launchCallback = null;
                }
            }
        });

        // The result is reported asynchronously through the callback
        return true;
    }

    private void checkRunningAndLaunch(final HashMap<String,String> params) {
        Logger.v(TAG, "Checking if app is running");
        webOsLauncher.checkRunning(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                Logger.v(TAG, "IsWebAppRunning response="+response);
                if (response) {
                    // Wait for a sync hello before relaunching
                    Logger.v(TAG, "App seems to be already running. Checking sync ...");
                    // Rather than relaunching at once, waits for the sync channel to connect,
                    // which shows the running app is responding.
                    startSyncTimer(params);
                } else {
                    Logger.v(TAG, "App is not running. Launching it ...");
                    launchWebApp(params);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Call to check current running app failed!");
                if (launchCallback != null) {
                    launchCallback.onConnectionFailure(error);
                    launchCallback = null;
                }
            }
        });
    }

    private void startSyncTimer(HashMap<String, String> params) {
        Logger.v(TAG, "Launching timer to check sync");
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new WebOsSyncWaitTask(timer, params), 0, 1000);
    }


    private void launchWebApp(final HashMap<String,String> params) {
        Logger.v(TAG, "Invoking launchWebApp ...");
        HashMap<String,String> launchParams = params;
        if (launchParams == null) {
            launchParams = new HashMap<String, String>();
        }
        // deviceid is added to the caller's map when one is passed, overwriting any existing
        // entry.
        launchParams.put("deviceid", this.device.deviceId);
        webOsLauncher.launch(launchParams, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // Success means the launch request was accepted; the sync hello has not arrived
                // yet.
                Logger.v(TAG, "App launched, waiting for hello rsp");
                if (launchCallback != null) {
                    launchCallback.onConnectionSuccess();
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "Could not launch app!");
                if (launchCallback != null) {
                    launchCallback.onConnectionFailure(error);
                }
            }
        });
    }

    @Override
    public void isAvailable(ICommandCallback<Boolean> callback) {
        // Reported as available at once, without contacting the TV.
        callback.onSuccess(true);
    }

    @Override
    public void checkAvailability(ICommandCallback<Boolean> callback) {
        // Both availability checks ask the launcher to launch the resolved package and hand it the
        // caller's callback.
        webOsLauncher.launchApp(appPackage, callback);
    }

    @Override
    public void refreshAvailability(ICommandCallback<Boolean> callback) {
        webOsLauncher.launchApp(appPackage, callback);
    }

    @Override
    public void setAppState(AppState appState) {
        this.webOsLauncher.setAppState(appState);
    }

    @Override
    public void closeApp(ICommandCallback<Boolean> callback) {
        this.webOsLauncher.closeApp(callback);
    }

    @Override
    public SyncChannelConfig getSyncChannelConfig() {
        // Always a PubNub channel keyed on device_id, whereas the Fire TV launcher decides by
        // layout config.
        return SyncChannelConfigFactory.createPubnubChannelConfig("device_id");
    }

    /**
     * Checks the inherited sync channel once a second; it declares success on CONNECTED or
     * relaunches the app once the wait rounds run out.
     */
    private final class WebOsSyncWaitTask extends TimerTask {

        // For 4 seconds, we try to hear from TV app. If we do, then no need to relaunch App
        private final int maxRounds = 4;
        Timer timer;
        /**
         * Example: ticks at 0, 1, 2 and 3 s raise waitRound to 1 through 4; at the fifth tick,
         * about 4 s in, waitRound equals maxRounds and the app is relaunched.
         */
        private int waitRound = 0;
        /**
         * Once set, any later run returns immediately, so a result is acted on only once.
         */
        private boolean finished;
        private HashMap<String,String> map;

        public WebOsSyncWaitTask(Timer inTimer, HashMap<String,String> map) {
            timer = inTimer;
            finished = false;
            this.map = map;
        }

        @Override
        public void run() {
            if (finished) {
                return;
            }

            // Only CONNECTED counts as a hello from the TV app; every other state uses up a wait
            // round.
            ChannelFactory.ChannelState state = channel.getState();
            if (state != ChannelFactory.ChannelState.CONNECTED) {

                if (waitRound >= maxRounds) {
                    Logger.v(TAG, "Timer expired. Terminating current app ...");
                    // finished and the cancel come before the relaunch so that no later tick can
                    // start a second one.
                    finished = true;
                    timer.cancel();

                    // Expired, no hello was received. Relaunch the app
                    launchWebApp(map);
                }
                else {
                    waitRound++;
                    Logger.v(TAG, "No sync hello yet, starting wait round = " + waitRound + "(" + maxRounds + ")");
                }
            } else {
                // We got a hello from the TV app!
                Logger.v(TAG, "Declaring app launch success because we got sync hello");
                finished = true;
                timer.cancel();
                // Cleared after reporting so other steps do not invoke the same callback again.
                if (launchCallback != null) {
                    launchCallback.onConnectionSuccess();
                    launchCallback = null;
                }
            }
        }
    }
}
