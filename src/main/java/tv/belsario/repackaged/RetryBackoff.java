package tv.belsario.repackaged;

import android.os.SystemClock;

/**
 * Times come from SystemClock.elapsedRealtime, so wall clock changes do not shift scheduled
 * attempts.
 */
public class RetryBackoff {

    // State machine states
    public static final int STATE_IDLE = 0;         // Ready to attempt
    public static final int STATE_RETRYING = 10;    // Will attempt again after finite delay
    public static final int STATE_WAITING = 20;     // Will attempt again after ever increasing delay
    public static final int STATE_LONG_WAIT = 30;   // Will attempt again after a requested delay

    private static final long INITIAL_DELAY_MS = 1000;       // Base of the exponential backoff
    private static final long MAX_JITTER_MS = 5000;          // Maximum jitter
    private static final long LONG_DELAY_MS = 15 * 60 * 1000; // How long to wait between attempts in long delay mode - 15 minutes
    private static final long MAX_DELAY_MS = LONG_DELAY_MS; // Maximum delay

    private int failureCount; // The number of times there have been failures.
    private long nextAttemptTime = 0;
    private int state = STATE_IDLE;

    public int getState() {
        return state;
    }

    /**
     * Example: scheduleAfter(0) and scheduleAfter(-5) both wait 15 minutes. Any delay is capped at
     * 15 minutes, and 0 to 5 s of jitter is added, so the longest wait is just under 15 min 5 s.
     * Failure history is reset.
     */
    public void scheduleAfter(long delayMs) {
        if (delayMs <= 0) {
            delayMs = LONG_DELAY_MS;
        }

        failureCount = 0;
        nextAttemptTime = SystemClock.elapsedRealtime() +
                Math.min(delayMs, MAX_DELAY_MS) +
                randomJitter();
        state = STATE_LONG_WAIT;
        return;
    }

    // Returns the current backoff in millisec, doubling with each failure.
    // If the backoff is overflowed or greater than MAX_DELAY_MS, cap it at MAX_DELAY_MS.
    private long currentBackoffMs() {
        // Example: failureCount 0 gives 2000 ms, 1 gives 4000 ms, 8 gives 512000 ms, and 9 gives
        // 1024000 ms, which is capped to 900000 ms.
        long backoff = INITIAL_DELAY_MS << (failureCount + 1);
        if (backoff <= 0 || backoff > MAX_DELAY_MS) {
            backoff = MAX_DELAY_MS;
        }
        return backoff;
    }

    private long randomJitter() {
        long jitter = (long)(Math.random() * MAX_JITTER_MS);
        return jitter;
    }

    // Returns the random backoff delay.
    private long randomBackoff() {
        // Uniform in [0, currentBackoffMs()). It can be 0, which makes the next attempt ready at
        // once.
        long backoff = (long) (Math.random() * currentBackoffMs());
        return backoff;
    }

    // Returns the remaining delay time in millisec.
    public long remainingDelay() {
        long delay = nextAttemptTime - SystemClock.elapsedRealtime();
        if (delay < 0) {
            delay = 0; // Don't return negative delay
        }
        return delay;
    }

    public boolean isReady() {
        // True before any scheduling, because nextAttemptTime starts at 0.
        return remainingDelay() == 0;
    }

    public void recordFailure() {
        // failureCount stops rising once the backoff reaches the cap, so it never exceeds 9. The
        // count rises before the delay is drawn, so the first failure draws from up to 4000 ms.
        if (currentBackoffMs() < MAX_DELAY_MS)
            failureCount++;
        nextAttemptTime = SystemClock.elapsedRealtime() + randomBackoff();
        state = STATE_WAITING;
        return;
    }

    public void scheduleLongDelay() {
        // Set a flat delay
        failureCount = 0;
        // A flat 15 minutes with no jitter, unlike scheduleAfter.
        nextAttemptTime = SystemClock.elapsedRealtime() + LONG_DELAY_MS;
        state = STATE_RETRYING;
        return;
    }

}
