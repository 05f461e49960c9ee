/*
 * Wraps a Media3 DownloadManager whose downloads read through a cache-backed data source on the
 * intercepting network, and keeps an in-memory map of download state keyed by request id. The
 * manager starts paused. Once it reports initialization, queued or downloading entries get stop
 * reason 1000, downloads resume, and current plus completed or failed downloads from the index are
 * pushed to registered listeners. Callers must await ensureInitialized before the mutating
 * methods, which check initialization and throw otherwise. Manager callbacks update the map and
 * fan out to listeners, except removals made by removeDownloadedFiles, which are swallowed through
 * a set of marked requests.
 */
package com.valsafen.android.internal.cache.media3

import android.content.Context
import androidx.media3.database.DatabaseIOException
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import android.util.Log
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.datasource.HttpDataSource
import com.valsafen.android.internal.download.DownloaderFactory
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.network.InterceptingNetwork
import androidx.media3.exoplayer.offline.WritableDownloadIndex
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
 * Listener of the DownloadManager that mirrors download state into downloadByRequestId and forwards changes to its
 * own listeners.
 */
internal class ExoDownloadManager(
  context: Context,
  private val network: InterceptingNetwork,
  private val cache: Cache,
  private val cacheKeyFactory: CacheKeyFactory,
  private val downloadIndex: WritableDownloadIndex
) : EventDispatcher2<Any>(),
  DownloadManager.Listener {

  /**
   * Copy-on-write, so a listener can add or remove listeners while a notify loop iterates over the
   * snapshot, without a ConcurrentModificationException.
   */
  private val listeners = CopyOnWriteArrayList<Listener>()

  interface Listener {
    fun onDownloadChanged(download: Download, finalException: Exception?)

    fun onDownloadRemoved(download: Download)
  }

  /**
   * Pool of six threads shared by every downloader the DownloaderFactory below builds.
   */
  private val downloadExecutor = Executors.newFixedThreadPool(6)

  private val downloadManager: DownloadManager

  init {
    // HTTP reads go through HttpDataSourceFactory on the intercepting network, and
    // DefaultDataSource wraps it so that non-HTTP URIs such as local files can still be opened.
    val upstreamFactory = DefaultDataSource.Factory(
      context,
      HttpDataSource.HttpDataSourceFactory(network)
    )
    // Downloads write into the shared cache with the key factory MediaCacheProvider also hands
    // out, so the bytes are found again under the same keys.
    val cacheDataSourceFactory = CacheDataSource.Factory()
      .setCache(cache)
      .setCacheKeyFactory(cacheKeyFactory)
      .setUpstreamDataSourceFactory(upstreamFactory)
    val downloaderFactory = DownloaderFactory(cacheDataSourceFactory, downloadExecutor)
    val downloadManager = DownloadManager(context, downloadIndex, downloaderFactory)
    // Paused before this listener is attached, so nothing starts until onInitialized has set stop
    // reasons and called resumeDownloads.
    downloadManager.pauseDownloads()
    downloadManager.addListener(this)
    this.downloadManager = downloadManager
  }

  /**
   * Last known Download per request id, in insertion order. It is seeded at initialization and
   * then overwritten or removed by the manager callbacks.
   */
  private val downloadByRequestId: MutableMap<String, Download> = LinkedHashMap()

  // Used to indicate downloads which are temporarily removed to perform a restart. For these
  // downloads we must not notify listeners of their removal.
  private val temporarilyRemovedDownloads: MutableSet<DownloadRequest> = LinkedHashSet()

  private val job = Job()

  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

  /**
   * A child of job, so cancelling job also cancels anyone awaiting it. It is completed only in
   * onInitialized.
   */
  private val initialized = CompletableDeferred<Boolean>(job)

  suspend fun ensureInitialized() {
    // Fast path once isInitialized() holds; otherwise waits for onInitialized to complete the deferred.
    if (downloadManager.isInitialized) return
    initialized.await()
  }

  /**
   * The cursor is read on the main dispatcher. A DatabaseIOException while querying yields an empty list
   * instead of throwing.
   */
  suspend fun getTerminalDownloads(): List<Download> = scope.async(Dispatchers.Main) {
    try {
      // Completed (3) and failed (4) downloads
      val downloadCursor =
        downloadIndex.getDownloads(3, 4)
      // use closes the cursor even if reading a row throws.
      downloadCursor.use {
        // count only sizes the list. Rows are read by advancing moveToNext until it returns false.
        buildList<Download>(it.count) {
          while (it.moveToNext()) {
            add(it.download)
          }
        }
      }
    } catch (e: DatabaseIOException) {
      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.e("THEO_Cache", "Failed to load terminal downloads: ${e.message}", e)
      }
      emptyList<Download>()
    }
  }.await()

  fun setDownloadStopReason(id: String, stopReason: Int) {
    downloadManager.setStopReason(id, stopReason)
  }

  // Modify the Download Manager

  fun addDownload(request: DownloadRequest) {
    check(downloadManager.isInitialized)
    // New requests enter with stop reason 1000, so they stay stopped until resumeDownload sets the
    // reason to 0.
    downloadManager.addDownload(request, 1000)
  }

  fun pauseDownload(requestId: String) {
    check(downloadManager.isInitialized)
    // Pausing and resuming only change the stop reason. 1000 holds the download, and 0 lets the
    // manager schedule it again.
    downloadManager.setStopReason(requestId, 1000)
  }

  fun resumeDownload(requestId: String) {
    check(downloadManager.isInitialized)
    downloadManager.setStopReason(requestId, 0)
  }

  fun removeDownload(request: DownloadRequest) {
    check(downloadManager.isInitialized)
    // Clears any restart mark first, so this removal reaches onDownloadRemoved as a real one and
    // listeners are told.
    temporarilyRemovedDownloads.remove(request)
    downloadManager.removeDownload(request.id)
  }

  fun removeDownloadedFiles(request: DownloadRequest) {
    check(downloadManager.isInitialized)
    // Mark before removeDownload() so the removal callback is swallowed; the request is then re-added stopped,
    // like addDownload.
    temporarilyRemovedDownloads.add(request)
    downloadManager.removeDownload(request.id)
    downloadManager.addDownload(request, 1000)
  }

  fun addListener(listener: Listener) {
    listeners.add(listener)
  }

  fun removeListener(listener: Listener) {
    listeners.remove(listener)
  }

  private fun notifyDownloadChanged(download: Download, finalException: Exception? = null) {
    listeners.forEach { listener ->
      listener.onDownloadChanged(download, finalException)
    }
  }

  private fun notifyDownloadRemoved(download: Download) {
    listeners.forEach { listener ->
      listener.onDownloadRemoved(download)
    }
  }

  // DownloadManager.Listener

  override fun onInitialized(downloadManager: DownloadManager) {
    check(downloadManager.isInitialized)
    for (download in downloadManager.currentDownloads) {
      downloadByRequestId[download.request.id] = download
      // Queued (0) or downloading (2)
      if (download.state == 0 || download.state == 2) {
        // Downloads found queued or downloading are stopped with reason 1000 before resumeDownloads() runs.
        pauseDownload(download.request.id)
      }
    }
    // Runs only after the stop reasons above are queued, so downloads found active are not
    // restarted here. Each one waits for resumeDownload.
    downloadManager.resumeDownloads()
    for ((_, download) in downloadByRequestId) {
      notifyDownloadChanged(download)
    }
    // Terminal downloads are loaded from the index in a separate coroutine, so they can reach
    // listeners after initialized is completed below.
    scope.launch(Dispatchers.Main) {
      val terminalDownloads = getTerminalDownloads()
      terminalDownloads.forEach { download ->
        downloadByRequestId[download.request.id] = download
      }
      terminalDownloads.forEach { download ->
        notifyDownloadChanged(download)
      }
    }
    // Releases every ensureInitialized caller suspended on the deferred.
    initialized.complete(true)
  }

  override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
    // Any change for a request ends its restart mark, so a later removal of that request is
    // reported normally.
    temporarilyRemovedDownloads.remove(download.request)
    val requestId = download.request.id
    downloadByRequestId[requestId] = download
    notifyDownloadChanged(download, finalException)
  }

  override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
    if (temporarilyRemovedDownloads.remove(download.request)) {
      // Removed as part of a restart. Don't notify listeners.
      return
    }
    // Only real removals drop the entry. During a restart the old entry stays until the re-added
    // request's change replaces it.
    downloadByRequestId.remove(download.request.id)
    notifyDownloadRemoved(download)
  }

  override fun onRequirementsStateChanged(downloadManager: DownloadManager, requirements: Requirements, notMetRequirements: Int) {
    // Zero means every requirement is met, so nothing is logged.
    if (notMetRequirements == 0) return
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.v("THEO_Cache", "Caching paused because of requirements that are not met: $notMetRequirements")
    }
  }

}
