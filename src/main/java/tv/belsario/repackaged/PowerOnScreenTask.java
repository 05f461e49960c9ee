/*
 * Tries to power on the pending device before the flow moves on. start cancels any earlier
 * attempt. It finishes at once when no pending device exists or the device cannot be powered on.
 * Otherwise it marks the connection as SCREEN_POWER_ON_STARTED and starts powering on with a
 * timeout. A true result finishes the task; false or an error fails it, and failing or stopping
 * cancels the helper.
 */
package tv.belsario.repackaged;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class PowerOnScreenTask extends BaseTask {

    /**
     * 45000 ms, which is 45 seconds, is passed as the power-on timeout.
     */
    private static final int POWER_ON_TIMEOUT_MS = 45000;

    PowerOnManager screenPowerHelper;


    public PowerOnScreenTask(FeatureHost host) {
        super(host);
        this.screenPowerHelper = new PowerOnManager(BelsarioContext.getInstance().getContext());
    }

    private void startPowerOn(Device device) {

        ConnectionManager.getInstance().changeState(DeviceConnectionManager.ConnectionState.SCREEN_POWER_ON_STARTED,null);

        this.screenPowerHelper.startPowerOn(device, POWER_ON_TIMEOUT_MS, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    onFinish();
                } else {
                    PowerOnScreenTask.this.onFailure();
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                PowerOnScreenTask.this.onFailure();
            }
        });
    }

    @Override
    public boolean onFailure() {

        // When the base task rejects the failure, the helper is not cancelled.
        if ( ! super.onFailure() )
            return false;

        this.screenPowerHelper.cancelPowerOn();

        return true;
    }

    @Override
    public boolean start(FeatureHost host) {

        if ( ! super.start(host) )
            return false;

        // Cancels any earlier attempt so only one power-on runs per start.
        this.screenPowerHelper.cancelPowerOn();

        Device device = ConnectionManager.getInstance().getPendingDevice();
        if ( device == null || ! device.supportsPowerOn() ) {
            onFinish();
            return true;
        }

        if ( this.screenPowerHelper.canPowerOn(device) ) {
            startPowerOn(device);
        } else {
            onFinish();
            return true;
        }

        return true;
    }

    @Override
    public boolean stop() {

        if ( ! super.stop() )
            return false;

        // Stopping goes through onFailure, so a running power-on is cancelled.
        onFailure();

        return true;
    }
}
