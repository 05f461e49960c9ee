/*
 * Runs SDK work either on one unbounded cached thread pool shared by every caller or on the main
 * thread, through a Handler made on first use. A delayed post can be withdrawn by passing the same
 * Runnable instance to cancelUIRunnable.
 */
package tv.belsario.utils.Async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the SDK's work on a background pool or on the main thread.
 */
public class AsyncManager {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static Handler uiHandler;

    private static synchronized Handler ui() {
        if (uiHandler == null) uiHandler = new Handler(Looper.getMainLooper());
        return uiHandler;
    }

    public static Future<?> runInBackground(Runnable task) {
        return BACKGROUND.submit(task);
    }

    public static void runOnUI(Runnable task) {
        // On the main thread already, the task runs at once, before this method returns, rather
        // than after the current message.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else ui().post(task);
    }

    public static void runOnUIDelayed(Runnable task, long delayMs) {
        ui().postDelayed(task, delayMs);
    }

    public static void cancelUIRunnable(Runnable task) {
        ui().removeCallbacks(task);
    }
}
