/*
 * Acts as a simulated screen device whose answers come from a DeviceConfig. This covers launch,
 * authorization, pairing, PIN, connection, readiness, support and app status, and each answer is
 * delivered on the UI thread after that config's matching delay. The config is taken in the
 * constructor from the discovered devices, or set later through setSession. Approval calls answer
 * true at once, media events are ignored, and the channel factory hands out a BaseChannel whose
 * send just calls the base send.
 */
package tv.belsario.repackaged;

import java.util.HashMap;

import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

/**
 * Simulated device whose answers and response delays come from a {@link DeviceConfig}.
 */
public class DeviceSessionChannel extends ScreenDevice implements PowerControl, ConnectionListener, CommandListener {

    /**
     * Source of every simulated answer and delay. The delayed methods read it once when
     * scheduling, for the delay, and again when the task runs, for the answer. A setSession in
     * between therefore changes the answer but not a delay already scheduled.
     */
    private DeviceConfig session;

    /**
     * Replaces the config and returns the same object, so a caller can set and use it in one
     * expression.
     */
    public DeviceConfig setSession(DeviceConfig session) {
        this.session = session;
        return session;
    }

    public DeviceConfig getSession() {
        return session;
    }

    @Override
    public String describe() {
        return super.describe();
    }

    @Override
    public void launchApp(HashMap<String, String> launchOptions, boolean restartActiveSession, final ConnectionControl.ConnectionCallback callback) {
        // The launch only succeeds if the configuration says so
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {

                // On success, the status update is sent at once and onConnectionSuccess follows
                // after a second launch delay. A launch delay of d therefore gives
                // onConnectionSuccess about 2d after the call.
                if (DeviceSessionChannel.this.session.isLaunchSuccessful()) {
                    callback.onStatusUpdate(1, "launched", 2);
                    notifyConnectionSuccess(callback);

                } else {
                    callback.onConnectionFailure(BelsarioError.newError(""));
                }
            }

        }, session.getLaunchDelay());
    }

    @Override
    public void isAuthorized(final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {

                callback.onSuccess(DeviceSessionChannel.this.session.isAuthorized());
            }

        }, session.getStatusDelay());
    }

    @Override
    public void checkRequiresPairing(final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {

                callback.onSuccess(session.requiresPairing());
            }

        }, session.getPairingDelay());
    }

    @Override
    public void verifyPin(final String pin, final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {

                // Only these two fixed PINs are accepted. Any other value, null included, yields
                // onSuccess(false) rather than a failure.
                boolean pinSuccess = "123".equals(pin) || "12345678".equals(pin);
                callback.onSuccess(pinSuccess);
            }

        }, this.session.getPinDelay());
    }

    @Override
    public void checkConnected(final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {

                callback.onSuccess(DeviceSessionChannel.this.session.isConnected());
            }

        }, this.session.getConnectedDelay());
    }

    @Override
    public void checkReady(final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(DeviceSessionChannel.this.session.isReady());
            }

        }, this.session.getReadyDelay());
    }

    @Override
    public void checkSupported(final ICommandCallback<Boolean> callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {

                callback.onSuccess(DeviceSessionChannel.this.session.isSupported());
            }

        }, this.session.getSupportedDelay());
    }

    /**
     * The approval methods answer true synchronously on the caller's thread, with no delay.
     */
    @Override
    public void approveAction(final ICommandCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    @Override
    public void approveStatus(final ICommandCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    @Override
    public void fetchAppStatus(final ICommandCallback<Boolean> callback) {

        // The runnable is picked when the call is made, so shouldFailAppStatus is read then, while
        // the app status value is read when the success task runs. Both paths use the status
        // delay, the same one isAuthorized uses.
        AsyncManager.runOnUIDelayed(this.session.shouldFailAppStatus() ? new Runnable() {
            @Override
            public void run() {
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR","Failed to fetch AppStatus"));
            }
        } : new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(DeviceSessionChannel.this.session.getAppStatus());
            }
        }, this.session.getStatusDelay());

    }

    @Override
    public boolean isCompatible() {
        return session.isCompatible();
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public boolean isMediaActive() {
        // The config's media flag is used only when the config carries an override; otherwise the
        // base device decides.
        if (this.session.hasMediaActiveOverride()) {
            return this.session.isMediaActive();
        } else {
            return super.isMediaActive();
        }
    }

    /**
     * Media events are accepted and ignored; no state changes here.
     */
    @Override
    public void onDeviceChanged(MediaItem2 Belsario3MediaItem2) {

    }

    @Override
    public void onDeviceSeek(MediaItem2 Belsario3MediaItem2, long offset) {

    }

    @Override
    public void onDeviceRemoved(MediaItem2 Belsario3MediaItem2) {

    }

    @Override
    public void onDeviceTitle(MediaItem2 Belsario3MediaItem2, String title) {

    }

    @Override
    public void onDeviceProgress(MediaItem2 Belsario3MediaItem2, long position) {

    }

    private void notifyConnectionSuccess(final ConnectionControl.ConnectionCallback callback) {
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onConnectionSuccess();
            }

        }, this.session.getLaunchDelay());
    }

    @Override
    public void approve(final ICommandCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    /**
     * Builds on the base device, installs the forwarding channel factory, then looks for a config
     * among the discovered devices.
     */
    public DeviceSessionChannel(Device device) {
        super(device);

        // Default channel factory that sends through a plain BaseChannel
        channelFactory = new ChannelFactory() {

            @Override
            public BaseChannel createChannel() {

                return new BaseChannel("") {

                    @Override
                    public void send(final SyncMessage message, ICommandCallback<Boolean> callback) {
                        super.send(message, callback);

                    }
                };
            }
        };

        // Each DeviceProvider with a non-null config overwrites the earlier pick, so the last one
        // in iteration order wins. If none supplies one, session stays null, and setSession must
        // be called before any method that reads it.
        for (DiscoveredDevice di : device.discoveredDevices.values()) {
            if (di instanceof DeviceProvider) {
                DeviceConfig discoveredSession = ((DeviceProvider) di).getDeviceConfig();
                if (discoveredSession != null) {
                    session = discoveredSession;
                }
            }
        }
    }
}
