package com.valsafen.android.internal.cache.media3

import L2.l_2
import M2.c_2
import M2.h_2
import android.content.Context
import android.util.Log
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.datasource.HttpDataSource
import com.valsafen.android.internal.download.DownloaderFactory
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.network.InterceptingNetwork
import d3.k_2
import d3.u_2
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Listener of k_2 that mirrors download state into downloadByRequestId and forwards changes to its
 * own listeners.
 */
internal class ExoDownloadManager(
  context: Context,
  private val network: InterceptingNetwork,
  private val cache: M2.a_2,
  private val cacheKeyFactory: h_2,
  private val downloadIndex: u_2
) : EventDispatcher2<Any>(),
  k_2.d_2 {

  /**
   * Copy-on-write, so listeners may be added or removed while a notification loop is running.
   */
  private val listeners = CopyOnWriteArrayList<Listener>()

  interface Listener {
    fun onDownloadChanged(download: d3.a_2, finalException: Exception?)

    fun onDownloadRemoved(download: d3.a_2)
  }

  /**
   * At most 6 threads, shared by every downloader the factory creates.
   */
  private val downloadExecutor = Executors.newFixedThreadPool(6)

  private val downloadManager: k_2

  init {
    val upstreamFactory = l_2.a_2(
      context,
      HttpDataSource.HttpDataSourceFactory(network)
    )
    val cacheDataSourceFactory = c_2.c_3()
      .h(cache)
      .i(cacheKeyFactory)
      .k(upstreamFactory)
    val downloaderFactory = DownloaderFactory(cacheDataSourceFactory, downloadExecutor)
    val downloadManager = k_2(context, downloadIndex, downloaderFactory)
    downloadManager.o()
    downloadManager.d(this)
    this.downloadManager = downloadManager
  }

  private val downloadByRequestId: MutableMap<String, d3.a_2> = LinkedHashMap()

  // Used to indicate downloads which are temporarily removed to perform a restart. For these
  // downloads we must not notify listeners of their removal.
  private val temporarilyRemovedDownloads: MutableSet<DownloadRequest> = LinkedHashSet()

  private val job = Job()

  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

  private val initialized = CompletableDeferred<Boolean>(job)

  suspend fun ensureInitialized() {
    // Fast path once h() holds; otherwise waits for onInitialized to complete the deferred.
    if (downloadManager.h()) return
    initialized.await()
  }

  /**
   * The cursor is read on the main dispatcher. A K2.a_2 while querying yields an empty list
   * instead of throwing.
   */
  suspend fun getTerminalDownloads(): List<d3.a_2> = scope.async(Dispatchers.Main) {
    try {
      // Completed (3) and failed (4) downloads
      val downloadCursor =
        downloadIndex.getDownloads(3, 4)
      downloadCursor.use {
        buildList<d3.a_2>(it.count) {
          while (it.moveToNext()) {
            add(it.download)
          }
        }
      }
    } catch (e: K2.a_2) {
      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.e("THEO_Cache", "Failed to load terminal downloads: ${e.message}", e)
      }
      emptyList<d3.a_2>()
    }
  }.await()

  fun setDownloadStopReason(id: String, stopReason: Int) {
    downloadManager.s(id, stopReason)
  }

  // Modify the Download Manager

  fun addDownload(request: DownloadRequest) {
    check(downloadManager.h())
    // Added with stop reason 1000, the same value pauseDownload sets, so new downloads stay
    // stopped until resumeDownload sets 0.
    downloadManager.c(request, 1000)
  }

  fun pauseDownload(requestId: String) {
    check(downloadManager.h())
    downloadManager.s(requestId, 1000)
  }

  fun resumeDownload(requestId: String) {
    check(downloadManager.h())
    downloadManager.s(requestId, 0)
  }

  fun removeDownload(request: DownloadRequest) {
    check(downloadManager.h())
    // Clear any restart mark so the resulting onDownloadRemoved reaches listeners.
    temporarilyRemovedDownloads.remove(request)
    downloadManager.p(request.i)
  }

  fun removeDownloadedFiles(request: DownloadRequest) {
    check(downloadManager.h())
    // Mark before p() so the removal callback is swallowed; the request is then re-added stopped,
    // like addDownload.
    temporarilyRemovedDownloads.add(request)
    downloadManager.p(request.i)
    downloadManager.c(request, 1000)
  }

  fun addListener(listener: Listener) {
    listeners.add(listener)
  }

  fun removeListener(listener: Listener) {
    listeners.remove(listener)
  }

  private fun notifyDownloadChanged(download: d3.a_2, finalException: Exception? = null) {
    listeners.forEach { listener ->
      listener.onDownloadChanged(download, finalException)
    }
  }

  private fun notifyDownloadRemoved(download: d3.a_2) {
    listeners.forEach { listener ->
      listener.onDownloadRemoved(download)
    }
  }

  // DownloadManager.Listener

  override fun onInitialized(downloadManager: k_2) {
    check(downloadManager.h())
    for (download in downloadManager.e()) {
      downloadByRequestId[download.a.i] = download
      // Queued (0) or downloading (2)
      if (download.b == 0 || download.b == 2) {
        // Downloads found queued or downloading are stopped with reason 1000 before q() runs.
        pauseDownload(download.a.i)
      }
    }
    downloadManager.q()
    for ((_, download) in downloadByRequestId) {
      notifyDownloadChanged(download)
    }
    // Terminal downloads are merged later; completing initialized below does not wait for this
    // coroutine.
    scope.launch {
      val terminalDownloads = getTerminalDownloads()
      terminalDownloads.forEach { download ->
        downloadByRequestId[download.a.i] = download
      }
      terminalDownloads.forEach { download ->
        notifyDownloadChanged(download)
      }
    }
    initialized.complete(true)
  }

  override fun onDownloadChanged(downloadManager: k_2, download: d3.a_2, finalException: Exception?) {
    // Any change clears the restart mark, so a later real removal notifies listeners.
    temporarilyRemovedDownloads.remove(download.a)
    val requestId = download.a.i
    downloadByRequestId[requestId] = download
    notifyDownloadChanged(download, finalException)
  }

  override fun onDownloadRemoved(downloadManager: k_2, download: d3.a_2) {
    if (temporarilyRemovedDownloads.remove(download.a)) {
      // Removed as part of a restart. Don't notify listeners.
      return
    }
    downloadByRequestId.remove(download.a.i)
    notifyDownloadRemoved(download)
  }

  override fun onRequirementsStateChanged(downloadManager: k_2, requirements: Requirements, notMetRequirements: Int) {
    // Zero means every requirement is met; only unmet ones are logged.
    if (notMetRequirements == 0) return
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.v("THEO_Cache", "Caching paused because of requirements that are not met: $notMetRequirements")
    }
  }

}
