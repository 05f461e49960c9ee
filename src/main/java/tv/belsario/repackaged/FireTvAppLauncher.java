/*
 * Fire TV screen device that checks for and launches the screen app through a DIAL controller, and
 * asks the WhisperPlay remote install service to install it. launchAndConnect first refreshes
 * availability. It then reports success, fails when only a connect was requested, or launches over
 * DIAL with the device id added to the parameters. launchAppStore starts install-service
 * discovery; InstallDiscoveryListener waits for the service whose name matches this device, stops
 * discovery and requests installation by app store id. InstallFutureListener turns that install
 * result into success or a GENERIC_ERROR, delivered on the UI thread.
 */
package tv.belsario.repackaged;

import com.amazon.whisperplay.install.InstallDiscoveryController;
import com.amazon.whisperplay.install.RemoteInstallService;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Fire TV screen device: launches the screen app over DIAL and
 * installs it through the WhisperPlay remote install service.
 */
public class FireTvAppLauncher extends ScreenDevice {

    private static final String TAG = "y4";

    /**
     * Screen config read once at construction; its raw JSON drives canLaunchAppStore.
     */
    private ScreenDeviceConfig config;
    /**
     * Handles launch, availability and install polling over DIAL; built from the configured DIAL
     * name and the device's DIAL discovery entry.
     */
    private DialAppController dialLauncher;

    public FireTvAppLauncher(Device device) {
        super(device);
        this.config = device.getDeviceInfo().getScreenConfig();
        String dialName = device.getDeviceInfo().getScreenConfig().mDialName;
        // The cast requires the DIAL entry in discoveredDevices to be an SsdpInstance; any other
        // type throws ClassCastException here.
        SsdpInstance dialInstance = (SsdpInstance) device.discoveredDevices.get(DeviceProtocol.DIAL);
        dialLauncher = new DialAppController(dialName, dialInstance);
    }

    @Override
    public int getPriority() {
        // Fixed priority 1, while the webOS launcher returns 0.
        return 1;
    }

