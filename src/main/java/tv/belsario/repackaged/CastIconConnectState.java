/*
 * Feature step that, on starting, waits for a PrecheckStep and, once that precheck comes back
 * through checkPreviousState, chooses the next feature. If a device is connected and a current
 * video exists it hands off to ReadyDeviceWorkflow; otherwise it moves to DeviceWaitStep. When the
 * flow came from the cast icon and exactly one device is cached, it may first set a single-device
 * auto-select policy.
 */
package tv.belsario.repackaged;

import java.util.ArrayList;

public class CastIconConnectState extends BaseFeature {

    public CastIconConnectState(FeatureHost host) {
        super(host);
    }

    @Override
    protected boolean checkPreviousState(FeatureHost prev) {
        if (!super.checkPreviousState(prev)) {
            return false;
        }

        // Only a finished PrecheckStep leads to a successor. Any other current step finishes this
        // feature without choosing one.
        if (currentStep instanceof PrecheckStep) {
            chooseNextState();
            return true;
        }

        this.onFinish();
        return true;
    }

    @Override
    public boolean start(FeatureHost host) {
        if (!super.start(host)) {
            return false;
        }

        // The successor is not chosen here; start only waits for a PrecheckStep, and the choice
        // happens later in checkPreviousState.
        waitFor(PrecheckStep.class);
        return true;
    }

    private void chooseNextState() {

        ConnectionManager connectionManager = ConnectionManager.getInstance();
        Device device = connectionManager.getConnectedDevice();

        BaseFeature next;
        // Determine if we're starting video, or selecting a device
        if (device != null && CurrentVideoModel.getInstance().getCurrentVideo() != null) {
            next = new ReadyDeviceWorkflow(this);
        }
        else {

            // If the cast icon started this flow and only one device is available, let it be selected directly
            if (ActivityTracker.getInstance().getSession(this).getUiAction() == UiActionController.UiAction.CAST_ICON) {
                ArrayList<Device> devices = DeviceCache.getInstance().getDevices();
                if (devices.size() == 1) {
                    Device singleDevice = devices.get(0);
                    if(FeatureConfig.getInstance().isAutoSelectEnabled()) {
                        // The policy is set only for a single cached device that has deviceInfo
                        // but no device class. forceSelect stays false, and no device is selected
                        // here.
                        if (singleDevice.deviceInfo != null && singleDevice.deviceInfo.hasDeviceClass() == false) {
                            ActivityTracker.getInstance().getSession(this).getAutoSelector().setPolicy(DeviceAutoSelector.AutoSelectPolicy.SingleDeviceInstance, false);
                        }
                    }
                }
            }

            next = new DeviceWaitStep(this);
        }

        onFinish(next);
    }
}
