// Stand-in for Media3's HLS downloader (androidx.media3:media3-exoplayer-hls, refused here): only the constructor the
// player's DownloaderFactory calls. No HLS playlist can be parsed in this build, so a download fails with an error
// (the download manager marks it failed); remove() drops whatever the cache holds under the playlist's key.
package androidx.media3.exoplayer.hls.offline

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.offline.Downloader
import java.io.IOException
import java.util.concurrent.Executor

class HlsDownloader(
    private val mediaItem: MediaItem,
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    @Suppress("UNUSED_PARAMETER") executor: Executor,
) : Downloader {
    override fun download(progressListener: Downloader.ProgressListener?) =
        throw IOException("HLS downloads are not available in this build")

    override fun cancel() {}

    override fun remove() {
        val uri = mediaItem.localConfiguration?.uri ?: return
        val cache = cacheDataSourceFactory.cache ?: return
        cache.removeResource(cacheDataSourceFactory.cacheKeyFactory.buildCacheKey(DataSpec(uri)))
    }
}
