package tv.belsario.repackaged;

import android.os.Handler;
import android.os.Looper;

/**
 * Waits up to a time for discovery to find the screen the auto selector picks, checking every half
 * second; the callback hears of the screen (null when the time ran out), then that it may finish.
 */
public class DeviceWaitTimer {

    private static final long CHECK_MS = 500;

    private final DeviceWaitCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long deadline;
    private boolean running;

    public DeviceWaitTimer(DeviceWaitCallback callback) {
        this.callback = callback;
    }

    public void start(long waitMs) {
        deadline = System.currentTimeMillis() + waitMs;
        running = true;
        handler.postDelayed(this::check, CHECK_MS);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void check() {
        if (!running) return;
        DeviceAutoSelector selector = callback.getDeviceAutoSelector();
        selector.autoSelect();
        Device device = selector.getAutoSelectedDevice();
        if (device != null || System.currentTimeMillis() >= deadline) {
            running = false;
            callback.onDeviceFound(device);
            callback.setReadyToFinish(true);
        } else {
            handler.postDelayed(this::check, CHECK_MS);
        }
    }
}
