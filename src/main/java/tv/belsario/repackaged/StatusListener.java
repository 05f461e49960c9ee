package tv.belsario.repackaged;

/** Told of a controller's video status. */
public interface StatusListener {
    void onStatus(VideoStatus2 status);
}
