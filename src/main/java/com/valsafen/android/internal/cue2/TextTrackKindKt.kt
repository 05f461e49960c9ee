/*
 * Returns true only when the nullable kind string equals the subtitles or captions type; null and
 * any other value give false.
 */
package com.valsafen.android.internal.cue2

import com.valsafen.android.api.player.track.texttrack.TextTrackKind

internal fun String?.isVisibleTextTrackKind() = when {
    this == TextTrackKind.SUBTITLES.type || this == TextTrackKind.CAPTIONS.type -> true
    else -> false
}
