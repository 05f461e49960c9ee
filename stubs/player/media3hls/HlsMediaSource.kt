// Stand-in for Media3's HLS module (androidx.media3:media3-exoplayer-hls), which the registry refuses here.
// Only the factory members the player's MediaSourceFactory calls; an HLS source fails to prepare with an error.
package androidx.media3.exoplayer.hls

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import java.io.IOException

class HlsMediaSource private constructor(private val item: MediaItem) : BaseMediaSource() {
    class Factory(@Suppress("UNUSED_PARAMETER") dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
        /**
         * Ignores its argument and returns this factory, as the two setters below do; Media3
         * stores each setting.
         */
        fun setAllowChunklessPreparation(allow: Boolean): Factory = this
        override fun setDrmSessionManagerProvider(provider: DrmSessionManagerProvider): Factory = this
        override fun setLoadErrorHandlingPolicy(policy: LoadErrorHandlingPolicy): Factory = this
        override fun getSupportedTypes(): IntArray = intArrayOf(2)
        override fun createMediaSource(mediaItem: MediaItem): MediaSource = HlsMediaSource(mediaItem)
    }

    override fun getMediaItem(): MediaItem = item
    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {}
    override fun releaseSourceInternal() {}
    /**
     * Always throws; Media3 throws here only after loading a playlist failed.
     */
    override fun maybeThrowSourceInfoRefreshError() = throw IOException("HLS playback is not available in this build")
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        throw IllegalStateException("HLS playback is not available in this build")
    override fun releasePeriod(mediaPeriod: MediaPeriod) {}
}
