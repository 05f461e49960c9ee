package com.valsafen.android.internal.texttrack2

import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.abr.PlayerSelectionHelper
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.datasource.getFormats
import com.valsafen.android.internal.quality.AudioQualityImpl
import com.valsafen.android.internal.uid.CueUidGenerator

class AudioTrackAdapter(
    player: Media3ContentPlayer,
    trackGroup: Tracks.Group,
) : MediaTrackAdapter<AudioQuality>(player, trackGroup) {

    override val track: com.valsafen.android.internal.player.track.mediatrack.AudioTrackImpl

    init {
        // The first format supplies track-level fields; every format yields one quality, with a
        // null id becoming "".
        val f = mediaTrackGroup.getFormat(0)
        val fs = mediaTrackGroup.getFormats()
        track = com.valsafen.android.internal.player.track.mediatrack.AudioTrackImpl(
            id = f.a,
            uidNumber = CueUidGenerator.nextTrackUid(),
            label = f.b,
            language = f.d,
            // flag bit 1 marks the main track
            role = if (f.f and 1 != 0) "main" else "alternative",
            qualities = fs.map { f_ ->
                AudioQualityImpl(
                    id = f_.a ?: "",
                    uidNumber = QualityIdGenerator.nextQualityId(),
                    label = f_.b,
                    bandwidth = f_.j.toLong(),
                    codecs = f_.k,
                    sampleRate = f_.F.toLong(),
                    channelCount = f_.F.toLong(),
                )
            },
            listener = this,
        )
    }

    /**
     * The counter is incremented before the mutations, and commit sits in finally so it follows
     * the increment even if an assignment throws.
     */
    override fun applySelection() {
        if (isEnabled) {
            player.run {
                try {
                    pendingTrackSelectionMutations++
                    audioEnabled = true
                    audioSelectionOverride = TrackSelectionOverride(mediaTrackGroup, targetQualityIndices)
                } finally {
                    PlayerSelectionHelper.commit(this, -1, this)
                }
            }
        } else if (isSelectedBy(player.audioSelectionOverride)) {
            player.run {
                try {
                    pendingTrackSelectionMutations++
                    audioEnabled = false
                    audioSelectionOverride = null
                } finally {
                    PlayerSelectionHelper.commit(this, -1, this)
                }
            }
        }
    }

    override fun resetEnabled() {
        super.resetEnabled()
        // Qualities are matched to formats by index, relying on the one-to-one order built in
        // init. A null id keeps the existing one.
        track.qualities.forEachIndexed { i, quality ->
            val format = mediaTrackGroup.getFormat(i)
            val quality_ = quality as AudioQualityImpl
            quality_.update(
                id = format.a ?: quality_.id,
                label = format.b,
                bandwidth = format.j.toLong(),
                codecs = format.k,
                sampleRate = format.F.toLong(),
                channelCount = format.F.toLong(),
            )
        }
    }
}
