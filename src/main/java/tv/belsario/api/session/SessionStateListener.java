package tv.belsario.api.session;

/**
 * Told when the cast session's state changes: 1 no screen available, 2 not connected,
 * 3 connecting, 4 connected.
 */
public interface SessionStateListener {
    void onSessionStateChanged(int sessionState);
}
