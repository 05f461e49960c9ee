/*
 * Builds a media3 Downloader for each DownloadRequest. DASH, HLS and progressive content each get
 * their own downloader, and all of them write through the shared cache data source factory and run
 * on the given executor. The content type comes from the request's URI and MIME type.
 * buildMediaItem turns the request into a MediaItem, keeping stream keys for DASH and HLS and
 * leaving them out for progressive files.
 */
package com.valsafen.android.internal.download

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.dash.offline.DashDownloader
import androidx.media3.exoplayer.hls.offline.HlsDownloader
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import java.util.concurrent.Executor

class DownloaderFactory(
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val executor: Executor
): androidx.media3.exoplayer.offline.DownloaderFactory {

    /**
     * Builds the media item to download from the given request.
     */
    @OptIn(UnstableApi::class)
    fun buildMediaItem(downloadRequest: DownloadRequest, withDRM: Boolean = true): MediaItem {
        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.setUri(downloadRequest.uri)
        if (withDRM) {
            // When withDRM is false, downloadRequest.streamKeys are never passed to the builder.
            mediaItemBuilder.setStreamKeys(downloadRequest.streamKeys)
        }
        // The custom cache key is copied in both branches, so cached data is keyed the same way
        // whether or not stream keys were set.
        mediaItemBuilder.setCustomCacheKey(downloadRequest.customCacheKey)
        return mediaItemBuilder.build();
    }

    override fun createDownloader(request: DownloadRequest): Downloader {
        // The MIME type wins when present; otherwise the URI extension decides. For example, a URI
        // ending in .m3u8 with no MIME type yields CONTENT_TYPE_HLS.
        val contentType = Util.inferContentTypeForUriAndMimeType(request.uri, request.mimeType)
        // Only DASH, HLS and OTHER are handled. Smooth Streaming or RTSP content falls to else and
        // throws IllegalArgumentException.
        return when(contentType) {
            C.CONTENT_TYPE_DASH -> {
                DashDownloader(
                    buildMediaItem(request),
                    cacheDataSourceFactory,
                    executor
                )
            }
            C.CONTENT_TYPE_HLS -> {
                HlsDownloader(
                    buildMediaItem(request),
                    cacheDataSourceFactory,
                    executor
                )
            }
            // For plain files such as .mp4, withDRM = false keeps stream keys off the item, and
            // the downloader fetches the whole resource.
            C.CONTENT_TYPE_OTHER -> {
                ProgressiveDownloader(buildMediaItem(request, withDRM = false), cacheDataSourceFactory, executor)
            }
            else -> throw IllegalArgumentException("Unsupported type: $contentType")
        }
    }
}
