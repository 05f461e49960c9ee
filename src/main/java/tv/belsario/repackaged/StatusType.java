package tv.belsario.repackaged;

/** Playback state of a video on a screen. */
public enum StatusType {
    UNKNOWN, PLAYING, PAUSED, BUFFERING, STOPPED, FINISHED
}
