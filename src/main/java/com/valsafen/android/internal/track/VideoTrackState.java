/*
 * Holds a video log tag and a shared static track id that starts at zero.
 */
package com.valsafen.android.internal.track;

import org.jetbrains.annotations.NotNull;

public final class VideoTrackState {
    @NotNull
    private static final String TAG = "VideoTrackAdapter";
    static int trackId;
}
