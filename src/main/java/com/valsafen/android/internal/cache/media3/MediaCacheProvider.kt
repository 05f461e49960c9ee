/*
 * Holds process-wide, lazily created singletons for the media cache stack: one database provider
 * shared by the download index and the SimpleCache, the cache itself, and one ExoDownloadManager
 * built from them. Synchronized getters create each object on first call and return the stored one
 * afterwards, so the context and network passed on later calls are ignored. Cache data source
 * factories are instead built fresh on each call, but all wrap the shared cache.
 */
package com.valsafen.android.internal.cache.media3

import android.content.Context
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.WritableDownloadIndex
import com.valsafen.android.internal.cachingtasks.CacheDirectories
import com.valsafen.android.internal.datasource.HttpDataSource
import com.valsafen.android.internal.network.InterceptingNetwork
import java.io.File

internal class MediaCacheProvider {
  companion object {
    private var databaseProvider: DatabaseProvider? = null
    private var downloadIndex: WritableDownloadIndex? = null
    private var cache: Cache? = null
    private var downloadManager: ExoDownloadManager? = null
    private var cacheDataSourceFactory: CacheDataSource.Factory? = null
    /**
     * DEFAULT keys entries by the data spec's key, or by its URI when no key is set. Downloads and
     * playback both use it, so they address the same entries.
     */
    private val cacheKeyFactory: CacheKeyFactory = CacheKeyFactory.DEFAULT

    @Synchronized
    fun getDatabaseProvider(context: Context): DatabaseProvider =
      databaseProvider
        ?: StandaloneDatabaseProvider(context).also {
          databaseProvider = it
        }

    @Synchronized
    fun getDownloadIndex(context: Context): WritableDownloadIndex =
      downloadIndex
        ?: DefaultDownloadIndex(getDatabaseProvider(context), "THEOCache").also {
          downloadIndex = it
        }

    /**
     * NoOpCacheEvictor never evicts, so the cache only shrinks when content is removed explicitly.
     */
    @Synchronized
    fun getCache(context: Context): Cache =
      cache
        ?: SimpleCache(
          File(CacheDirectories.getMedia3CacheDirectory(context)),
          NoOpCacheEvictor(),
          getDatabaseProvider(context)
        ).also {
          cache = it
        }

    /**
     * Not synchronized and not stored, so each call returns a new factory. Its upstream is the
     * HTTP factory directly, without the DefaultDataSource wrapper used for downloads.
     */
    fun getCacheDataSourceFactory(context: Context, network: InterceptingNetwork): CacheDataSource.Factory =
        CacheDataSource.Factory()
          .setCache(getCache(context))
          .setCacheKeyFactory(getCacheKeyFactory())
          .setUpstreamDataSourceFactory(HttpDataSource.HttpDataSourceFactory(network))

    fun getCacheKeyFactory(): CacheKeyFactory {
      return cacheKeyFactory
    }

    @Synchronized
    fun getDownloadManager(
      context: Context,
      network: InterceptingNetwork
    ): ExoDownloadManager =
      downloadManager
        ?: ExoDownloadManager(
          context,
          network,
          getCache(context),
          getCacheKeyFactory(),
          getDownloadIndex(context)
        ).also {
          downloadManager = it
        }
  }
}
