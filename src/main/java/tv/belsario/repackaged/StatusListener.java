package tv.belsario.repackaged;

/** Told of a controller's volume. */
public interface StatusListener {
    void onVolumeChanged(float volume, boolean muted);
}
