/*
 * Wraps one MediaPlayer track as an AudioTrackImpl and bridges its enabled state to the
 * MediaPlayerProxy. The id passed to AudioTrackImpl is the current AudioTrackState.trackId, which
 * is then incremented; VideoTrackAdapter advances the same counter, so audio and video ids share
 * one sequence. Quality requests have no effect.
 */
package com.valsafen.android.internal.track

import android.media.MediaPlayer
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.player.progressive.mediatrack.MediaPlayerProxy
import com.valsafen.android.internal.player.track.mediatrack.AudioTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl

internal class AudioTrackAdapter(
    private val mediaPlayer: MediaPlayerProxy,
    index: Int,
    trackInfo: MediaPlayer.TrackInfo
) : MediaTrackImpl.Adapter<AudioQuality> {

    val audioTrack = AudioTrackImpl(
        AudioTrackState.trackId++ .toString(),
        index,
        trackInfo.language,
        trackInfo.language,
        "",
        adapter = this
    )

    /**
     * True only while the proxy reports this track's uid as the selected audio track.
     */
    override var isEnabled: Boolean
        get() = audioTrack.uid == mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO)
        set(enabled) = enable(enabled)

    /**
     * Passing false does nothing, so the track stays selected until another track is selected.
     */
    private fun enable(enabled: Boolean) {
        if (enabled) {
            mediaPlayer.selectTrack(audioTrack.uid)
        }
    }

    override fun setTargetQualities(audioQualities: List<AudioQuality>?) {
        // Quality selection is not supported.
    }

    override fun setTargetQuality(quality: AudioQuality?) {
        // Quality selection is not supported.
    }

}
