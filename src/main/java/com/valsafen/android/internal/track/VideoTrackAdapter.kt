/*
 * Wraps one MediaPlayer track as a VideoTrackImpl and bridges its enabled state to the
 * MediaPlayerProxy. Its id also comes from AudioTrackState.trackId: the current value is used and
 * then incremented, so video ids share one sequence with audio track ids. Quality requests have no
 * effect.
 */
package com.valsafen.android.internal.track

import android.media.MediaPlayer
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.player.progressive.mediatrack.MediaPlayerProxy
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.VideoTrackImpl

internal class VideoTrackAdapter(
    private val mediaPlayer: MediaPlayerProxy,
    index: Int,
    trackInfo: MediaPlayer.TrackInfo
) : MediaTrackImpl.Adapter<VideoQuality> {

    val videoTrack = VideoTrackImpl(
        AudioTrackState.trackId++.toString(),
        index,
        trackInfo.language,
        trackInfo.language,
        "",
        adapter = this
    )

    /**
     * True only while the proxy reports this track's uid as the selected video track.
     */
    override var isEnabled: Boolean
        get() = videoTrack.uid == mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO)
        set(enabled) = enable(enabled)

    /**
     * Passing false does nothing, so the track stays selected until another track is selected.
     */
    private fun enable(enabled: Boolean) {
        if (enabled) {
            mediaPlayer.selectTrack(videoTrack.uid)
        }
    }

    override fun setTargetQualities(videoQualities: List<VideoQuality>?) {
        // Quality selection is not supported.
    }

    override fun setTargetQuality(quality: VideoQuality?) {
        // Quality selection is not supported.
    }

}
