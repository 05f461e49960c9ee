package tv.belsario.repackaged;

/**
 * DeviceConnectionWorkflow connects the current device when user started a new session.
 *
 * - Starts AppInstallWorkflow.
 * - Finally moves to ReadyDeviceWorkflow or DeviceWaitStep.
 */
public class DeviceConnectionWorkflow extends BaseFeature {
    public DeviceConnectionWorkflow(FeatureHost host) {
        super(host);
    }

    @Override
    protected boolean onFeatureFinished(FeatureHost prevFeature) {
        // When the session has ended, finish with the feature handed back instead of choosing a
        // next state.
        if (childFeature instanceof SessionEndedState) {
            // Session ended, finish with the given feature.
            childFeature = null;
            onFinish(prevFeature);
            return true;
        }

        if (childFeature instanceof ScreenAppStartTask) {
            // No next feature was handed back, so pick one from the current connection state.
            if (prevFeature == null) {
                chooseNextState();
                return true;
            }
            // Any other non-null feature is neither finished with nor replaced, and this workflow
            // stays active.
            if (prevFeature instanceof ReadyDeviceWorkflow) {
                // Return to last active feature.
                onFinish(prevFeature);
            }
        }
        return true;
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        if (super.start(prevFeature) == false) {
            return false;
        }

        launchFeature(AppInstallWorkflow.class);
        return true;
    }

    /**
     * Select next feature to use.
     *
     * - Start ReadyDeviceWorkflow if there's a ready device.
     * - Otherwise wait for the device if the config asks for it.
     *
     */
    private void chooseNextState() {
        BaseFeature nextFeature;
        if (ConnectionManager.getInstance().getReadyDevice() != null) {
            // Found ready device.
            nextFeature = new ReadyDeviceWorkflow(this);
        } else if (ConfigManager2.getInstance().isDeviceWaitEnabled()) {
            // A phone-only connection is dropped before waiting for a device.
            if (ConnectionManager.getInstance().getConnectionState() == DeviceConnectionManager.ConnectionState.PHONE_CONNECTED) {
                ConnectionManager.getInstance().disconnect();
            }
            nextFeature = new DeviceWaitStep(this);
        } else {
            // No ready device and waiting disabled, so connect the "none" device and continue with
            // it.
            ConnectionManager.getInstance().setConnectedDevice(Device.none());
            nextFeature = new ReadyDeviceWorkflow(this);
        }
        onFinish(nextFeature);
    }
}
