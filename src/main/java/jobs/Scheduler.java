/*
 * Contract for a startable, pausable scheduler that exposes timing and retry counters and notifies
 * run-state listeners.
 */
package jobs;

public interface Scheduler {

    void addListener(StateListener listener);

    long getElapsed();

    long getLastRunTime();

    int getRetryCount();

    boolean isRunning();

    boolean isStopped();

    void setPaused(boolean isPaused);

    void shutdown();

    void start();
}
