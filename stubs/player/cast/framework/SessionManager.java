// Stand-in for the Google Cast framework (refused): the cast session with the stand-in device, if any.
package com.google.android.gms.cast.framework;

public final class SessionManager {
    private CastSession mSession;

    void start(CastSession session) {
        mSession = session;
    }

    public CastSession getCurrentCastSession() {
        return mSession;
    }

    public void endCurrentSession(boolean stopCasting) {
        mSession = null;
    }
}
