/*
 * Wraps another screen controller and forwards each call to it, so layers can be stacked and a
 * subclass overrides only the calls it adds to. The constructor takes the wrapped controller's
 * device and spec, so a layer reports the same screen and spec as what it wraps. getChannel copies
 * the inner channel into this layer's transport and channel fields; launchAndConnect2 and
 * disconnect call it first, so this layer holds the inner's current channel before the call goes
 * on.
 */
package tv.belsario.repackaged;

import java.util.HashMap;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.utils.ICommandCallback;

/**
 * A layer around a screen controller: hands every call to the controller it wraps, so a subclass
 * adds its part to some of them.
 */
public class DeviceExtension extends ScreenDevice {

    protected final ScreenDevice inner;

    public DeviceExtension(ScreenDevice inner) {
        super(inner.device);
        this.inner = inner;
        // Taken once here; a later change of the inner's spec is not copied.
        this.state = inner.getSpec();
    }

    public ScreenDevice getInner() {
        return inner;
    }

    /** Reports a failure of the wrapped controller; the metrics layer sends it. */
    public void reportFailure(MetricsProperties properties) {
        // Passes the failure down the chain of layers until an inner that is not itself a layer;
        // sending happens only in a subclass that overrides this.
        if (inner instanceof DeviceExtension) ((DeviceExtension) inner).reportFailure(properties);
    }

    @Override
    public BaseSyncChannel getChannel() {
        // Read again on each call, so a channel the inner replaced since the last call is picked
        // up.
        transport = inner.getChannel();
        channel = transport;
        return transport;
    }

    @Override
    public int getPriority() { return inner.getPriority(); }

    @Override
    public boolean launchAndConnect(HashMap<String, String> params, boolean connectOnly,
                                    ConnectionControl.ConnectionCallback callback) {
        // Unlike launchAndConnect2, this does not refresh the channel fields first.
        return inner.launchAndConnect(params, connectOnly, callback);
    }

    @Override
    public void launchAndConnect2(HashMap<String, String> params, boolean shouldStopExisting,
                                  ConnectionControl.ConnectionCallback callback) {
        // Done first, so this layer's channel fields match the inner's before the launch starts.
        getChannel();
        inner.launchAndConnect2(params, shouldStopExisting, callback);
    }

    @Override
    public SyncChannelConfig getSyncChannelConfig() { return inner.getSyncChannelConfig(); }

    /**
     * This and the calls below forward unchanged, returning the inner's result or handing it the
     * caller's callback.
     */
    @Override
    public boolean canLaunchAppStore() { return inner.canLaunchAppStore(); }

    @Override
    public int getCheckLevel() { return inner.getCheckLevel(); }

    @Override
    public void isDeviceResponding(ICommandCallback<Boolean> callback) { inner.isDeviceResponding(callback); }

    @Override
    public void isAppRunning(ICommandCallback<Boolean> callback) { inner.isAppRunning(callback); }

    @Override
    public boolean requiresAppInstall() { return inner.requiresAppInstall(); }

    @Override
    public String getAppId() { return inner.getAppId(); }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) { inner.launchAppStore(callback); }

    @Override
    public void isAvailable(ICommandCallback<Boolean> callback) { inner.isAvailable(callback); }

    @Override
    public void checkAvailability(ICommandCallback<Boolean> callback) { inner.checkAvailability(callback); }

    @Override
    public void refreshAvailability(ICommandCallback<Boolean> callback) { inner.refreshAvailability(callback); }

    @Override
    public void pollInstalled(ICommandCallback<Boolean> callback) { inner.pollInstalled(callback); }

    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> callback) { inner.confirmAppInstall(callback); }

    @Override
    public void cancelAppInstall(ICommandCallback<Boolean> callback) { inner.cancelAppInstall(callback); }

    @Override
    public void checkPairing(ICommandCallback<Boolean> callback) { inner.checkPairing(callback); }

    @Override
    public void confirmPairing(String pinCode, ICommandCallback<Boolean> callback) { inner.confirmPairing(pinCode, callback); }

    @Override
    public void powerOn(ICommandCallback<Boolean> callback) { inner.powerOn(callback); }

    @Override
    public void powerOff(ICommandCallback<Boolean> callback) { inner.powerOff(callback); }

    @Override
    public void sendKey(RemoteKey key, ICommandCallback<Boolean> callback) { inner.sendKey(key, callback); }

    @Override
    public float getVolume() { return inner.getVolume(); }

    @Override
    public void setVolume(float volume) { inner.setVolume(volume); }

    @Override
    public void disconnect(boolean stopVideo, String reason) {
        // Fetched before the inner disconnects, so this layer holds the channel the inner was
        // using.
        getChannel();
        inner.disconnect(stopVideo, reason);
    }
}
