package tv.belsario.repackaged;

import java.net.URL;
import java.util.HashMap;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * The controller of a screen: brings up the receiver app on it (launchAndConnect, per kind of
 * screen), then opens the sync channel to the app, over which the video commands go.
 */
public abstract class ScreenDevice extends DeviceController {

    private static final String TAG = "ScreenDevice";

    /** The sync channel to the receiver app. */
    public BaseSyncChannel transport;

    public ScreenDevice(Device device) {
        super(device);
    }

    public void setSpec(ControllerSpec spec) {
        setDeviceState(spec);
    }

    public ControllerSpec getSpec() {
        return state;
    }

    @Override
    public BaseSyncChannel getChannel() {
        if (transport == null) transport = TransportFactory.create(device, state);
        channel = transport;
        return transport;
    }

    /** Order among controllers of one device; lower first. */
    public int getPriority() {
        return 0;
    }

    /** Digits of the PIN a screen shows for pairing. */
    public int getPairingCodeLength() {
        return 4;
    }

    /** Closes the receiver app on the screen. */
    public void closeApp(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "closeApp() not implemented"));
    }

    /**
     * Brings up the receiver app. connectOnly: succeed only if it already runs. The callback's
     * success means the app runs; the channel is opened after.
     */
    public boolean launchAndConnect(HashMap<String, String> params, boolean connectOnly,
                                    ConnectionControl.ConnectionCallback callback) {
        callback.onConnectionFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "launchAndConnect() not implemented"));
        return false;
    }

    /** Brings up the receiver app, then opens the sync channel to it. */
    @Override
    public void launchAndConnect2(HashMap<String, String> launchParams, boolean shouldStopExisting,
                                  final ConnectionControl.ConnectionCallback callback) {
        launchAndConnect(launchParams, false, new ConnectionControl.ConnectionCallback() {
            @Override
            public void onProgressUpdate(int percentCompleted, String statusMessage, int stage) {
                callback.onProgressUpdate(percentCompleted, statusMessage, stage);
            }

            @Override
            public void onConnectionSuccess() {
                callback.onProgressUpdate(50, "App running", 1);
                connectChannel(callback);
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                callback.onConnectionFailure(error);
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                callback.onDisconnection(error);
            }
        });
    }

    private void connectChannel(final ConnectionControl.ConnectionCallback callback) {
        SyncChannelConfig config = getSyncChannelConfig();
        Logger.d(TAG, "Connecting sync channel to " + config.url);
        getChannel().connect(config, device.name, false, new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                callback.onConnectionSuccess();
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                callback.onConnectionFailure(error);
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                callback.onDisconnection(error);
            }
        });
    }

    /**
     * Where the receiver app's sync channel answers: the screen's DIAL host with the config's
     * "syncPath" for this kind of screen ("/sync" when none).
     */
    public SyncChannelConfig getSyncChannelConfig() {
        ScreenDeviceConfig config = device.getDeviceInfo().getScreenConfig();
        String path = config != null ? config.mJson.optString("syncPath", "/sync") : "/sync";
        try {
            URL dial = new URL(device.controlUrl);
            return new SyncChannelConfig(new URL(dial.getProtocol(), dial.getHost(), dial.getPort(), path).toString());
        } catch (Exception e) {
            return new SyncChannelConfig("http://" + device.ipAddress + path);
        }
    }

    /** Whether the screen needs the receiver app installed (its config's "requiresAppInstall"). */
    public boolean requiresAppInstall() {
        ScreenDeviceConfig config = device.getDeviceInfo().getScreenConfig();
        return config != null && config.mJson.optBoolean("requiresAppInstall", true);
    }

    /** The receiver app's id on the screen (its DIAL name), empty when unknown. */
    public String getAppId() {
        ScreenDeviceConfig config = device.getDeviceInfo().getScreenConfig();
        return config != null ? config.mDialName : "";
    }

    /**
     * What a launch check asks of this screen: 3 whether it answers, the app is installed and
     * runs; 1 only whether the app runs; other values nothing.
     */
    public int getCheckLevel() {
        return 3;
    }

    /** Whether the screen answers at its description URL. */
    public void isDeviceResponding(final ICommandCallback<Boolean> callback) {
        tv.belsario.utils.Async.AsyncHttp.getInstance().get(device.xmlUrl, new tv.belsario.utils.Async.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, tv.belsario.utils.Async.Header[] headers, byte[] body) {
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(int statusCode, tv.belsario.utils.Async.Header[] headers, byte[] body, Throwable error) {
                callback.onSuccess(false);
            }
        });
    }

    /** Whether the receiver app runs on the screen. */
    public void isAppRunning(ICommandCallback<Boolean> callback) {
        refreshAvailability(callback);
    }

    public boolean canLaunchAppStore() {
        return false;
    }

    public void launchAppStore(ICommandCallback<Boolean> callback) {
        super.launchAppStore2(callback);
    }

    /** Whether the receiver app is on the screen. */
    public void isAvailable(ICommandCallback<Boolean> callback) {
        super.isAppInstalled(callback);
    }

    public void checkAvailability(ICommandCallback<Boolean> callback) {
        isAvailable(callback);
    }

    /** Whether the receiver app runs, asked again. */
    public void refreshAvailability(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "refreshAvailability() not implemented"));
    }

    public void pollInstalled(ICommandCallback<Boolean> callback) {
        super.pollAppInstalled2(callback);
    }

    public void confirmAppInstall(ICommandCallback<Boolean> callback) {
        super.confirmAppInstall2(callback);
    }

    public void cancelAppInstall(ICommandCallback<Boolean> callback) {
        super.cancelAppInstall2(callback);
    }

    @Override
    public void isAppInstalled(ICommandCallback<Boolean> callback) {
        isAvailable(callback);
    }

    @Override
    public void launchAppStore2(ICommandCallback<Boolean> callback) {
        launchAppStore(callback);
    }

    @Override
    public void pollAppInstalled2(ICommandCallback<Boolean> callback) {
        pollInstalled(callback);
    }

    @Override
    public void confirmAppInstall2(ICommandCallback<Boolean> callback) {
        confirmAppInstall(callback);
    }

    @Override
    public void cancelAppInstall2(ICommandCallback<Boolean> callback) {
        cancelAppInstall(callback);
    }

    @Override
    public void powerOn(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "powerOn() not supported"));
    }

    @Override
    public void powerOff(ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED", "powerOff() not supported"));
    }
}
