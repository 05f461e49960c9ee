package com.valsafen.android.api.player.track.texttrack.cue

import com.valsafen.android.api.player.track.texttrack.TextTrack
import org.json.JSONObject

/** A cue of a text track: its times in seconds and its content. */
interface TextTrackCue {
    val id: String
    val uid: Long
    var startTime: Double
    var endTime: Double
    val content: JSONObject?
    val track: TextTrack?
}
