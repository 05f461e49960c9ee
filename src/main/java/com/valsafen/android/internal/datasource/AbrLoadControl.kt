/*
 * Delegates every LoadControl callback to a DefaultLoadControl built with fixed buffer durations,
 * except that shouldContinueLoading adds a second limit taken from the Abr object. That target is
 * read again on each call, so a change to it takes effect on the player's next loading decision.
 * The class keeps no state of its own beyond the wrapped control.
 */
package com.valsafen.android.internal.datasource

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator

import com.valsafen.android.api.abr.Abr

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class AbrLoadControl(
    private val abr: Abr
) : LoadControl {
    /**
     * The arguments are minimum buffer 50000 ms, maximum buffer Int.MAX_VALUE ms, and 300 ms of
     * buffer to start playback and to resume after a rebuffer. With the maximum effectively
     * unbounded, the limit that stops loading comes from the Abr target in shouldContinueLoading.
     */
    private val loadControl: DefaultLoadControl = DefaultLoadControl.Builder()
        .setBufferDurationsMs(50000, Int.MAX_VALUE, 300, 300)
        .build()

    override fun getAllocator(): Allocator {
        return loadControl.allocator
    }

    override fun getBackBufferDurationUs(playerId: PlayerId): Long {
        return loadControl.getBackBufferDurationUs(playerId)
    }

    override fun onPrepared(playerId: PlayerId) {
        loadControl.onPrepared(playerId)
    }

    override fun onReleased(playerId: PlayerId) {
        loadControl.onReleased(playerId)
    }

    override fun onStopped(playerId: PlayerId) {
        loadControl.onStopped(playerId)
    }

    override fun retainBackBufferFromKeyframe(playerId: PlayerId): Boolean {
        return loadControl.retainBackBufferFromKeyframe(playerId)
    }

    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean {
        return loadControl.shouldContinueLoading(parameters)
                && parameters.bufferedDurationUs < abr.targetBuffer.toDuration(DurationUnit.SECONDS).inWholeMicroseconds
    }

    override fun shouldContinuePreloading(
        timeline: Timeline,
        mediaPeriodId: MediaSource.MediaPeriodId,
        bufferedDurationUs: Long
    ): Boolean {
        return loadControl.shouldContinuePreloading(timeline, mediaPeriodId, bufferedDurationUs)
    }

    override fun shouldStartPlayback(parameters: LoadControl.Parameters): Boolean {
        return loadControl.shouldStartPlayback(parameters)
    }

    override fun onTracksSelected(
        parameters: LoadControl.Parameters,
        trackGroups: TrackGroupArray,
        trackSelections: Array<out ExoTrackSelection?>
    ) {
        loadControl.onTracksSelected(parameters, trackGroups, trackSelections)
    }
}
