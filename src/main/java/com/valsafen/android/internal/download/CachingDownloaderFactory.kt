/*
 * Builds media3 Downloaders for a DownloadRequest, choosing the kind by the content type inferred
 * from the request's URI and MIME type. DASH and HLS requests go through segment downloader
 * factories that are built lazily and then reused, and they share the given cache data source
 * factory and executor. Other content gets a new ProgressiveDownloader for the request's byte
 * range. Each request is first turned into a MediaItem carrying its URI and custom cache key, plus
 * its stream keys for segmented content. Any other inferred type makes createDownloader throw
 * IllegalArgumentException.
 */
package com.valsafen.android.internal.download

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.dash.offline.DashDownloader
import androidx.media3.exoplayer.hls.offline.HlsDownloader
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.DownloaderFactory
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import java.util.concurrent.Executor

internal class CachingDownloaderFactory(private val cacheDataSourceFactory: CacheDataSource.Factory, private val executor: Executor) :
    DownloaderFactory {

    /**
     * Built on the first DASH request and reused after that, so createDownloader sets the start
     * position and duration before every create call.
     */
    val dashDownloaderFactory by lazy {
        DashDownloader.Factory(cacheDataSourceFactory).apply {
            setExecutor(executor)
        }
    }

    val hlsDownloaderFactory by lazy {
        HlsDownloader.Factory(cacheDataSourceFactory).apply {
            setExecutor(executor)
        }
    }

    /**
     * Progressive downloads pass false because they take the MediaItem without stream keys.
     */
    fun DownloadRequest.createMediaItem(withStreamKeys: Boolean = true): MediaItem {
        return MediaItem.Builder().also {
            it.setUri(uri)
            if (withStreamKeys) {
                it.setStreamKeys(streamKeys)
            }
            it.setCustomCacheKey(customCacheKey)
        }.build()
    }

    override fun createDownloader(request: DownloadRequest): Downloader {
        return when (val contentType = Util.inferContentType(request.uri, request.mimeType)) {
            C.TYPE_DASH -> dashDownloaderFactory.run {
                // A request without a time range resets these to start 0 and an unset duration, so
                // no values from an earlier request are kept.
                setStartPositionUs(request.timeRange?.startPositionUs ?: 0L)
                setDurationUs(request.timeRange?.durationUs ?: C.TIME_UNSET)
                create(request.createMediaItem())
            }
            C.TYPE_HLS -> hlsDownloaderFactory.run {
                setStartPositionUs(request.timeRange?.startPositionUs ?: 0L)
                setDurationUs(request.timeRange?.durationUs ?: C.TIME_UNSET)
                create(request.createMediaItem())
            }
            // A null byte range becomes offset 0 with an unset length.
            C.TYPE_OTHER -> ProgressiveDownloader(
                request.createMediaItem(false),
                cacheDataSourceFactory,
                executor,
                request.byteRange?.offset ?: 0,
                request.byteRange?.length ?: C.LENGTH_UNSET.toLong()
            )
            else -> throw IllegalArgumentException("Unsupported type: $contentType")
        }
    }
}
