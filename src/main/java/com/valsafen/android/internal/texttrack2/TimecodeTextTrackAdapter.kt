/*
 * Turns timecode metadata entries from a metadata track group into timecode cues on the track.
 * Each entry becomes a TimeCodeCue at its presentation time. The first entry raises the ready
 * state to LOADED.
 */
package com.valsafen.android.internal.texttrack2

import androidx.media3.common.C
import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.cue.TimeCodeEntry
import com.valsafen.android.internal.datasource.Media3ContentPlayer

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class TimecodeTextTrackAdapter(
  player: Media3ContentPlayer,
  trackGroup: Tracks.Group
) : MetadataTrackBase<TimeCodeEntry>(player, trackGroup, TextTrackType.TIMECODE) {
  override fun onMetadata(entry: TimeCodeEntry, presentationTime: Duration) {
    // A presentation time equal to C.TIME_UNSET read as microseconds throws an
    // IllegalStateException.
    check(presentationTime != C.TIME_UNSET.toDuration(DurationUnit.MICROSECONDS))
    track.addCue(TimeCodeCue(presentationTime, entry.timeCode))
    if (track.readyState < TextTrackReadyState.LOADED) {
      track.setReadyState(TextTrackReadyState.LOADED)
    }
  }
}
