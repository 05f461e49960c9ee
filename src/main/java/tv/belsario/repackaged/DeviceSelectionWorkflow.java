package tv.belsario.repackaged;

import tv.belsario.ui.workflows.common.userAuth.UserAuthStateManager;
import tv.belsario.utils.Logger;

/**
 * DeviceSelectionWorkflow picks the target device.
 * <p>
 * Here's key workflow concepts:
 * - If selected device set, set active device
 * - If an auto selected device is available, select it
 * - If no allowed devices, show the device selection card for the cast icon flow or select no device
 * - Otherwise, show device selection card
 */
public class DeviceSelectionWorkflow extends DeviceSelectionHandler {

    public DeviceSelectionWorkflow(FeatureHost host) {
        super(host);
    }

    @Override
    protected boolean onFeatureFinished(FeatureHost prevFeature) {

        // False means the superclass already dealt with this finish, so nothing more is done here.
        if (!super.onFeatureFinished(prevFeature)) {
            // Super class will handle it
            return false;
        }

        if (childFeature instanceof UserAuthStateManager) {
            // UserAuth finished, continue with the selected device.
            resolveSelectedDevice();
            return true;
        }
        if (childFeature instanceof DeviceConnectionWorkflow) {
            // Device connection finished, continue with the device selection card feature.
            launchFeature(DeviceSelectionCard.class);
            return true;
        }
        if (childFeature instanceof DeviceSelectionCard) {
            // Coming back from device select. Just stop self.
            active = false;
            onFinish();
        }
        return true;
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        if (!super.start(prevFeature)) {
            // Super class may handle it
            return false;
        }

        Device selectedDevice = ConnectionManager.getInstance().getSelectedDevice();
        Device activeDevice = ConnectionManager.getInstance().getActiveDevice();
        Device autoSelectedDevice = ServiceManager.getRequestTracker().getWorkflow(this).getDeviceSelector().getAutoSelectedDevice();

        // An existing selection takes precedence. The "none" device skips the card but is still
        // resolved, which finishes the workflow.
        if (selectedDevice != null) {
            if (!Device.none().equals(selectedDevice)) {
                // If there was device selected show device selection card.
                showDeviceSelectionCard();
            }
            resolveSelectedDevice();
            return true;
        }
        if (activeDevice != null) {
            // An active device without a phone-only connection needs no new selection.
            if (ConnectionManager.getInstance().getConnectionState() != DeviceConnectionManager.ConnectionState.PHONE_CONNECTED) {
                // Just stop self and return.
                onFinish();
                return true;
            }
            // With a phone-only connection and no auto-selected device, the user must pick one.
            if (autoSelectedDevice == null) {
                Logger.i(TAG, "Showing DeviceSelection card when no autoSelectedDevice and selectedDeviceState is PHONE_CONNECTED");
                showDeviceSelectionCard();
                return true;
            }
        }

        // An auto-selected device is used without showing the card.
        if (autoSelectedDevice != null) {
            onDeviceSelected(autoSelectedDevice);
            return true;
        }

        if (DeviceCache.getInstance().getAllowedDeviceCount() == 0) {
            // No devices found.
            Logger.v(TAG, "Allowed device count is zero");
            boolean showPopupOnNoDevices = ConfigManager2.getInstance().shouldShowPopupOnNoDevices();
            ActiveRequest activeRequest = ServiceManager.getRequestTracker().getWorkflow(this);
            // The card appears with no devices only when the config allows it and the request came
            // from the cast icon. Otherwise "none" is chosen.
            if (showPopupOnNoDevices && activeRequest.getSource() == RequestInfo.Source.CAST_ICON) {
                Logger.i(TAG, "Show DeviceSelectionCard OnNoAvailableDevices for CastIcon flow");
                showDeviceSelectionCard();
            } else {
                onDeviceSelected(Device.none());
            }
            return true;
        }

        Logger.w(TAG, "Showing DeviceSelection card");
        showDeviceSelectionCard();

        return true;
    }

    @Override
    public void onDeviceSelected(Device device) {
        // Stored before user auth runs. resolveSelectedDevice reads it back once
        // UserAuthStateManager finishes.
        ConnectionManager.getInstance().setSelectedDevice(device);
        launchFeature(UserAuthStateManager.class);
    }

    private void resolveSelectedDevice() {
        //  Respond to device selection (either connect to selected device or turn off the connected one.
        Device selectedDevice = ConnectionManager.getInstance().getSelectedDevice();
        // With nothing selected, the workflow neither connects nor finishes.
        if (selectedDevice == null) {
            return;
        }

        // Set even for the "none" device, so the previous connection is replaced.
        ConnectionManager.getInstance().setConnectedDevice(selectedDevice);

        if (selectedDevice.equals(Device.none())) {
            // Inactive device ("none" device) selected
            active = false;
            onFinish();
        } else {
            MetricsReporter.logDeviceSelected();
            // Selected a known device. Connect to device.
            launchFeature(DeviceConnectionWorkflow.class);
        }
    }
    
    @Override
    protected void handleFailure() {
        // The running child is stopped and cleared before reporting failure, so it cannot finish
        // into this workflow later.
        if (childFeature != null) {
            childFeature.stop();
            childFeature = null;
        }
        this.onFailure();
    }

    @Override
    protected boolean showDeviceSelectionCard() {
        if (super.showDeviceSelectionCard() == false) {
            return false;
        }
        // A request is enqueued only when the card was actually shown.
        pendingRequest = ServiceManager.getRequestQueue().enqueue(this);
        return true;
    }

    @Override
    protected void stopAndFinish() {
        ConnectionManager.getInstance().disconnect();
        // The workflow finishes here only when no request is queued.
        if (pendingRequest == null) {
            onFinish();
        }
    }
}
