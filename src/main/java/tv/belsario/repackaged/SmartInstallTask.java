/*
 * Fetches device information asynchronously and, when an active request exists, points that
 * request's device selector at the returned device and shows the smart-install card. start sends a
 * GetDeviceInfoRequest through a CommandRunner, and the success callback moves to the UI thread,
 * checks the result and then either configures the selector and calls showUi or finishes the task.
 * Every other outcome, including a failed request or a non-success result, ends in onFinish.
 * cancel clears the active flag and finishes with a DeviceWaitStep.
 */
package tv.belsario.repackaged;

import java.util.Collections;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.SuccessBlock;
import tv.belsario.utils.BelsarioError;

public class SmartInstallTask extends BaseTask implements SmartInstallContract.MultiDeviceSmartInstallPresenter {

    private BaseTask parentTask;
    public Device deviceInfo;

    public SmartInstallTask(FeatureHost host) {
        super(host);
    }

    @Override
    public void selectDevice(Device receiverInfo) {

    }

    @Override
    public void setOnDevicesUpdatedListener(SmartInstallContract.OnDevicesUpdatedListener listener) {
        // The listener is called at once with a one-element list holding deviceInfo, which is null
        // unless it has been set, as start's callback does on a successful result.
        listener.onDevicesUpdated(Collections.singletonList(deviceInfo));
    }

    @Override
    public Device getDevice() {
        return deviceInfo;
    }

    public void completeTask() {
        onFinish();
    }

    @Override
    protected boolean showUi() {
        if (!super.showUi()) {
            return false;
        }

        // With no card (one shows already) the task reports failure.
        this.view = ServiceManager.getInstance().getUiStack().showSmartInstall(this);
        if (this.view == null) {
            onFailure();
            return false;
        }
        return true;
    }

    @Override
    public boolean start(FeatureHost host) {
        if (!super.start(host)) {
            return false;
        }

        // getParentTask reads this field, and the success callback uses it to find this task's
        // workflow in the request tracker.
        this.parentTask = this;

        GetDeviceInfoRequest request = new GetDeviceInfoRequest();

        new CommandRunner().execute(request, new ICommandCallback<Object>() {

            @Override
            public void onSuccess(final Object result) {
                // All handling of the result, including the call to showUi, is posted to the UI
                // thread through AsyncManager.
                AsyncManager.runOnUI(new Runnable() {

                    @Override
                    public void run() {
                        if (result instanceof SuccessBlock) {
                            SuccessBlock successBlock = (SuccessBlock) result;
                            if (successBlock.isSuccessStatus()) {
                                deviceInfo = (Device) successBlock.getInfo();

                                // Without an active request there is no workflow selector to
                                // update, so the task finishes with the device already stored.
                                if (ServiceManager.getInstance().getActiveRequest() != null) {
                                    DeviceAutoSelector selector = ServiceManager.getRequestTracker().getWorkflow(getParentTask(SmartInstallTask.this)).getDeviceSelector();

                                    // Switches the selector to a specific-instance policy and then
                                    // gives it the fetched device, so the workflow's selection is
                                    // tied to this device instance.
                                    selector.setPolicy(DeviceAutoSelector.AutoSelectPolicy.SpecificDeviceInstance, false);
                                    selector.setSpecificDevice(deviceInfo);

                                    SmartInstallTask.this.showUi();
                                } else {
                                    onFinish();
                                }
                            } else {
                                onFinish();
                            }
                        } else {
                            onFinish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(BelsarioError belsarioError) {
                onFinish();
            }
        });

        return true;
    }

    static BaseTask getParentTask(SmartInstallTask task) {
        return task.parentTask;
    }

    public void cancel() {
        // Marks the task stopped first. The card, if showUi showed one, goes with the step's finish.
        active = false;

        onFinish(new DeviceWaitStep(this));
    }
}
