/*
 * Runs a device-selection feature. It starts discovery when the feature starts and stops it when
 * the feature finishes or fails. Its receivers pass device-cache and connectivity changes to the
 * attached view, if there is one. A change of the selected device into a connecting state ends the
 * feature. shouldIgnoreSelectedDevice drops taps on the pending device, on the current device, and
 * on devices that support power-on but cannot be powered on, and shows a message in the last case.
 * The view is cast to DeviceSelectionContract.View, so any attached view must implement that
 * interface.
 */
package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import tv.belsario.api.SmartPlayOptions;
import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

public class DeviceSelectionHandler extends BaseFeature
        implements DeviceSelectionContract.Listener {

    public DeviceSelectionHandler(FeatureHost feedbackChannel) {
        super(feedbackChannel);
    }

    @Override
    protected void registerReceivers() {
        // Calls the base registration so that its receivers are kept alongside the three added
        // below.
        super.registerReceivers();

        // 1. On device cache changed
        BroadcastReceiver deviceListUpdatedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d(tag, "DEVICE_CACHE_ALLOWED_DEVICES_CHANGED_EVENT received");
                notifyDeviceChanged();
            }
        };
        // The action string must match the one broadcast when the device cache changes.
        // notifyDeviceChanged does nothing when no view is attached.
        registerReceiver(deviceListUpdatedReceiver,
                new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));

        // 2. On selected device state changed
        BroadcastReceiver mSelectedDeviceConnectionStateChangedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d(tag, "SELECTED_DEVICE_STATE_CHANGED_EVENT received");

                onDeviceStateChanged();
            }
        };
        registerReceiver(mSelectedDeviceConnectionStateChangedReceiver,
                new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));

        // 3. On CONNECTIVITY_CHANGE
        BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d(tag, "CONNECTIVITY_ACTION received");
                notifyConnectivityChanged();
            }
        };
        // Each delivery of the platform connectivity broadcast reaches the view as a Wi-Fi status
        // change, and the intent is never inspected.
        registerReceiver(connectivityChangeReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public SmartPlayOptions getPlayOptions() {
        // Play options are built by the shared ActivityTracker singleton for this feature.
        ActivityTracker activityTracker = ActivityTracker.getInstance();
        return activityTracker.forFeature(this).build();
    }

    @Override
    public void onPlaybackReset() {

    }

    /**
     * Reads the state from ConnectionManager, not from the intent. Any of the three states where a
     * screen launch or connection has begun or finished clears active and finishes the feature.
     * For example, SCREEN_CONNECTED ends the selection, while any other state leaves it running.
     */
    protected void onDeviceStateChanged() {

        DeviceConnectionManager.ConnectionState deviceState = ConnectionManager.getInstance().getState();

        switch (deviceState) {
            case SCREEN_APP_LAUNCH_STARTED:
            case SCREEN_CONNECTION_STARTED:
            case SCREEN_CONNECTED:
                Logger.d(tag, "onFinish() - Device state changed to: " + deviceState);
                active = false;
                onFinish();
                break;
            default:
                // No op
        }
    }

    @Override
    public void onDeviceSelected(Device device) {

    }

    @Override
    public boolean onFinish(FeatureHost host) {
        // Stops discovery before the base finish logic runs, matching start, which begins
        // discovery before it delegates.
        DiscoveryManager.getInstance().stopDiscovery();
        return super.onFinish(host);
    }

    private void notifyDeviceChanged() {
        if (view != null) {
            ((DeviceSelectionContract.View)view).onDeviceListChanged();
        }
    }

    private void notifyConnectivityChanged() {
        if (view != null) {
            ((DeviceSelectionContract.View)view).onWifiStatusChange();
        }
    }

    @Override
    public boolean start(FeatureHost feedbackChannel) {

        // Discovery begins before the base start, so devices can be found while the selection is
        // shown.
        DiscoveryManager.getInstance().startDiscovery();
        return super.start(feedbackChannel);
    }

    @Override
    public boolean onFailure() {

        // A failure also stops discovery, so it does not keep running once the feature has failed.
        DiscoveryManager.getInstance().stopDiscovery();
        return super.onFailure();
    }

    /**
     * Returns true when a tap should be dropped. The checks run in order: pending device, then
     * current device, then power-on. A tap on the pending device therefore returns at the first
     * check and never reaches the power-on message. device must not be null, because equals is
     * called on it.
     */
    protected boolean shouldIgnoreSelectedDevice(Device device) {

        PowerOnManager powerOnManager = new PowerOnManager(BelsarioContext.getInstance().getContext());

        // Ignore device selection when the user taps on the
        // pre-connected / pre-selected device
        Device pendingDevice = ConnectionManager.getInstance().getPendingDevice();
        if (pendingDevice != null && device.equals(pendingDevice)) {
            Logger.d(tag, "Ignoring newly selected device - already pre-selected");
            return true;
        }

        // Ignore if user taps on the same device
        // UI should normally not show "currently connected"
        // device in the available list, but handling it
        // here as well
        Device currDevice = ConnectionManager.getInstance().getCurrentDevice();
        if (currDevice != null && device.equals(currDevice)) {
            Logger.d(tag, "Ignoring newly selected device - already selected");
            return true;
        }

        // Power On Stuff
        if (device.supportsPowerOn() && !powerOnManager.canPowerOn(device)) {
            Logger.d(tag, "Ignoring newly selected device - cannot be powered on");

            // Change onboarding slide
            if (view != null) {
                // The device type comes from the device's SSDP instance. The message appears only
                // when a view is attached, but the tap is ignored either way.
                String message = "Power on your " + device.getSsdpInstance().getDeviceType() + " to play videos";
                view.showMessage(message);
            }

            return true;
        }

        return false;
    }

}
