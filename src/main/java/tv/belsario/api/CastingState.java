package tv.belsario.api;

/** What the cast button shows. */
public enum CastingState {
    DEACTIVATED, UNAVAILABLE, DISCONNECTED, CONNECTING, CONNECTED
}
