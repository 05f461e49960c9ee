/*
 * Adapts a screen device to an app on that screen by passing most queries and commands to an
 * AppLauncher2. The launcher is built from the device type's app store id and the device's
 * protocol instance. connectToApp first asks whether the app is running, then reports success at
 * once, fails when launching is not allowed, or launches the app. Launch outcomes reach the caller
 * through the connectionListener field, which connectToApp sets before any launch can start, so
 * the most recent connectToApp call receives the launch result.
 */
package tv.belsario.repackaged;

import java.util.HashMap;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppLaunchingScreenDevice extends ScreenDevice implements ChildAwareController {

    private static final String TAG = "wa";

    private AppLauncher2 launcher;
    private ScreenDeviceConfig screenDeviceConfig;
    /**
     * Listener from the latest connectToApp call; launchApp's callbacks read this field, so a
     * newer connectToApp call redirects any launch result that is still pending.
     */
    private ScreenConnection.ConnectionCallback connectionListener;

    public AppLaunchingScreenDevice(Device device) {
        super(device);

        // config
        screenDeviceConfig = device.getDeviceType().getConfig();

        String appStoreId = device.getDeviceType().getConfig().mAppStoreId;

        // The protocol instance stored under this protocol key must be an SsdpInstance2 or null,
        // otherwise the cast throws ClassCastException during construction.
        launcher = new AppLauncher2(appStoreId, (SsdpInstance2) device.protocolInstances.get(DeviceProtocol.SAMSUNG_MSF));

    }

    /**
     * LaunchCheckCommand reads this level; 1 makes it skip the responding and installed checks and
     * ask only isAppRunning.
     */
    @Override
    public int getCheckLevel() {
        // Only the app running check
        return 1;
    }

    @Override
    public boolean canLaunchAppStore() {
        // Reads the flag at the path controllerInfo.canLaunchAppStore in the device type's config
        // JSON, passing true as the default for when it is absent.
        return JSONReader.getBoolean(screenDeviceConfig.mJson, "controllerInfo.canLaunchAppStore", true);
    }

    @Override
    public boolean requiresPairing() {
        return false;
    }

    @Override
    public void isAppInstalled(ICommandCallback<Boolean> callback) {
        launcher.queryAppInstalled(callback);
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        launcher.openAppStore(callback);
    }

    @Override
    public void isAppRunning(ICommandCallback<Boolean> callback) {
        launcher.queryAppRunning(callback);
    }

    @Override
    public void pollAppInstalled(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "Polling for app install success");
        launcher.waitForAppInstall(callback);
    }

    @Override
    public void setAppState(AppState appState) {
        launcher.updateAppState(appState);
    }

    @Override
    public void stopApp(ICommandCallback<Boolean> callback) {

    }

    @Override
    public void wakeDevice(ICommandCallback<Boolean> callback) {

    }

    @Override
    public boolean connectToApp(HashMap<String, String> appData, boolean canLaunchTV, ScreenConnection.ConnectionCallback connectionCallback) {
        // When canLaunchTV is false and the app is not running, the connection fails with
        // APP_NOT_RUNNING instead of launching.
        final boolean requireRunning = !canLaunchTV;
        final ScreenConnection.ConnectionCallback connectionListener = connectionCallback;

        // Hold off the callback
        this.connectionListener = connectionListener;

        // A null appData is replaced by an empty map; a non-null one is changed in place, and any
        // deviceid entry the caller put there is overwritten.
        if (appData == null) {
            appData = new HashMap<String, String>();
        }
        appData.put("deviceid", device.deviceId);

        final HashMap<String, String> params = appData;

        launcher.queryAppRunning(new ICommandCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isRunning) {
                // Application is running
                if (isRunning) {
                    Logger.v(TAG, "App already running");
                    connectionListener.onConnectionSuccess();
                } else {
                    if (requireRunning) {
                        // Application isn't running and it shouldn't be launched
                        connectionListener.onConnectionFailure(BelsarioError.newError("APP_NOT_RUNNING", "App is not running"));
                    } else {
                        Logger.v(TAG, "App is not running, launching it...");
                        invokeLaunch(params);
                    }
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Failure on app state check, launching it...");
                // on the event of an error, just try to launch the app
                invokeLaunch(params);
            }
        });

        // The running check is asynchronous, so true only means the attempt has begun; success or
        // failure arrives later through the listener.
        return true;
    }

    /**
     * Forwards to launchApp with the map that already carries deviceid.
     */
    private void invokeLaunch(HashMap<String, String> params) {
        launchApp(params);
    }

    private void launchApp(HashMap<String, String> appData) {

        // Reports through the field rather than a parameter, so a listener replaced by a later
        // connectToApp call receives this result.
        launcher.launch(appData, new ICommandCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean data) {
                Logger.v(TAG, "App launch successful");
                if (connectionListener != null) {
                    connectionListener.onConnectionSuccess();
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "App launch failed");
                if (connectionListener != null) {
                    connectionListener.onConnectionFailure(error);
                }
            }
        });
    }
}
