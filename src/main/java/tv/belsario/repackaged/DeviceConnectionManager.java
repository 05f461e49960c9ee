package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import broadcast.BroadcastHelper;
import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * DeviceConnectionManager holds the selected device and its connection state
 */

public class DeviceConnectionManager {

    public final String tag = getClass().getSimpleName();

    public boolean connecting = false;


    /**
     * ConnectionState represents the current state of the connection
     */

    public enum ConnectionState {
        /**
         * The 0x080000 bit marks a screen selected or being brought up. Each *_STARTED state adds
         * one low bit, for example SCREEN_PAIRING_STARTED = 0x080000 | 0x000002 = 0x080002.
         */
        NONE(0x000000),                       //0
        DISCONNECTED(0x010000),               //65536
        PHONE_CONNECTED(0x020000),            //131072
        SCREEN_CONNECTED(0x040000),           //262144
        SCREEN_SELECTED(0x080000),            //524288

        SCREEN_POWER_ON_STARTED(0x080001),      //524289
        SCREEN_PAIRING_STARTED(0x080002),       //524290
        SCREEN_INSTALL_STARTED(0x080004),       //524292
        SCREEN_CONNECTION_STARTED(0x080008),    //524296
        SCREEN_APP_LAUNCH_STARTED(0x080010);    //524304


        /**
         * Same value as SCREEN_SELECTED's code, so isConnecting() is true for SCREEN_SELECTED and
         * all five *_STARTED states. SCREEN_CONNECTED (0x040000) does not carry this bit.
         */
        private static final int CONNECTING_FLAG = 0x080000;

        private int code;

