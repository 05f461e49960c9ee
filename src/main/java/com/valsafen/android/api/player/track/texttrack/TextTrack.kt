/*
 * Adds to Track a text track's format, cues, load state and display mode, and dispatches its own
 * events.
 */
package com.valsafen.android.api.player.track.texttrack

import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.player.track.Track
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import lists.TmcdaList

/** A subtitle, caption or metadata track with its cues. */
interface TextTrack : Track, EventDispatcher<Any?> {
    val inBandMetadataTrackDispatchType: String?
    val type: TextTrackType
    val source: String?
    val isForced: Boolean
    val cues: TmcdaList<TextTrackCue>
    val activeCues: TmcdaList<TextTrackCue>
    val readyState: TextTrackReadyState
    /**
     * TextTrackMode.from reads "showing" as SHOWING; null or unknown text gives DISABLED.
     */
    var mode: TextTrackMode
}
