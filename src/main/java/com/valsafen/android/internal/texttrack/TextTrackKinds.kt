package com.valsafen.android.internal.texttrack

import com.valsafen.android.api.player.track.texttrack.TextTrackKind

/** Which text track kinds are shown to the viewer: subtitles and captions. */
internal object TextTrackKinds {
    fun isVisibleTextTrackKind(kind: String?): Boolean =
        kind == TextTrackKind.SUBTITLES.type || kind == TextTrackKind.CAPTIONS.type
}
