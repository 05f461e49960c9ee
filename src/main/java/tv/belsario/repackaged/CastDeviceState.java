package tv.belsario.repackaged;

/** What the cast bar shows. */
public enum CastDeviceState {
    NO_DEVICE_AVAILABLE, NOT_CONNECTED, CONNECTING, CONNECTED, PLAYING
}
