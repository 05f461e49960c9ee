// Stand-in for the video/ads SDK's SIMID player host (not in the tree): what SIMIDView asks the
// player to do for a SIMID creative.
package com.jalvilix.androidsdk.player;

public final class SIMIDPlayerHost {
    private SIMIDPlayerHost() {
    }

    public interface Listener {
        boolean requestPlay();

        boolean requestPause();

        boolean requestStop();

        boolean requestSkip();

        boolean requestChangeVolume(float volume, boolean muted);

        void onFatalError(long errorCode, String message);
    }
}
