package tv.belsario.repackaged;

import tv.belsario.environment.Environment;

public class ScreenAppStartTask extends BaseTask {

    public ScreenAppStartTask(FeatureHost inFeatureHost) {
        super(inFeatureHost);
    }

    /**
     * Connects to the selected device first, then finishes with ReadyDeviceWorkflow as the next
     * step.
     */
    private void proceedToNextScreen() {
        ConnectionManager.getInstance().connectTo(Device.getSelectedDevice());
        onFinish(new ReadyDeviceWorkflow(this));
    }

    protected void proceedNoDevices() {
        proceedToNextScreen();
    }

    protected void proceedNoNetwork() {
        proceedToNextScreen();
    }

    protected void finishNow() {
        onFinish();
    }


    /**
     * Check order matters. No local network and an empty device cache both lead to the
     * ready-device workflow. An already connected device finishes with no follow-up, and so does
     * the final case.
     */
    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }

        // Check if the network has at least a local connection
        if (!Environment.isConnectedToLocalNetwork()) {
            proceedNoNetwork();
            return true;
        }

        // Check if we have a selected device and it has already been connected
        if (ActivityTracker.getInstance().forTask(this).getDevice().isConnected()) {
            onFinish();
            return true;
        }

        // Check whether there are any devices
        if (DeviceCache.getInstance().getCount() == 0) {
            proceedNoDevices();
            return true;
        }

        // Otherwise, immediately finish this task with no behaviors...
        finishNow();
        return true;
    }


}
