package tv.belsario.repackaged;

/** The playback session state a screen controller reports. */
public interface VideoControl {
    int getSessionId();

    boolean isSecure();

    boolean isReady();

    boolean isPaused();

    boolean isLaunched();
}
