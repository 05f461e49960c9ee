/*
 * Holds an audio log tag and a shared static track id that starts at zero.
 */
package com.valsafen.android.internal.track;

import org.jetbrains.annotations.NotNull;

public final class AudioTrackState {
    @NotNull
    private static final String TAG = "AudioTrackAdapter";
    static int trackId;
}
