/*
 * Drives one caching task. It takes a SourceCacher from the registry's matching factory, or from
 * the ExoSourceCacher factory, and turns the cacher's callbacks into status, progress and error
 * events plus listener updates. Public start and pause go through CacheService with the task id,
 * while startInternal and pauseInternal act on the cacher directly. Removal has two phases: remove
 * sets a removing flag and, while loading, pauses first, so that a later IDLE state or error
 * completes it. DRM key ids gathered during offline license creation are stored per task id and
 * dropped on failure or removal.
 */
package com.valsafen.android.internal.cache

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskLicense
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.core.cache.SourceCacher
import com.valsafen.android.core.cache.model.CachingTaskEntry
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.internal.cacheevents.ErrorEvent2
import com.valsafen.android.internal.cacheevents.ProgressEvent2
import com.valsafen.android.internal.cacheevents.StatusEvent
import com.valsafen.android.internal.cache.media3.ExoSourceCacher
import com.valsafen.android.internal.cachingtasks.CachingTaskLicenseImpl
import com.valsafen.android.internal.cachingtasks.SourceCacherRegistry
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.range.TimeRangesImpl
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage
import com.valsafen.mediacodec.bridge.MediaControllerFactory
import java.util.Date
import java.util.UUID

class CachingTaskImpl internal constructor(
  override val id: String,
  override val source: SourceDescription,
  override val parameters: CachingParameters,
  val progress: CachingTaskProgressImpl,
  applicationContext: Context,
  network: InterceptingNetwork,
  httpClientBridge: HttpClientBridge,
  sourceCacherRegistry: SourceCacherRegistry
) : EventDispatcher2<Any>(), CachingTask, SourceCacher.EventsListener {

  interface Listener {
    fun onUpdateTask(cachingTask: CachingTaskImpl, entry: CachingTaskEntry)

    fun onRemoveTask(cachingTask: CachingTaskImpl)
  }

  private val sourceCacher: SourceCacher

  private val license: CachingTaskLicense

  override var error: CachingTaskError? = null
    private set

  override var progressNotificationId: Int? = null
    private set

  override var statusNotificationId: Int? = null
    private set

  private var listener: Listener? = null


  /**
   * Makes finishRemoval run its work at most once, however many IDLE states or errors arrive while
   * removing.
   */
  private var removed = false

  /**
   * Set only by remove. While true, an error or an IDLE status completes the removal instead of
   * being reported.
   */
  private var removing = false

  /**
   * Collects key ids across the successful license events of one offline license creation. Each
   * save stores the whole list gathered so far.
   */
  private val keyIds: MutableList<UUID> = mutableListOf()

  private var mediaControllerFactory: MediaControllerFactory

  /**
   * True from the start of an offline license creation until it finishes or fails. Renewal
   * requests are ignored in between.
   */
  private var offlineSessionCreationStarted = false


  init {
    this.mediaControllerFactory = MediaControllerFactory()
    // The cacher must exist, be initialised and have this task as its listener before
    // removeFilesIfExpired below, which calls into it.
    this.sourceCacher = (sourceCacherRegistry.getFactory(source, parameters) ?: ExoSourceCacher.Factory)
      .createSourceCacher(applicationContext, network)
    this.sourceCacher.init(id, source, parameters, httpClientBridge, mediaControllerFactory)
    this.sourceCacher.setEventsListener(this)
    this.license = CachingTaskLicenseImpl(this)

    removeFilesIfExpired()
  }

  override val status: CachingTaskStatus
    get() = progress.status


  /**
   * Before any progress has been copied, cached is null and an empty range list is returned
   * instead.
   */
  override val cached: TimeRanges
    get() = progress.cached ?: TimeRangesImpl(emptyList())


  override val duration: Double
    get() = progress.duration

  override val bytes: Long
    get() = progress.bytes

  override val bytesCached: Long
    get() =  progress.bytesCached

  override val secondsCached: Double
    get() = progress.secondsCached

  override val percentageCached: Double
    get() = progress.percentageCached


  override fun license(): CachingTaskLicense = license

  fun setListener(listener: Listener?) {
    this.listener = listener
  }

  internal fun initializeNotificationIds(statusId: Int, progressId: Int) {
    statusNotificationId = statusId
    progressNotificationId = progressId
  }

  internal fun notificationIdsInitialized(): Boolean {
    return statusNotificationId != null && progressNotificationId != null
  }

  /**
   * Order matters: cached data and DRM data go first, then the listener is told the task is gone.
   * A second call returns early.
   */
  internal fun finishRemoval() {
    if (removed) {
      return
    }
    removed = true
    sourceCacher.removeAll()
    clearDrmData()
    listener?.onRemoveTask(this)
  }

  internal fun clearDrmData() {
    // When no storage instance exists, the flag and key ids are left unchanged as well.
    DrmOfflineSessionStorage.getInstance()?.let {
      offlineSessionCreationStarted = false
      keyIds.clear()
      it.removeTaskDrmData(id)
    }
  }

  internal fun removeFilesIfExpired() {
    // An expiration date earlier than now deletes only the cached files; the task object and its
    // state stay.
    if (parameters.expirationDate.before(Date())) {
      if (TheoLogger.IS_LOGGING_ENABLED) Log.i("THEO_Cache", "Caching task is expired, removing the files.")
      sourceCacher.removeFiles()
    }
  }

  override fun onError(error: CachingTaskError) {

    // A failure during removal ends the removal; it is not recorded or dispatched as an error.
    if (removing) {
      finishRemoval()
      return
    }
    this.error = error
    onStateChange(CachingTaskStatus.ERROR)
    dispatchEvent(ErrorEvent2(Date(), error))
  }

  override fun onFinishOfflineLicenseCreation() {
    if (TheoLogger.IS_LOGGING_ENABLED) Log.v("THEO_Cache", "Caching task license creation finished.")
    offlineSessionCreationStarted = false
    keyIds.clear()
  }

  override fun onOfflineLicenseEvent(keys: List<UUID>, error: CachingTaskError?, keepFiles: Boolean) {
    // On success, keys are appended and the list is saved only if non-empty. On failure, caching
    // pauses, files are deleted unless keepFiles is set, and onError reports the error, or
    // finishes removal if one is pending.
    if (error == null) {
      if (TheoLogger.IS_LOGGING_ENABLED) Log.v("THEO_Cache", "Caching task license creation: OK")
      keyIds.addAll(keys)
      DrmOfflineSessionStorage.getInstance()?.let {
        if (keyIds.isNotEmpty()){
          it.saveTaskDrmData(id, keyIds)
        }
      }
    } else {
      if (TheoLogger.IS_LOGGING_ENABLED) Log.v("THEO_Cache", "Caching task license creation Error: ${error.description}")
      keyIds.clear()
      offlineSessionCreationStarted = false
      sourceCacher.pause()
      if (!keepFiles) {
        sourceCacher.removeFiles()
      }
      this.onError(error)
    }
  }

  override fun onProgress() {
    // Copies every progress figure from the cacher, turning byte counts into Long. It then hands
    // the listener an entry that uses the id for both of its first two fields.
    progress.duration = sourceCacher.duration
    progress.bytes = sourceCacher.bytes.toLong()
    progress.bytesCached = sourceCacher.bytesCached.toLong()
    progress.cached = TimeRangesImpl.fromCoreTimeRanges(sourceCacher.cached)
    progress.secondsCached = sourceCacher.secondsCached
    progress.percentageCached = sourceCacher.percentageCached
    listener?.onUpdateTask(this, CachingTaskEntry(id, id, source, parameters, progress))
    dispatchEvent(ProgressEvent2(Date(), progress))
  }

  override fun onStartOfflineLicenseCreation() {
    if (TheoLogger.IS_LOGGING_ENABLED) Log.v("THEO_Cache", "Caching task license creation started.")
    keyIds.clear()
    offlineSessionCreationStarted = true
  }

  override fun onStateChange(status: CachingTaskStatus) {
    // Checked before the duplicate test, so an IDLE report completes removal even when the status
    // is already IDLE.
    if (removing && status == CachingTaskStatus.IDLE) {
      finishRemoval()
      return
    }
    // A repeated status causes no listener update and no event.
    if (progress.status == status) {
      return
    }
    progress.status = status
    listener?.onUpdateTask(this, CachingTaskEntry(id, id, source, parameters, progress))
    // Status events are dispatched synchronously, unlike the progress and error events.
    dispatchEventSync(StatusEvent(Date(), status))
    if (status == CachingTaskStatus.EVICTED) {
      // Listeners still receive the EVICTED event before all of them are removed.
      removeAllEventListeners()
    }
  }

  override fun pause() {
    CacheService.pauseCaching(AppContextHelper.singleTon.context, id)
  }

  internal fun pauseInternal() {
    sourceCacher.pause()
  }

  override fun remove() {
    // Repeated remove calls do nothing once removal has begun.
    if (removing) {
      return
    }
    removing = true
    // A loading task is paused first; removal then completes when the cacher reports IDLE or an
    // error.
    if (progress.status == CachingTaskStatus.LOADING) {
      pause()
    } else {
      finishRemoval()
    }
  }

  internal fun renew(configuration: DRMConfiguration?) {
    if (offlineSessionCreationStarted) {
      return
    }
    if (TheoLogger.IS_LOGGING_ENABLED) Log.i("THEO_Cache", "Renewing caching task license.")
    sourceCacher.renew(configuration)
  }

  override fun start() {
    // Clears any previous error first. On API 34 and up, a missing data-sync permission reports an
    // error and CacheService is not started.
    error = null
    if (Build.VERSION.SDK_INT >= 34) {
      // foreground service requires data sync permission since API 34
      if (AppContextHelper.singleTon.context.checkSelfPermission("android.permission.FOREGROUND_SERVICE_DATA_SYNC") == PackageManager.PERMISSION_DENIED
      ) {
        onError(
          CachingTaskError(
            ErrorCode.CACHE_SOURCE_ERROR,
            "Missing `android.permission.FOREGROUND_SERVICE_DATA_SYNC` permission in the application AndroidManifest.xml"
          )
        )
        return
      }
    }

    CacheService.startCaching(AppContextHelper.singleTon.context, id)
  }

  internal fun startInternal() {
    sourceCacher.start()
  }


}
