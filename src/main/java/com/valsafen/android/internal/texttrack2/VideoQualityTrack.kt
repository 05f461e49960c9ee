/*
 * Wraps one Media3 video track group as a video track whose qualities mirror the group's formats.
 * applySelection writes the track's choice into the player's selection override or clears it, and
 * resetEnabled refreshes each quality from its format.
 */
package com.valsafen.android.internal.texttrack2

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.datasource.formats
import com.valsafen.android.internal.uid.CueUidGenerator
import com.valsafen.android.internal.player.track.mediatrack.VideoTrackImpl
import com.valsafen.android.internal.quality.VideoQualityImpl

internal class VideoQualityTrack(player: Media3ContentPlayer, trackGroup: Tracks.Group) : MediaTrackAdapter<VideoQuality>(player, trackGroup) {

    override val track: VideoTrackImpl = run {
        // The first format supplies the track's id, label, language and role.
        val representation = mediaTrackGroup.getFormat(0)
        val formats = mediaTrackGroup.formats
        val qualities = ArrayList<VideoQualityImpl>()
        for  (format in formats) {
            // Each quality gets a new uid; a null format id becomes an empty string, and
            // firstFrame starts at 0.
            qualities.add(VideoQualityImpl(id = format.id ?: "", uid = QualityIdGenerator.nextQualityId(), name = format.label, targetBandwidth = format.bitrate.toLong(), codecs = format.codecs, width = format.width, height = format.height, frameRate = format.frameRate.toDouble(), firstFrame = 0.0))
        }
        val track = VideoTrackImpl(
            representation.id,
            CueUidGenerator.nextTrackUid(),
            representation.label,
            representation.language,
            if ((representation.roleFlags and C.ROLE_FLAG_MAIN) == 0) "alternative" else "main",
            qualities,
            adapter = this
        )
        track
    }

    override fun applySelection() {
        if (isEnabled) {
            player.mutateTrackSelection {
                player.videoEnabled = true
                player.videoSelectionOverride = TrackSelectionOverride(mediaTrackGroup, targetQualityIndices)
            }
        } else {
            // Disabling changes the player only when isSelectedBy accepts the current override;
            // otherwise nothing is cleared.
            if (isSelectedBy(player.videoSelectionOverride)) {
                player.mutateTrackSelection {
                    player.videoEnabled = false
                    player.videoSelectionOverride = null
                }
            }
        }
    }

    override fun resetEnabled() {
        super.resetEnabled()
        // Quality i is refreshed from format i, so this relies on the qualities keeping the
        // group's format order. A null format id keeps the old id.
        track.qualities.forEachIndexed { index, videoQuality ->
            val format = mediaTrackGroup.getFormat(index)
            val quality = videoQuality as VideoQualityImpl
            quality.update(id = format.id ?: quality.id,
                name = format.label,
                targetBandwidth = format.bitrate.toLong(),
                width = format.width,
                height = format.height,
                frameRate = format.frameRate.toDouble(),
                codecs = format.codecs)
        }
    }

}