        ConnectionState(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    private boolean launchConfirmed = false;
    private boolean wasScreenConnected = false;

    // Device picked for a pending connection
    private Device pendingDevice = null;

    // Keeps track of the current device. This is null while we are DISCONNECTED
    private Device currentDevice = null;


    // ConnectionState of the device.
    private ConnectionState state = ConnectionState.DISCONNECTED;

    // Listens for device cache updates
    public DeviceConnectionManager() {
        // Registered on the local broadcast manager of the BelsarioContext context at construction,
        // so that context must already be set.
        BroadcastHelper.getLocalBroadcastManager(BelsarioContext.getInstance().getContext()).
                registerReceiver(new BroadcastReceiver() {
                                     @Override
                                     public void onReceive(Context context, Intent arg1) {
                                         onDeviceCacheChanged(arg1);
                                     }
                                 }, new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED")
                );
    }

		/* Device Cache Management */

    protected void onDeviceCacheChanged(Intent intent) {
        // Only an empty cache triggers cleanup; updates that still list devices leave the state
        // untouched.
        if (DeviceCache.getInstance().getDevices().isEmpty()) {
            Logger.d(tag, "Got device cache update with 0 devices -- cleaning up");

            //is there a connected device which we don't know about?
            if (currentDevice != null) {
                // disconnectDevice only talks to the controller while SCREEN_CONNECTED. The
                // DISCONNECTED change below clears currentDevice either way.
                disconnectDevice(false, "WIFI_CHANGED");
            }
            // when no device can be found, treat it as disconnected
            changeState(ConnectionState.DISCONNECTED, null);
        }
    }

    public void setPendingDevice(Device device) {
        pendingDevice = device;
    }

    public void launchAndConnect(final Device device) {
        launchAndConnect(device, false);
    }

    /**
     * With isLaunchConfirmation true, a different current device is not disconnected first, and
     * the connecting flag is set.
     */
    public void launchAndConnect(final Device device, final boolean isLaunchConfirmation) {

        //Check and disconnect if currently connected to a different device
        if (
                !isLaunchConfirmation &&
                        currentDevice != null &&
                        !device.equals(currentDevice)
                ) {
            disconnect();
        }

        // A repeat call for the same device while its launch or connection is in progress returns
        // before a second controller call.
        if (
                currentDevice != null &&
                        device.equals(currentDevice) &&
                        (state == ConnectionState.SCREEN_APP_LAUNCH_STARTED ||
                                state == ConnectionState.SCREEN_CONNECTION_STARTED)
                ) {
            Logger.w(tag, "Duplicate launchAndConnect detected. Ignoring ...");
            return;
        }

        // Save State
        if (!changeState(ConnectionState.SCREEN_APP_LAUNCH_STARTED, device)) {
            changeState(ConnectionState.SCREEN_SELECTED, device);
            changeState(ConnectionState.SCREEN_APP_LAUNCH_STARTED, device);
        }

        // Every callback compares its own device with currentDevice, so callbacks from a launch
        // that was replaced or disconnected change nothing. While DISCONNECTED or PHONE_CONNECTED,
        // changeState refuses the launch state, so the device is selected first above.
        ConnectionControl.ConnectionCallback connCallback =
                new ConnectionControl.ConnectionCallback() {

                    @Override
                    public void onProgressUpdate(final int percentCompleted, final String statusMessage, final int stage) {
                        Logger.d(tag, "In connection progressUpdate " + device.name);
                        if (device.equals(currentDevice)) {
                            if (isLaunchConfirmation)
                                launchConfirmed = true;
                            changeState(ConnectionState.SCREEN_CONNECTION_STARTED, currentDevice);
                        } else {
                            Logger.d(tag, "Ignored connection progress update callback");
                        }
                    }//end -- onProgressUpdate

                    @Override
                    public void onConnectionSuccess() {
                        Logger.d(tag, "In connectionSuccess " + device.name);
                        // Cleared even when the callback is ignored as stale.
                        connecting = false;
                        if (device.equals(currentDevice)) {
                            changeState(ConnectionState.SCREEN_CONNECTED, device);
                        } else {
                            Logger.d(tag, "Ignored connection success callback");
                        }
                    }//end -- onConnectionSuccess

                    @Override
                    public void onConnectionFailure(BelsarioError error) {
                        Logger.d(tag, "In connectionFailure " + device.name);
                        connecting = false;
                        if (device.equals(currentDevice)) {
                            changeState(ConnectionState.DISCONNECTED, null);
                        } else {
                            Logger.d(tag, "Ignored connection failure callback");
                        }
                    }//end -- onConnectionFailure

                    @Override
                    public void onDisconnection(BelsarioError error) {
                        Logger.d(tag, "In disconnection " + device.name);
                        connecting = false;
                        if (device.equals(currentDevice)) {
                            changeState(ConnectionState.DISCONNECTED, null);
                        } else {
                            Logger.d(tag, "Ignored disconnection callback");
                        }
                    }//end -- onDisconnection
                };


        // Use the controller to launch and connect to a device
        if (device != null && device.controller != null) {
            // True only for confirmation launches; every callback and disconnectDevice reset it to
            // false.
            connecting = isLaunchConfirmation;
            device.controller.launchAndConnect2(null, isLaunchConfirmation,
                    connCallback);
        } else {
            Logger.w(tag, "Trying to launch and connect with an invalid device!");
        }
    }


    /**
     * Manually change the state
     *
     * @param state
     */
    public void setState(ConnectionState state) {
        // Bypasses changeState: no guards, currentDevice unchanged, launchConfirmed kept, and no
        // broadcast is sent.
        Logger.d(tag, String.format("Changing state for device (%s) from %s => %s",
                (currentDevice != null ? currentDevice.name : "NULL"),
                this.state.name(), state.name()));
        this.state = state;
    }

    /*
         *
         * START -- State and Device Management
         *
         */

    public void disconnect() {
        disconnectCurrent(true);
    }

    /**
     * Manually set a device as selected
     *
     * @param d
     */
    public void selectDevice(Device d) {
        pendingDevice = null;

        // Compares by reference, while launchAndConnect compares with equals.
        if (currentDevice != null && d != currentDevice) {
            disconnect();
        }

        // The phone is recognised by reference identity with Device.phoneDevice().
        if (d == Device.phoneDevice())
            changeState(ConnectionState.PHONE_CONNECTED, d);
        else
            changeState(ConnectionState.SCREEN_SELECTED, d);
    }

    /**
     * Disconnects the current device and moves to the DISCONNECTED state.
     *
     * @param fromUser
     */
    public void disconnectCurrent(boolean fromUser) {

        pendingDevice = null;

        // Captured before disconnectDevice, which may null currentDevice, so the DISCONNECTED
        // change still names the old device.
        Device d = currentDevice;

        if (d != null) {
            disconnectDevice(fromUser, "USER_INVOKED_DISCONNECT");
        }
        changeState(ConnectionState.DISCONNECTED, d);
    }

    protected void disconnectDevice(boolean fromUser, String disconnectType) {
        connecting = false;

        // Only a connected screen gets a controller disconnect; in connecting states just the flag
        // is cleared.
        if (state == ConnectionState.SCREEN_CONNECTED) {
            Logger.v(this.getClass().getSimpleName(), String
                    .format("Disconnecting from current device %s",
                            currentDevice));

            // Captured because the state change below replaces currentDevice.
            final Device d = currentDevice;

            // State moves first, so callbacks raised by controller.disconnect no longer match
            // currentDevice and are ignored.
            changeState(ConnectionState.DISCONNECTED, d);
            if (d.controller != null) {
                d.controller.disconnect(fromUser, disconnectType);
            }
        }
    }

		/* State Management */

    /**
     * Changes the state for the given device.
     * <p>
     * A connecting state is ignored while disconnected or phone connected, and a
     * disconnection from another device is ignored while phone connected.
     * <p>
     * special states:
     * - DISCONNECTED => current device is set to null
     */
    public boolean changeState(final ConnectionState state, final Device device) {


        // A connecting code is refused from DISCONNECTED or PHONE_CONNECTED. For example
        // SCREEN_PAIRING_STARTED: 0x080002 & 0x080000 != 0. SCREEN_SELECTED is exempt so a
        // selection can start from either state.
        if ((state.getCode() & ConnectionState.CONNECTING_FLAG) != 0 && state != ConnectionState.SCREEN_SELECTED &&
                (this.state == ConnectionState.DISCONNECTED || this.state == ConnectionState.PHONE_CONNECTED)

                ) {
            Logger.w(tag, "Got connecting state when disconnected (IGNORED)");
            return false;
        }

        // While on the phone, a disconnect reported for some other device must not knock the phone
        // off.
        if (device != null && currentDevice != null && !device.equals(currentDevice) && (this.state == ConnectionState.PHONE_CONNECTED) &&
                state == ConnectionState.DISCONNECTED) {
            Logger.w(tag, "Got disconnected from device1 when connected to device2 (IGNORED)");
            return false;
        }

        ConnectionState oldState = ConnectionState.NONE;
        // Device is compared by reference. An identical state and device is a no-op that still
        // returns true.
        if (this.state != state ||  currentDevice != device ) {

            // Change the state associated with current device instance
            Logger.d(tag, String.format("Changing state (for device) from %s (%s) => %s (%s)",
                    this.state.name(),
                    (currentDevice != null ? currentDevice.name : "NULL"),
                    state.name(),
                    (device != null ? device.name : "NULL")));

            // Stays NONE when nothing changed, which keeps the phone fallback below from firing.
            oldState = this.state;

            // Save state change
            currentDevice = (state == ConnectionState.DISCONNECTED)?(null):(device);
            this.state = state;

            // launchConfirmed survives only a move into SCREEN_CONNECTED.
            if (state != ConnectionState.SCREEN_CONNECTED) {
                launchConfirmed = false;
            }

            Logger.d(this.getClass().getSimpleName(), describeModel());

            // The model is told synchronously, but the broadcast is posted to the UI thread, so
            // receivers may read a later state.
            CurrentVideoModel.getInstance().onConnectedDeviceStateChange();

            // Broadcast the state change on the UI thread
            AsyncManager.runOnUI(new Runnable() {
                @Override
                public void run() {
                    BroadcastHelper.getLocalBroadcastManager(BelsarioContext.getInstance().getContext())
                            .sendBroadcast(new Intent("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));
                }
            });

            // After a connected screen is disconnected, fall back to the phone.

            if (this.state == ConnectionState.SCREEN_CONNECTED) {
                wasScreenConnected = true;
            }

            // Leaving SCREEN_CONNECTED for DISCONNECTED falls back to the phone. PHONE_CONNECTED
            // lacks the connecting bit, so this nested call passes the guards and sends a second
            // broadcast.
            if (this.state == ConnectionState.DISCONNECTED && oldState == ConnectionState.SCREEN_CONNECTED) {
                if (wasScreenConnected) {
                    changeState(ConnectionState.PHONE_CONNECTED, Device.phoneDevice());
                    //Just goto phone directly, don't reselect screen
                    (new DisconnectTask()).execute();
                }
            }
        }

        // Also true when nothing changed; false only for the two refused cases.
        return true;
    }

    public Device getPendingDevice() {
        return pendingDevice;
    }

    public ConnectionState getState() {
        return state;
    }


    public Device getCurrentDevice() {
        return currentDevice;
    }

    /**
     * Null in NONE, DISCONNECTED, SCREEN_SELECTED and every connecting state.
     */
    public Device getActiveDevice() {

        if (state != ConnectionState.SCREEN_CONNECTED && state != ConnectionState.PHONE_CONNECTED)
            return null;
        else
            return currentDevice;

    }

    public void clearPendingDevice() {
        pendingDevice = null;
    }

    public Device getConnectedScreen() {

        if (state == ConnectionState.SCREEN_CONNECTED)
            return currentDevice;
        else
            return null;
    }

    public boolean isPhoneConnected() {
        return state == ConnectionState.PHONE_CONNECTED;
    }

    public boolean isConnecting() {
        return (state.getCode() & ConnectionState.CONNECTING_FLAG) != 0;
    }

    /**
     * False only for NONE, DISCONNECTED and PHONE_CONNECTED.
     */
    public boolean isBusy() {

        return isConnecting() || state == ConnectionState.SCREEN_CONNECTED;
    }

    public boolean isLaunchConfirmed() {
        return launchConfirmed;
    }

    private String describeModel() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n-------------------------------\n");
        sb.append("Current Device Model\n");
        sb.append("Device Instance = ").append(currentDevice != null ? currentDevice.name : "NULL").append("\n");
        sb.append("Device State = ").append(state).append("\n");
        sb.append("-------------------------------\n");
        return sb.toString();
    }

}
