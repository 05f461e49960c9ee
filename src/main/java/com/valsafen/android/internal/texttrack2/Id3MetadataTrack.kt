/*
 * Turns ID3 frames into ID3 cues that start at the reported time and have an open end. Frames that
 * toTheo maps to null are skipped. Before a cue is added, insertCue closes the gaps so that cues
 * run end to end, assuming the track's cues are sorted by start time. The first cue moves the
 * track to LOADED.
 */
package com.valsafen.android.internal.texttrack2

import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.internal.cue3.ID3CueImpl
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.id3.toTheo
import com.valsafen.android.internal.uid.CueUidGenerator
import androidx.media3.extractor.metadata.id3.Id3Frame
import kotlin.time.Duration
import kotlin.time.DurationUnit

internal class Id3MetadataTrack(
    player: Media3ContentPlayer,
    trackGroup: Tracks.Group,
) : MetadataTrackBase<Id3Frame>(player, trackGroup, TextTrackType.ID3) {

    override fun onMetadata(entry: Id3Frame, time: Duration) {
        val startTime = time.toDouble(DurationUnit.SECONDS)
        // A frame that toTheo cannot convert returns here, so no cue is made and the ready state
        // stays as it was.
        val id3Frame: ID3Frame = entry.toTheo() ?: return
        val cue = ID3CueImpl(
            id = "",
            uid = CueUidGenerator.nextCueUid(),
            startTime = startTime,
            endTime = Double.POSITIVE_INFINITY,
            frame = id3Frame,
        )
        // insertCue must run before addCue because it reads track.cues without the new cue in it.
        insertCue(cue)
        track.addCue(cue)
        if (track.readyState < TextTrackReadyState.LOADED) track.setReadyState(TextTrackReadyState.LOADED)
    }

    /**
     * Adjusts end times so that the new cue ends where the next cue starts and the cues before it end where it starts.
     */
    fun insertCue(cue: TextTrackCueBase) {
        val trackCues = track.cues
        val cueList = trackCues.asList()
        // The first cue on the track keeps its infinite end.
        if (cueList.isEmpty()) return
        // The new cue is later than all others, so it stays open-ended. Every trailing cue that
        // shares the last start time now ends where it starts. Example: cues at 5 s and 5 s, then
        // a new cue at 8 s, gives both earlier cues an end of 8 s.
        if (trackCues.last().startTime < cue.startTime) {
            adjustEndTimes(cueList, cueList.lastIndex, cue.startTime)
            return
        }
        // The new cue is earlier than all others, so it ends where the first existing cue starts,
        // and no other cue changes.
        if (cueList.first().startTime > cue.startTime) {
            cue.endTime = cueList.first().startTime
            return
        }
        val index = trackCues.findCueIndex(cue)
        // A non-negative index means findCueIndex matched an existing cue, and the new cue is
        // added with its infinite end unchanged.
        if (index >= 0) return
        // The negative result encodes the insertion point the same way a binary search does.
        // Example: -3 gives an insertion point of 2.
        val insertionPoint = -index - 1
        // Despite its name, this is the index of the cue just before the insertion point.
        val nextIndex = insertionPoint - 1
        // The cue at the insertion point starts later than the new cue, so the new cue ends there.
        cueList.getOrNull(insertionPoint)?.let { nextCue ->
            cue.endTime = nextCue.startTime
        }
        cueList.getOrNull(nextIndex)?.let { previousCue ->
            if (previousCue.startTime < cue.startTime) {
                // The previous cue, and any cues that share its start time, now end at the new
                // cue's start.
                adjustEndTimes(cueList, nextIndex, cue.startTime)
            }
        }
    }

    /**
     * Walks backward from index and sets endTime on each cue with the same start time as
     * cueList[index]. It stops at the first cue whose start time differs, which relies on the list
     * being sorted by start time.
     */
    fun adjustEndTimes(cueList: List<TextTrackCueBase>, index: Int, endTime: Double) {
        val startTime = cueList[index].startTime
        for (i in index downTo 0) {
            val prevCue = cueList[i]
            if (prevCue.startTime != startTime) break
            prevCue.endTime = endTime
        }
    }
}
