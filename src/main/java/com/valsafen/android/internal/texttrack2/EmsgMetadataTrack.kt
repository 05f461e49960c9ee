package com.valsafen.android.internal.texttrack2

import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.uid.CueUidGenerator
import emsg.EmsgEntry
import org.json.JSONArray
import org.json.JSONObject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class EmsgMetadataTrack(
    player: Media3ContentPlayer,
    trackGroup: Tracks.Group,
) : MetadataTrackBase<EmsgEntry>(player, trackGroup, TextTrackType.EMSG) {

    override fun onMetadata(entry: EmsgEntry, time: Duration) {
        val startTime = time
        // entry.k is read as milliseconds. A cue at 10 s with k = 2500 ends at 12.5 s.
        val duration = entry.k.toDuration(DurationUnit.MILLISECONDS)
        val endTime = startTime + duration
        // Start and end appear both on the cue and in its JSON data, in seconds.
        val cue = TextTrackCueBase(
            id = "",
            uidNumber = CueUidGenerator.nextCueUid(),
            startTime = startTime.toDouble(DurationUnit.SECONDS),
            endTime = endTime.toDouble(DurationUnit.SECONDS),
            data = JSONObject(
                mapOf(
                    "id" to "",
                    "startTime" to startTime.toDouble(DurationUnit.SECONDS),
                    "endTime" to endTime.toDouble(DurationUnit.SECONDS),
                    "schemeIDURI" to entry.i,
                    "value" to entry.j,
                    "emsgID" to entry.l,
                    "content" to JSONArray(entry.m),
                )
            )
        )
        track.addCue(cue)
        // readyState is only raised to LOADED, never lowered.
        if (track.readyState < TextTrackReadyState.LOADED) track.readyState = TextTrackReadyState.LOADED
    }
}
