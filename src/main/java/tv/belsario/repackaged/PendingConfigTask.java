/*
 * Fetches the SDK config again on the UI thread every PERIOD_MS (60 s) while running. start posts
 * the first run, each run fetches and posts itself again, and stop clears the flag and cancels the
 * pending post. The fetch result is only logged.
 */
package tv.belsario.repackaged;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * In test mode the config may change at any time: fetches it again every minute until stopped.
 */
public class PendingConfigTask implements Runnable {

    private static final String TAG = "PendingConfigTask";
    static final long PERIOD_MS = 60000L;

    private boolean running;

    public void start() {
        running = true;
        AsyncManager.runOnUIDelayed(this, PERIOD_MS);
    }

    public void stop() {
        running = false;
        AsyncManager.cancelUIRunnable(this);
    }

    @Override
    public void run() {
        // A run that was already posted before stop returns here without fetching.
        if (!running) return;
        ConfigManager.getInstance().fetchConfigInfo(new ICommandCallback<SDKMode>() {
            @Override
            public void onSuccess(SDKMode mode) {
                Logger.d(TAG, "Test config refreshed: " + mode);
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "Test config refresh failed: " + error);
            }
        });
        // Posts the next run without waiting for this fetch's answer, so fetches start a minute
        // apart however long each takes.
        if (running) AsyncManager.runOnUIDelayed(this, PERIOD_MS);
    }
}
