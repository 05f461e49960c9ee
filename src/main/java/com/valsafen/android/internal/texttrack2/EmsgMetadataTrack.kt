/*
 * Turns each emsg EventMessage reported for the group into a cue that starts at the given time and
 * ends after the message's duration. The cue's JSON content holds the times, the scheme, the
 * value, the id and the raw message bytes. The first cue moves the track to LOADED.
 */
package com.valsafen.android.internal.texttrack2

import androidx.media3.common.C
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.uid.CueUidGenerator
import androidx.media3.extractor.metadata.emsg.EventMessage
import org.json.JSONArray
import org.json.JSONObject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class EmsgMetadataTrack(
    player: Media3ContentPlayer,
    trackGroup: Tracks.Group,
) : MetadataTrackBase<EventMessage>(player, trackGroup, TextTrackType.EMSG) {

    override fun onMetadata(entry: EventMessage, time: Duration) {
        val startTime = time
        // A cue at 10 s with a duration of 2500 ms ends at 12.5 s.
        val duration = if (entry.durationMs == C.TIME_UNSET) Duration.INFINITE else entry.durationMs.toDuration(DurationUnit.MILLISECONDS)
        val endTime = startTime + duration
        // Start and end appear both on the cue and in its JSON data, in seconds; an unknown end is infinite, as for ID3 cues.
        val cue = TextTrackCueBase(
            id = "",
            uid = CueUidGenerator.nextCueUid(),
            startTime = startTime.toDouble(DurationUnit.SECONDS),
            endTime = endTime.toDouble(DurationUnit.SECONDS),
            content = JSONObject(
                mapOf(
                    "id" to "",
                    "startTime" to startTime.toDouble(DurationUnit.SECONDS),
                    "endTime" to endTime.toDouble(DurationUnit.SECONDS),
                    "schemeIDURI" to entry.schemeIdUri,
                    "value" to entry.value,
                    "emsgID" to entry.id,
                    "content" to JSONArray(entry.messageData),
                )
            )
        )
        // Emsg cues are appended with their own end times. Unlike ID3 cues, the end times of
        // neighbouring cues are not adjusted.
        track.addCue(cue)
        // Only the first cue raises the ready state, and later cues leave it unchanged.
        if (track.readyState < TextTrackReadyState.LOADED) track.setReadyState(TextTrackReadyState.LOADED)
    }
}
