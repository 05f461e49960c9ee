/*
 * Waits for a target device before the feature flow moves on. start first tries automatic
 * selection and finishes at once when that picks a device, or when the policy is None and the
 * cache already holds devices. In force-select mode it starts a DeviceWaitTimer for the rest of
 * the configured wait time and shows the finding-device card if the app is in the foreground.
 * Otherwise it finishes with a DeviceSelectionHandler. Finishing after a device is found needs two
 * events, the device-found callback and setReadyToFinish, which meet through the finishRequested
 * and finishPending flags in either order.
 */
package tv.belsario.repackaged;

import tv.belsario.utils.Logger;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

public class DeviceWaitStep extends BaseFeature implements DeviceWaitCallback, FindingDeviceContract.Presenter {

    /**
     * finishRequested records that the host allowed finishing. finishPending records that a device
     * was found before that permission came.
     */
    private boolean finishRequested = false;
    private boolean finishPending = false;

    /**
     * Created only in the force-select branch of start. It stays null otherwise, hence the null
     * checks in onFailure and stop.
     */
    DeviceWaitTimer waitTask;

    public DeviceWaitStep(FeatureHost stateManager) {
        super(stateManager);
    }

    // ------------------------------------------------
    // Private Methods
    // ------------------------------------------------

    private void invokeOnFinish() {
        // Either finishes now, when setReadyToFinish(true) came first, or leaves finishPending set
        // so the next setReadyToFinish call finishes the step.
        Logger.d(tag, "invokeOnFinish");

        uiShown = false;

        // Mark the card for dismissal
        if (card != null) {
            // Queued for removal rather than dismissed here. UiStackManager removes it on its next
            // pruneCards call.
            ActivityTracker.getUiStackManager().addCard(card);
        }

        // For example, if setReadyToFinish(true) comes first and then a device is found, it
        // finishes here and resets the flag. In the reverse order, finishPending is set now and
        // setReadyToFinish does the finish.
        if (finishRequested) {
            finishRequested = false;
            this.notifyFinished();
        } else {
            finishPending = true;
        }
    }

    private void notifyFinished() {
            // Hands a DeviceSelectionHandler to onFinish as the next step, so finishing here
            // always leads to device selection.
            this.onFinish(new DeviceSelectionHandler(this));
    }

    // ------------------------------------------------
    // Overrides / Implements BaseFeature
    // ------------------------------------------------

    @Override
    protected boolean showUi() {
        boolean success = super.showUi();
        if (! success) {
            return false;
        }

        // Create and show the finding devices card
        card = ActivityTracker.getUiStackManager().showFindingDevice(this);

        // card is null when a finding-device card was already on top, but the step still reports
        // the UI as shown.
        return true;
    }

    // ------------------------------------------------
    // Implements FindingDeviceContract.Presenter
    // ------------------------------------------------

    @Override
    public void onDeviceFound(Device device) {
        // The found device is not used here. Any discovery just triggers the finish handshake.
        this.invokeOnFinish();
    }

    // ------------------------------------------------
    // Implements DeviceWaitCallback
    // ------------------------------------------------

    @Override
    public void setReadyToFinish(boolean ready) {
        // The stored flag only matters for a later invokeOnFinish. A pending finish fires whatever
        // value ready holds.
        finishRequested = ready;
        if (finishPending) {
            finishPending = false;
            this.notifyFinished();
        }
    }

    @Override
    public void selectLocalDevice() {
        // Selects the local device directly and moves to ReadyDeviceWorkflow, bypassing the wait
        // handshake.
        ConnectionManager.getInstance().selectDevice(Device.getLocalDevice());
        this.onFinish(new ReadyDeviceWorkflow(this));
    }

    // ------------------------------------------------
    // Overrides BaseFeature
    // ------------------------------------------------

    @Override
    public boolean start(FeatureHost stateManager) {
        boolean success = super.start(stateManager);
        if (! success) {
            return false;
        }

        DeviceAutoSelector deviceAutoSelector = ActivityTracker.getDeviceSelectionModule().forFeature(this).getAutoSelector();
        // autoSelect must run before getAutoSelectedDevice, which reports its result.
        deviceAutoSelector.autoSelect();
        if (deviceAutoSelector.getAutoSelectedDevice() != null) {
            Logger.v(tag, "invoking OnFinish as getAutomaticallySelectedDeviceInstance is not null");
            // Uses the no-argument onFinish, unlike the timed paths, which pass a
            // DeviceSelectionHandler.
            this.onFinish();
            return true;
        }

        // If the policy is none and devices are already available, finish right away
        if (deviceAutoSelector.getPolicy() == DeviceAutoSelector.AutoSelectPolicy.None && DeviceCache.getInstance().getDeviceCount() > 0) {
            Logger.v(tag, "invoking OnFinish as AutomaticDeviceSelectionPolicy is none and there are available devices");
            this.onFinish();
        } else if (deviceAutoSelector.isForceSelect()) {
            // The wait is shortened by discovery time already spent. For example, a wait time of
            // 10 with 4 elapsed gives a timer of 6, while an elapsed time of 12 gives -2 and the
            // step finishes at once.
            long remainingTime = FeatureConfig.getInstance().getDeviceWaitTime() - DiscoveryManager.getInstance().getElapsedDiscoveryTime();
            if (remainingTime > 0) {
                Logger.v(tag, "Wait for devices to be discovered remainingTime=" + remainingTime);
                waitTask = new DeviceWaitTimer(this);
                waitTask.start(remainingTime);
                // The timer runs even in the background. Only the card depends on the app being in
                // the foreground.
                if (AppStateMonitor.getInstance().isAppInForeground()) {
                    Logger.v(tag, "Show finding device card");
                    this.showUi();
                }
            } else {
                Logger.d(tag, "Invoking onFinish as we don't have to wait for the devices to be discovered");
                notifyFinished();
            }
        } else {
            Logger.d(tag, "Invoking onFinish as we don't have to wait for the devices to be discovered");
            notifyFinished();
        }

        return true;
    }

    @Override
    public DeviceAutoSelector getDeviceAutoSelector() {
        // Looked up fresh on each call rather than cached from start.
        return ActivityTracker.getDeviceSelectionModule().forFeature(this).getAutoSelector();
    }

    @Override
    public boolean onFailure() {

        // Stops the timer so it cannot call back after the step fails; stop() does the
        // same.
        if (waitTask != null) {
            waitTask.cancel();
        }

        return super.onFailure();
    }

    @Override
    public boolean stop() {

        if (waitTask != null) {
            waitTask.cancel();
        }

        return super.stop();
    }

}
