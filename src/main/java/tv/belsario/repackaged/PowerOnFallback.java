/*
 * Powers a screen on through its controller and blocks the caller until the controller answers or
 * 5 s pass. canPowerOn tells whether there is a controller to ask.
 */
package tv.belsario.repackaged;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * Without Wake-on-LAN, asks the screen's controller to power on, waiting up to 5 s for its answer
 * (called off the main thread).
 */
public class PowerOnFallback {

    public boolean canPowerOn(Device device) {
        return device.controller != null;
    }

    public boolean powerOn(Device device) {
        if (device.controller == null) return false;
        // The array and the latch let the callback, which may run on another thread, hand its
        // answer back.
        final boolean[] result = {false};
        final CountDownLatch done = new CountDownLatch(1);
        device.controller.powerOn(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                result[0] = Boolean.TRUE.equals(data);
                done.countDown();
            }

            @Override
            public void onFailure(BelsarioError error) {
                done.countDown();
            }
        });
        try {
            // A timeout is not checked: the result stays false unless a success with true arrived
            // in time.
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return false;
        }
        return result[0];
    }
}
