/*
 * A MediaSource that gives the player a valid zero-length timeline for a MediaItem without loading
 * any data. Preparing publishes one seekable, non-dynamic period of duration 0. Each created
 * period is a fresh EmptyMediaPeriod that prepares at once, has no tracks, and reports end of
 * source for its buffered and next-load positions. The media item can be replaced at any time, and
 * the error and release hooks do nothing because nothing is held.
 */
package com.valsafen.android.internal.mediasource

import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.SeekParameters

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.trackselection.ExoTrackSelection

import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.source.SinglePeriodTimeline
import androidx.media3.exoplayer.source.TrackGroupArray

import androidx.media3.exoplayer.upstream.Allocator

/**
 * Placeholder that works as a real MediaSource, but provides no data.
 */
class PlaceholderMediaSource(private var mediaItem: MediaItem): BaseMediaSource() {

    @OptIn(UnstableApi::class)
    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        // The timeline captures mediaItem as it is at prepare time, and a later updateMediaItem
        // does not republish it.
        refreshSourceInfo(
            SinglePeriodTimeline(
                /*durationUs=*/ 0,
                /*isSeekable=*/ true,
                /*isDynamic=*/ false,
                /*useLiveConfiguration=*/ false,
                /*manifest=*/ null,
                mediaItem
            )
        )
    }

    @OptIn(UnstableApi::class)
    override fun getMediaItem(): MediaItem {
        return mediaItem
    }

    @OptIn(UnstableApi::class)
    override fun canUpdateMediaItem(mediaItem: MediaItem): Boolean {
        // Every update is accepted, so the item can be replaced in place through updateMediaItem.
        return true
    }

    @OptIn(UnstableApi::class)
    override fun updateMediaItem(mediaItem: MediaItem) {
        // Only the stored reference changes, and getMediaItem returns the new item from then on.
        this.mediaItem = mediaItem
    }

    @OptIn(UnstableApi::class)
    override fun maybeThrowSourceInfoRefreshError() {

    }

    @OptIn(UnstableApi::class)
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod {
        // Id, allocator and start position are ignored, and each call returns a new period with
        // nothing to free.
        return EmptyMediaPeriod()
    }

    @OptIn(UnstableApi::class)
    override fun releasePeriod(mediaPeriod: MediaPeriod) {

    }

    @OptIn(UnstableApi::class)
    override fun releaseSourceInternal() {

    }

    private class EmptyMediaPeriod: MediaPeriod {

        @OptIn(UnstableApi::class)
        override fun prepare(callback: MediaPeriod.Callback, positionUs: Long) {
            // onPrepared is called synchronously, so the callback runs before prepare returns.
            callback.onPrepared(this)
        }

        @OptIn(UnstableApi::class)
        override fun maybeThrowPrepareError() {

        }

        @OptIn(UnstableApi::class)
        override fun getTrackGroups(): TrackGroupArray {
            return TrackGroupArray.EMPTY
        }

        @OptIn(UnstableApi::class)
        override fun selectTracks(
            selections: Array<out ExoTrackSelection?>,
            mayRetainStreamFlags: BooleanArray,
            streams: Array<SampleStream?>,
            streamResetFlags: BooleanArray,
            positionUs: Long
        ): Long {
            for (i in selections.indices) {
                // With no tracks, no stream is ever created; an existing stream is cleared when
                // its selection is gone or may not be kept, e.g. selections[i] null with
                // streams[i] set gives null.
                if (streams[i] != null && (selections[i] == null || !mayRetainStreamFlags[i])) {
                    streams[i] = null
                }
            }
            // The selection position is always reported as 0, whatever positionUs is.
            return 0
        }

        @OptIn(UnstableApi::class)
        override fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {

        }

        @OptIn(UnstableApi::class)
        override fun readDiscontinuity(): Long {
            // TIME_UNSET means no discontinuity is pending.
            return C.TIME_UNSET
        }

        @OptIn(UnstableApi::class)
        override fun reevaluateBuffer(positionUs: Long) {

        }

        @OptIn(UnstableApi::class)
        override fun continueLoading(loadingInfo: LoadingInfo): Boolean {
            // Returning false reports that no loading progress was made.
            return false
        }

        @OptIn(UnstableApi::class)
        override fun isLoading(): Boolean {
            return false
        }

        @OptIn(UnstableApi::class)
        override fun getNextLoadPositionUs(): Long {
            // TIME_END_OF_SOURCE here and in getBufferedPositionUs says that nothing is left to
            // load.
            return C.TIME_END_OF_SOURCE
        }

        @OptIn(UnstableApi::class)
        override fun getBufferedPositionUs(): Long {
            return C.TIME_END_OF_SOURCE
        }

        @OptIn(UnstableApi::class)
        override fun seekToUs(positionUs: Long): Long {
            // Every seek lands at 0, which matches the zero-length timeline.
            return 0
        }

        @OptIn(UnstableApi::class)
        override fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters): Long {
            // No adjustment is needed, since every seek resolves to 0.
            return 0
        }
    }
}