    @Override
    public boolean canLaunchAppStore() {
        // Reads the nested key controllerInfo.canLaunchAppStore from the config JSON, falling back
        // to true when it is absent.
        Boolean canLaunch = JSONReader.getBoolean(this.config.mJson,
                "controllerInfo.canLaunchAppStore", true);
        return canLaunch;
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "Launching app store");
        // Each call builds a new discovery controller from the application context, so repeated
        // calls run separate discoveries.
        InstallDiscoveryController controller = new InstallDiscoveryController(
                BelsarioContext.getInstance().getContext());
        InstallDiscoveryListener listener = new InstallDiscoveryListener(this, callback);
        // Must be assigned before start, because discoveryFailure and a matching
        // installServiceDiscovered both call controller.stop().
        listener.controller = controller;
        controller.start(listener);
    }

    @Override
    public boolean launchAndConnect(final HashMap<String,String> params,
            final boolean connectOnly, final ConnectionControl.ConnectionCallback callback) {

        // See if the screen app is already running before launching it
        refreshAvailability(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // True means the screen app already answers, so no launch is attempted and success
                // is reported directly.
                if (response) {
                    Logger.d(TAG, "App is already running");
                    callback.onConnectionSuccess();
                }
                else {
                    // App is not running.
                    if (connectOnly) {
                        // App is not running and only connect was requested, so bail.
                        callback.onConnectionFailure(BelsarioError.newError("APP_NOT_RUNNING", "Screen app is not running"));
                        return;
                    }

                    Logger.d(TAG, "App is not running; launching it");
                    launchApp(params, callback);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Could not check if app is running");
                // A failed availability check fails the connection without trying a launch, even
                // when connectOnly is false.
                callback.onConnectionFailure(error);
            }
        });

        // The result is reported asynchronously through the callback
        return true;
    }

    private void launchApp(final HashMap<String,String> params, final ConnectionControl.ConnectionCallback callback) {
        // When params is supplied, deviceid is written into the caller's own map, replacing any
        // existing value; null params get a fresh map.
        HashMap<String,String> launchParams = params;
        if (launchParams == null) {
            launchParams = new HashMap<String, String>();
        }
        launchParams.put("deviceid", this.device.deviceId);
        dialLauncher.launchApp(launchParams, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                Logger.v(TAG, "App launched, waiting for hello rsp");
                // Success means DIAL accepted the launch, not that the app has connected; a hello
                // response is still expected afterwards.
                callback.onConnectionSuccess();
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "Could not launch app!");
                callback.onConnectionFailure(error);
            }
        });
    }

    @Override
    public void isAvailable(ICommandCallback<Boolean> callback) {
        dialLauncher.isAvailable(callback);
    }

    @Override
    public void pollInstalled(ICommandCallback<Boolean> callback) {
        dialLauncher.pollInstalled(callback);
    }

    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> callback) {
        // No confirmation step is needed here, so the install is reported as confirmed immediately
        // and synchronously.
        callback.onSuccess(true);
    }

    @Override
    public void cancelAppInstall(ICommandCallback<Boolean> callback) {
        // Nothing to cleanup
    }

    @Override
    public void checkAvailability(ICommandCallback<Boolean> callback) {
        // Same path as refreshAvailability, while isAvailable uses a different DIAL controller
        // method.
        refreshAvailability(callback);
    }

    @Override
    public void refreshAvailability(ICommandCallback<Boolean> callback) {
        dialLauncher.refreshAvailability(callback);
    }

    @Override
    public SyncChannelConfig getSyncChannelConfig() {
        // Only the DEVICE_ID channel type switches to a PubNub channel keyed on device_id; any
        // other type keeps the inherited configuration.
        LayoutsConfig.FireTVChannelType fireTVChannelType = ActivityTracker.getLayoutsConfig().getFireTVChannelType();
        if (LayoutsConfig.FireTVChannelType.DEVICE_ID == fireTVChannelType)
            return SyncChannelConfigFactory.createPubnubChannelConfig("device_id");
        return super.getSyncChannelConfig();
    }

    /**
     * Holds the launcher, the caller's callback and the controller it must stop; launchAppStore
     * creates one per call.
     */
    class InstallDiscoveryListener implements InstallDiscoveryController.IInstallDiscoveryListener {
        final FireTvAppLauncher launcher;
        final ICommandCallback callback;
        InstallDiscoveryController controller;

        InstallDiscoveryListener(FireTvAppLauncher launcher, ICommandCallback callback) {
            this.launcher = launcher;
            this.callback = callback;
        }

        @Override
        public void discoveryFailure() {
            Logger.d(TAG, "Discovery failure");
            controller.stop();
            // Discovery failure reaches the caller as GENERIC_ERROR with the message "WhisperPlay
            // Discovery failure", posted to the UI thread.
            launcher.reportInstallError(callback, new Exception("WhisperPlay Discovery failure"));
        }

        @Override
        public void installServiceDiscovered(RemoteInstallService remoteInstallService) {
            Logger.d(TAG, "Found RemoteInstallService for:" + remoteInstallService.getName());
            // Ensure we got install service discovery for this device
            if (launcher.device.serviceName.equalsIgnoreCase(remoteInstallService.getName())) {
                controller.stop();
                // Request install of the screen app on the matching device
                remoteInstallService.installByASIN(
                        launcher.device.getDeviceInfo().getScreenConfig().mAppStoreId)
                        .getAsync(new InstallFutureListener(this));
            }
        }

        @Override
        public void installServiceLost(RemoteInstallService remoteInstallService) {
            // A null service is logged with an empty name instead of being dereferenced.
            Logger.d(TAG, "Lost RemoteInstallService for:" + (remoteInstallService != null ? remoteInstallService.getName() :
                    ""));
        }
    }

    /**
     * Turns the install future's outcome into the caller's result, reaching both the launcher and
     * the callback through the discovery listener.
     */
    class InstallFutureListener implements RemoteInstallService.FutureListener<Void> {

        final InstallDiscoveryListener discovery;

        InstallFutureListener(InstallDiscoveryListener discovery) {
            this.discovery = discovery;
        }

        @Override
        public void futureIsNow(Future<Void> result) {
            try {
                // Block until the remote install request completes.
                result.get();
                // Reached only when get() returns normally; success is then posted to the UI
                // thread as true.
                discovery.launcher.onAppStoreLaunched(discovery.callback);
            } catch (InterruptedException e) {
                // Interruption and execution failures are both reported as GENERIC_ERROR carrying
                // the exception's localized message.
                discovery.launcher.reportInstallError(discovery.callback, e);
                Logger.e(TAG, "InterruptedException " + e.getMessage());
            } catch (ExecutionException e) {
                discovery.launcher.reportInstallError(discovery.callback, e);
                Logger.e(TAG, "ExecutionException: " + e.getMessage());
            }
        }
    }
    /**
     * Posts to the UI thread so the caller gets the result there, whatever thread the install
     * future reported on.
     */
    private void onAppStoreLaunched(final ICommandCallback<Boolean> inCallback) {
        Logger.d(TAG, "Launch app store success");
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                inCallback.onSuccess(true);
            }
        });
    }

    private void reportInstallError(final ICommandCallback<Boolean> callback, final Exception exception) {
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                // Used only when no exception is supplied; otherwise the exception's localized
                // message replaces it, even if that message is null.
                String errorMessage = "Unknown FireTV install discovery error";
                if (exception != null) {
                    errorMessage = exception.getLocalizedMessage();
                }
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", errorMessage));
            }
        });
    }
}
