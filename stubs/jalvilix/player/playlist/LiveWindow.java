// Stand-in for the video/ads SDK's live (restart-TV) window (not in the tree): the span of a live
// stream, in milliseconds, that can be sought.
package com.jalvilix.androidsdk.player.playlist;

public class LiveWindow {
    public final long startMs;
    public final long endMs;

    public LiveWindow(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public boolean canSeek(long positionMs) {
        return positionMs >= startMs && positionMs <= endMs;
    }
}
