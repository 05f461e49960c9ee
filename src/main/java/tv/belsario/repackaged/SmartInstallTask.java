package tv.belsario.repackaged;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.SuccessBlock;
import tv.belsario.utils.BelsarioError;

/**
 * Smart-install flow: fetches device info, then pins the device selector to that device before
 * starting the install.
 */
public class SmartInstallTask extends BaseTask implements MultiDeviceSmartInstallContract.MultiDeviceSmartInstallPresenter {

    private BaseTask parentTask;
    public Device deviceInfo;

    public SmartInstallTask(FeatureHost host) {
        super(host);
    }

    @Override
    public void onDeviceInfo(Device receiverInfo) {

    }

    @Override
    public void onEvent(MultiDeviceSmartInstallContract.Event2 event) {

    }

    @Override
    public Device getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public void completeTask() {
        onFinish();
    }

    @Override
    protected boolean startInstall() {
        if (!super.startInstall()) {
            return false;
        }

        // With no tracking handle the task reports failure and does not set the flow type.
        this.trackingHandle = ServiceManager.getTracker().startTracking(this);
        if (this.trackingHandle == null) {
            onFailure();
            return false;
        }

        ServiceManager.getFlowManager().getFlow(this).setType(DeviceType2.SMART_INSTALL);
        return true;
    }

    @Override
    public boolean start(FeatureHost host) {
        if (!super.start(host)) {
            return false;
        }

        // The task is its own parent, so getParentTask returns this same instance when looking up
        // the flow.
        this.parentTask = this;

        GetDeviceInfoRequest request = new GetDeviceInfoRequest();

        new CommandRunner().execute(request, new ICommandCallback<Object>() {

            @Override
            public void onSuccess(final Object result) {
                // The result is handled on the UI thread. Only a SuccessBlock with a success
                // status goes on to the install.
                AsyncManager.runOnUI(new Runnable() {

                    @Override
                    public void run() {
                        if (result instanceof SuccessBlock) {
                            SuccessBlock successBlock = (SuccessBlock) result;
                            if (successBlock.isSuccessStatus()) {
                                deviceInfo = (Device) successBlock.getInfo();

                                // Without an active session the task finishes instead of
                                // installing.
                                if (ServiceManager.getTracker().getActiveSession() != null) {
                                    DeviceAutoSelector selector = ServiceManager.getFlowManager().getFlow(getParentTask(SmartInstallTask.this)).getDeviceSelector();

                                    // The policy is switched to a specific instance before the
                                    // device is handed over, so the selector targets exactly this
                                    // device.
                                    selector.setPolicy(DeviceAutoSelector.AutoSelectPolicy.SpecificDeviceInstance, false);
                                    selector.setSpecificDevice(deviceInfo);

                                    SmartInstallTask.this.startInstall();
                                } else {
                                    onFinish();
                                }
                            }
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

    @Override
    public void cancel() {
        // Marks the task stopped first. Tracking is stopped only if startInstall obtained a
        // handle.
        running = false;

        if (trackingHandle != null) {
            ServiceManager.getTracker().stopTracking(this.trackingHandle);
        }
        onFinish(new DeviceWaitStep(this));
    }
}
