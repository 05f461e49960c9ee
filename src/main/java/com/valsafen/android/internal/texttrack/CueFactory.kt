/*
 * Picks the cue class from the bridge's track type string. Date-range tracks get DateRangeCue2,
 * ID3 tracks get Id3Cue, and any other type gets BaseCue.
 */
package com.valsafen.android.internal.texttrack

import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.core.player.track.texttrack.DateRangeCueBridge
import com.valsafen.android.core.player.track.texttrack.TextTrackCueBridge
import com.valsafen.android.internal.cue3.TextTrackCueBase

internal fun createCue(bridge: TextTrackCueBridge): TextTrackCueBase =
        when (bridge.trackType) {
            TextTrackType.DATERANGE.type -> {
                // If a date-range bridge is not a DateRangeCueBridge, this cast throws
                // ClassCastException.
                bridge as DateRangeCueBridge
                DateRangeCue2(bridge)
            }
            TextTrackType.ID3.type -> Id3Cue(bridge)
            else -> BaseCue(bridge)
        }
