/*
 * Turns each timed metadata entry into a cue on the track inherited from BaseTrackAdapter, using
 * the entry's timecode as the cue payload.
 */
package com.valsafen.android.internal.thumbnail

import androidx.media3.common.C
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.media3.Media3ContentPlayer
import com.valsafen.android.internal.metadata.MetadataEntry
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds

class MetadataTrackAdapter(player: Media3ContentPlayer, trackGroup: Tracks.Group) :
  BaseTrackAdapter<MetadataEntry>(player, trackGroup, kind = TextTrackType.TIMECODE) {

  override fun onMetadata(entry: MetadataEntry, pts: Duration) {
    // Fails with IllegalStateException when the timestamp is the unset marker, so only cues with a
    // known start are added.
    check(pts != C.TIME_UNSET.microseconds)
    val cue =
      MetadataCue(
        startTime = pts,
        payload = entry.timeCode,
      )
    track.addCue(cue)
    // Only raises the ready state; a state already at or past LOADED is left unchanged.
    if (track.readyState < TextTrackReadyState.LOADED) {
      track.readyState = TextTrackReadyState.LOADED
    }
  }
}
