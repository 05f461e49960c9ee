/*
 * Powers a device on by polling in a background task. While the device is not active, the task
 * sends a wake (Wake-on-LAN first, then a fallback), checks the timeout and sleeps one second. The
 * running flag and powerOnTask are shared with cancelPowerOn, which clears the flag and interrupts
 * the task. Each exit from the loop calls exactly one callback method.
 */
package tv.belsario.repackaged;

import android.content.Context;

import java.util.concurrent.Future;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class PowerOnManager {

    private static final String TAG = "aa";

    Future powerOnTask;
    boolean running;

    private WakeOnLanSender wolHandler;
    private PowerOnFallback powerOnFallback;

    public PowerOnManager(Context context) {

        this.running = true;
        this.wolHandler = new WakeOnLanSender(context);
        this.powerOnFallback = new PowerOnFallback();
    }

    private boolean doPowerOn(Device device) {

        Logger.v(TAG, "Calling doPowerOn ...");

        // The fallback is tried only when Wake-on-LAN returns false, and its result becomes the
        // answer.
        boolean powerOn = this.wolHandler.wake(device.getDeviceInfo());

        if (!powerOn) {
            // If Wake On Lan failed, try the fallback handler
            powerOn = this.powerOnFallback.powerOn(device);
        }

        return powerOn;
    }

    public void cancelPowerOn() {
        Logger.v(TAG, "cmdCancelPowerOn");
        this.running = false;
        if(powerOnTask!=null){
            // cancel(true) interrupts the background thread. An interrupt during the sleep lands
            // in the catch below and reports the interrupt's message instead of "Power on
            // cancelled".
            powerOnTask.cancel(true);
        }
    }

    public void startPowerOn(final Device device, final int timeout, final ICommandCallback<Boolean> callback) {

        final long startTime = System.currentTimeMillis();

        // The flag is reset here so that a cancel from an earlier run does not stop this one.
        this.running = true;

        this.powerOnTask = AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {

                // Poll for active; leaving the loop reports success, cancelling reports an error
                while (!device.isActive()) {
                    if (!running) {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Power on cancelled"));
                        return;
                    }

                    if (!doPowerOn(device)) {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "DoPowerOn Failed"));
                        return;
                    }

                    long currTime = System.currentTimeMillis();
                    // timeout is in milliseconds and is checked after each wake. With 3000, wakes
                    // go out at roughly 0, 1, 2, 3 and 4 seconds, and the failure follows the last
                    // one.
                    if (currTime - startTime > timeout) {
                        Logger.v(TAG, "onFailure");
                        // Poll timed out, call completion with error
                        callback.onFailure(BelsarioError.newError("EXCEEDED_TIMEOUT", "Power on check timed out"));
                        return;
                    }

                    // Poll every 1 seconds to see if the device has powered on
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
                        return;
                    }
                }
                Logger.v(TAG, "onSuccess");
                callback.onSuccess(true);
            }
        });
    }

    public boolean canPowerOn(Device device) {

        // Returns true if either path can wake the device, in the same order that doPowerOn tries
        // them.
        boolean canPowerOn = this.wolHandler.canWake(device.getDeviceInfo())
                || this.powerOnFallback.canPowerOn(device);

        Logger.v(TAG, "canPowerOn for device with type=" + device.deviceType + " =" + canPowerOn);

        return canPowerOn;
    }

}
