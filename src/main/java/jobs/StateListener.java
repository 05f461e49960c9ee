/*
 * Callback that receives a scheduler's running flag when it is notified of a change.
 */
package jobs;

public interface StateListener {
    void onChanged(boolean isRunning);
}
