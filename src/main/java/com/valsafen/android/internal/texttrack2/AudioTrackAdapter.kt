/*
 * Presents one Media3 audio track group as an audio track with one quality per format in the
 * group. The init block takes the track's id, label, language and kind from the group's first
 * format and builds the qualities in format order. applySelection turns the adapter's enabled
 * state and target qualities into the player's audio override through mutateTrackSelection.
 * resetEnabled refreshes each quality from the format at the same index.
 */
package com.valsafen.android.internal.texttrack2

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.datasource.formats
import com.valsafen.android.internal.quality.AudioQualityImpl
import com.valsafen.android.internal.uid.CueUidGenerator

internal class AudioTrackAdapter(
    player: Media3ContentPlayer,
    trackGroup: Tracks.Group,
) : MediaTrackAdapter<AudioQuality>(player, trackGroup) {

    override val track: com.valsafen.android.internal.player.track.mediatrack.AudioTrackImpl

    init {
        // The first format stands for the whole group at track level. The per-format details go
        // into the qualities.
        val firstFormat = mediaTrackGroup.getFormat(0)
        track = com.valsafen.android.internal.player.track.mediatrack.AudioTrackImpl(
            id = firstFormat.id,
            uid = CueUidGenerator.nextTrackUid(),
            label = firstFormat.label,
            language = firstFormat.language,
            // flag bit 1 marks the main track
            kind = if (firstFormat.roleFlags and C.ROLE_FLAG_MAIN != 0) "main" else "alternative",
            qualities = mediaTrackGroup.formats.map { format ->
                AudioQualityImpl(
                    id = format.id ?: "",
                    uid = QualityIdGenerator.nextQualityId(),
                    name = format.label,
                    targetBandwidth = format.bitrate.toLong(),
                    codecs = format.codecs,
                    minAudioSamplingRate = format.sampleRate.toLong(),
                    maxAudioSamplingRate = format.sampleRate.toLong(),
                )
            },
            adapter = this,
        )
    }

    override fun applySelection() {
        // An enabled adapter switches audio on and limits selection to targetQualityIndices within
        // this group.
        if (isEnabled) {
            player.run {
                mutateTrackSelection {
                    audioEnabled = true
                    audioSelectionOverride = TrackSelectionOverride(mediaTrackGroup, targetQualityIndices)
                }
            }
        } else if (isSelectedBy(player.audioSelectionOverride)) {
            player.run {
                mutateTrackSelection {
                    audioEnabled = false
                    audioSelectionOverride = null
                }
            }
        }
    }

    override fun resetEnabled() {
        super.resetEnabled()
        // This relies on the qualities having been built in format order, so quality i pairs with
        // format i. If the new format has no id, the existing quality id is kept.
        track.qualities.forEachIndexed { i, quality ->
            val format = mediaTrackGroup.getFormat(i)
            val quality_ = quality as AudioQualityImpl
            quality_.update(
                id = format.id ?: quality_.id,
                name = format.label,
                targetBandwidth = format.bitrate.toLong(),
                codecs = format.codecs,
                minAudioSamplingRate = format.sampleRate.toLong(),
                maxAudioSamplingRate = format.sampleRate.toLong(),
            )
        }
    }
}
