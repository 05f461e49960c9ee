/*
 * Connects to a screen device by delegating pairing and app launch to a PairingManager built from
 * the device's screen config and its discovered entry for the VIZIOCAST protocol. launchApp
 * reports success at once when the app is already running. Otherwise it launches asynchronously
 * and turns the launch callback into connection success or failure on the listener. The readiness
 * checks answer fixed values synchronously, and whether pairing is needed comes from the config
 * JSON with true as the default.
 */
package tv.belsario.repackaged;

import java.util.HashMap;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class VizioCastDevice extends ScreenDevice {

    private static final String TAG = "cf";

    /**
     * The config may be null. requiresPairing treats that case as needing pairing.
     */
    private ScreenDeviceConfig deviceConfig;
    private PairingManager session;

    public VizioCastDevice(Device device) {
        super(device);

        deviceConfig = device.getInfo().getScreenDeviceConfig();
        // The entry is keyed by protocol. It is given to the pairing manager together with the
        // config.
        DiscoveredDevice discoveredDevice = device.discoveredDevices.get(DeviceProtocol.VIZIOCAST);
        session = new PairingManager(deviceConfig, discoveredDevice);
    }

    @Override
    public int getPairingType() {
        return 0;
    }

    @Override
    public void startPairing(final ICommandCallback<Boolean> callback) {
        // Both pairing steps go to the shared session. confirmPairing is expected to follow
        // startPairing on the same instance.
        session.checkAndStartPairing(callback);
    }

    @Override
    public void confirmPairing(String authorizationKey, ICommandCallback<Boolean> callback) {
        session.confirmPairingCode(authorizationKey, callback);
    }

    @Override
    public boolean launchApp(HashMap<String, String> launchContext, final boolean alreadyLaunched, final ConnectionControl.ConnectionCallback listener) {

        // No launch request is sent when the app is already running: the listener gets success at
        // once and the method returns true.
        if (alreadyLaunched) {
            if (listener != null) {
                listener.onConnectionSuccess();
            }
            return true;
        }

        // requiresPairing is evaluated at call time, so the current config decides whether the
        // launch goes through pairing.
        session.launchWithParams(launchContext, requiresPairing(), new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean appLaunchSuccess) {
                // A launch that completes but reports false becomes a COMMAND_FAILED error on the
                // listener. A transport failure passes the original error through.
                if (appLaunchSuccess) {
                    // Wait for connect success message
                    Logger.i(getTag(), "App launched, waiting for hello rsp");
                    if (listener != null) {
                        listener.onConnectionSuccess();
                    }
                } else {
                    Logger.e(getTag(), "App launch failed");
                    if (listener != null) {
                        listener.onConnectionFailure(BelsarioError.newError("COMMAND_FAILED", "App launch failed"));
                    }
                }
            }
            @Override
            public void onFailure(BelsarioError error) {
                Logger.e(getTag(), "Could not launch app!");
                if (listener != null) {
                    listener.onConnectionFailure(error);
                }
            }
        });

        // Returns true as soon as the request is sent. The actual result arrives only through the
        // listener.
        return true;
    }

    @Override
    public void checkDeviceReady(ICommandCallback<Boolean> callback) {
        // Answers synchronously on the caller's thread. The device always counts as ready, and the
        // app running and installed checks below always answer false.
        callback.onSuccess(true);
    }

    @Override
    public void checkAppRunning(ICommandCallback<Boolean> callback) {
        callback.onSuccess(false);
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        callback.onSuccess(false);
    }

    @Override
    public boolean requiresPairing() {
        boolean requiresPairing = true;

        if (deviceConfig == null) {
            requiresPairing = true;
        } else {
            // Reads controllerInfo.requiresPairing from the config JSON. When the key is absent
            // the result defaults to true, matching the null-config case.
            requiresPairing = JSONReader.getBoolean(deviceConfig.mJson, "controllerInfo.requiresPairing", true);
        }

        return requiresPairing;
    }

    @Override
    public int getConnectionType() {
        return 4;
    }

    /**
     * Static so the anonymous launch callback can log under the same tag.
     */
    static String getTag() {
        return TAG;
    }


}
