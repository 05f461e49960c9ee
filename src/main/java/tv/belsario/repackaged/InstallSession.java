package tv.belsario.repackaged;

import android.os.SystemClock;

/** Times an app install: since it started, and since the last step was marked (in ms). */
public class InstallSession {

    private long startedAt;
    private long stepAt;

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        stepAt = startedAt;
    }

    public void markStep() {
        stepAt = SystemClock.elapsedRealtime();
    }

    public long getTotalDuration() {
        return SystemClock.elapsedRealtime() - startedAt;
    }

    public long getStepDuration() {
        return SystemClock.elapsedRealtime() - stepAt;
    }
}
