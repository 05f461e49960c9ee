package tv.belsario.repackaged;

/**
 * How the receiver app on the screen was reached when a channel attached to it.
 */
public enum LaunchState {
    NONE, LAUNCHED, ALREADY_RUNNING, FAILED
}
