package com.valsafen.android.internal.cache.media3

import M2.c_2
import M2.h_2
import M2.r_2
import M2.t_2
import android.content.Context
import com.valsafen.android.internal.cachingtasks.CacheDirectories
import com.valsafen.android.internal.datasource.HttpDataSource
import com.valsafen.android.internal.network.InterceptingNetwork
import d3.u_2
import java.io.File

internal class MediaCacheProvider {
  /**
   * Process-wide instances, each created at most once under the companion's lock.
   */
  companion object {
    private var databaseProvider: K2.b_2? = null
    private var downloadIndex: u_2? = null
    private var cache: M2.a_2? = null
    private var downloadManager: ExoDownloadManager? = null
    private var cacheDataSourceFactory: c_2.c_3? = null
    private val cacheKeyFactory: h_2 = h_2.a

    @Synchronized
    fun getDatabaseProvider(context: Context): K2.b_2 =
      databaseProvider
        ?: K2.c_2(context).also {
          databaseProvider = it
        }

    @Synchronized
    fun getDownloadIndex(context: Context): u_2 =
      downloadIndex
        ?: androidx.media3.exoplayer.offline.a_2(getDatabaseProvider(context), "THEOCache").also {
          downloadIndex = it
        }

    @Synchronized
    fun getCache(context: Context): M2.a_2 =
      cache
        ?: t_2(
          File(CacheDirectories.getMedia3CacheDirectory(context)),
          r_2(),
          getDatabaseProvider(context)
        ).also {
          cache = it
        }

    /**
     * Builds a new factory on every call, over the shared cache and key factory, with an upstream
     * from the given network.
     */
    fun getCacheDataSourceFactory(context: Context, network: InterceptingNetwork): c_2.c_3 =
        c_2.c_3()
          .h(getCache(context))
          .i(getCacheKeyFactory())
          .k(HttpDataSource.HttpDataSourceFactory(network))

    fun getCacheKeyFactory(): h_2 {
      return cacheKeyFactory
    }

    /**
     * Only the first caller's network is used; later calls return the existing manager whatever
     * network they pass.
     */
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
