package com.valsafen.android.internal.cache.media3

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.source.MediaSource
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.cache.CacheStorageType
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.LicenseType
import com.valsafen.android.core.cache.SourceCacher
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.internal.cache.CacheAmount
import com.valsafen.android.internal.cache.SourceCacherFactory
import com.valsafen.android.internal.datasource.TypedSourceBundle
import com.valsafen.android.internal.datasource.getAsExoMimeType
import com.valsafen.android.internal.datasource.createExoSubtitleConfiguration
import com.valsafen.android.internal.download.getFirstFormatWithDrmInitData
import com.valsafen.android.internal.download.prepareAsync
import com.valsafen.android.internal.download.releaseOrRemoveLicense
import com.valsafen.android.internal.common.SourceTypeGuesser
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import com.valsafen.android.internal.drm4.getKeyIds
import com.valsafen.android.internal.drm4.hasNonNullWidevineSchemaData
import com.valsafen.android.internal.drm4.DrmSessionManagerProvider
import com.valsafen.android.internal.contentplayer.ContentPlayerType
import com.valsafen.android.internal.datasource.MediaSourceFactory
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.mediacodec.bridge.DrmOfflineSessionStorage
import com.valsafen.mediacodec.bridge.MediaControllerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

/**
 * Cache source implementation for Media3 ExoPlayer.
 *
 * Uses the [ExoDownloadManager] to download content under the hood.
 */
internal class ExoSourceCacher(
  private val context: Context,
  network: InterceptingNetwork,
) : SourceCacher, ExoDownloadManager.Listener {
  private lateinit var id: String
  private lateinit var source: SourceDescription
  private lateinit var parameters: CachingParameters
  private lateinit var typedSource: TypedSource
  private lateinit var amount: CacheAmount
  private lateinit var prepareJob: Deferred<Unit>

  // Media3 specific objects
  private lateinit var downloadHelper: DownloadHelper
  private val downloadManager = MediaCacheProvider.getDownloadManager(context, network)
  private val dataSourceFactory: DataSource.Factory by lazy {
    DefaultDataSource.Factory(
      context,
      MediaCacheProvider.getCacheDataSourceFactory(
        context,
        network
      )
    )
  }
  private val drmSessionManagerProvider by lazy {
    val playerGlobal = ValsaFenGlobal.getSharedInstance(context) as PlayerGlobalImpl
    DrmSessionManagerProvider(
      network,
      null,
      playerGlobal.contentProtectionIntegrationInitProvider
    )
  }
  private val mediaSourceFactory: MediaSource.Factory by lazy { MediaSourceFactory(dataSourceFactory) }
  internal var eventsListener: SourceCacher.EventsListener? = null
  /**
   * All jobs and listener callbacks run on the main thread; only the license download switches to
   * IO.
   */
  internal val scope = CoroutineScope(Dispatchers.Main)
  private var progressJob: Job? = null
  private var licenseJob: Job? = null

  // Update variables with latest download information.
  private var download: Download? = null
  private var request: DownloadRequest? = null
  private var duration: Double = -1.0

  suspend fun prepare() {
    downloadHelper.prepareAsync()

    updateDuration()

    // Put the source description in the app data of the download request.
    val appData = ValsaFenSerializer.toJson(source).toByteArray()
    // The request must be set before prepare returns, because pause, removeFiles and start join
    // prepareJob and then require it to be non-null.
    val downloadRequest = downloadHelper.getDownloadRequest(id, appData).also { request = it }

    // Immediately add a download for the content.
    downloadManager.ensureInitialized()
    downloadManager.addDownload(downloadRequest)
    downloadManager.addListener(this)
  }

  /**
   * Checks whether the DRM configuration support persistent licenses.
   */
  private fun isPersistentLicense(drmConfiguration: DRMConfiguration): Boolean {
    return drmConfiguration.widevine?.licenseType == LicenseType.PERSISTENT
  }

  /**
   * Retrieves and saves the DRM license for supported DRM configurations,
   * if the license has not yet been cached.
   *
   * @param drmConfiguration the drm configuration to retrieve the license for
   * @param isLicenseRenewal the license renewal status, to be set in the initial callback
   */
  private fun cacheLicense(drmConfiguration: DRMConfiguration?, isLicenseRenewal: Boolean = false) {
    // Only support persistent licenses to be cached.
    if (drmConfiguration == null || !isPersistentLicense(drmConfiguration)) return

    // Prevent parallel launches of the license cacher.
    if (licenseJob?.isActive == true) return

    licenseJob = scope.launch {
      // Waits for the helper to be prepared and the request to exist, since the license step reads
      // the helper's formats and the request's keySetId.
      prepareJob.join()

      // Option 1: do not cache a new license when one already exists, unless it is a renewal.
      if (!isLicenseRenewal && this@ExoSourceCacher.getOfflineLicense() != null) {
        return@launch
      }

      // Option 2: first, remove any cached/open licenses to prevent key response creation errors.
      // Then, create and save the offline license.
      cacheLicenseInternal(drmConfiguration, isLicenseRenewal)
    }
  }

  /**
   * Cache the DRM license, assumes it is going to be written to cache.
   * @param drmConfiguration   the drm configuration to retrieve the license for
   * @param isLicenseRenewal   the license renewal status, to be set in the initial callback
   * @return the license keySetId or null if it could not be created
   */
  suspend fun cacheLicenseInternal(drmConfiguration: DRMConfiguration?, isLicenseRenewal: Boolean = false): ByteArray? {
    // Without a format carrying DRM init data, null is returned and no license events are sent.
    val format = getFirstFormatWithDrmInitData(downloadHelper) ?: return null
    val drmInitData = checkNotNull(format.drmInitData)
    if (!drmInitData.hasNonNullWidevineSchemaData()) {
      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.w("THEO_Cache", "Cannot cache offline DRM license because no DRM init data found in manifest.")
      }
      return null
    }
    // The start event is sent only after the Widevine data check passes, so every start is
    // followed by a finish event from the finally block.
    eventsListener?.let { listener ->
      scope.launch(Dispatchers.Main) {
        listener.onStartOfflineLicenseCreation()
      }
    }
    try {
      // Download the offline license on background thread.
      val keySetId: ByteArray = withContext(Dispatchers.IO) {
        // Prepare the helper.
        val helper = OfflineLicenseHelper(
          drmSessionManagerProvider.build(drmConfiguration!!),
          DrmSessionEventListener.EventDispatcher()
        )

        // Download the license.
        try {
          // Remove any existing license from the offline storage.
          val existingLicenseKeySetId = this@ExoSourceCacher.getOfflineLicense()
          // A stored license is released or removed before the new download, so only one license
          // is kept for this source.
          if (existingLicenseKeySetId != null) {
            helper.releaseOrRemoveLicense(existingLicenseKeySetId)
          }
          helper.downloadLicense(format)
        } finally {
          // Always release the helper when done.
          helper.release()
        }
      }

      // Save the key set id and DRM session Ids for the renew and Cache-Control process that will come afterwards
      val keyIds = drmInitData.getKeyIds(C.WIDEVINE_UUID)
      saveKeySetIds(keySetId, keyIds)
      eventsListener?.let { listener ->
        scope.launch(Dispatchers.Main) {
          listener.onOfflineLicenseEvent(keyIds, null, isLicenseRenewal)
        }
      }
      return keySetId
    } catch (e: DrmSession.DrmSessionException) {
      eventsListener?.let { listener ->
        scope.launch(Dispatchers.Main) {
          listener.onOfflineLicenseEvent(
            emptyList(),
            CachingTaskError(
              ErrorCode.CACHE_CONTENT_PROTECTION_ERROR,
              e.message ?: "Error while creating offline license",
              e,
            ),
            isLicenseRenewal,
          )
        }
      }
      return null
    } finally {
      eventsListener?.let { listener ->
        scope.launch(Dispatchers.Main) {
          listener.onFinishOfflineLicenseCreation()
        }
      }
    }
  }

  /**
   * Stores the key set ids for this source through the download manager.
   */
  private fun saveKeySetIds(keySetId: ByteArray, drmSessionIds: List<UUID>) {
    // Store in the downloadManager because media3 manages all the Offline License saving and removing
    // through a corresponding DownloadRequest.
    val currentRequest = checkNotNull(request)
    // The request is re-added only when the keySetId changed. Adding under the same id updates the
    // existing download rather than starting a second one.
    if (!currentRequest.keySetId.contentEquals(keySetId)) {
      val updatedRequest = currentRequest.copyWithKeySetId(keySetId)
      request = updatedRequest
      downloadManager.addDownload(updatedRequest)
    }

    // Store the key set ids within the DrmOfflineSessionStorage singleton.
    val sessionStorage = checkNotNull(DrmOfflineSessionStorage.getInstance())
    // Store all sessionIds with the created keySetId as offline license
    sessionStorage.saveSessions(drmSessionIds, keySetId, null)
  }

  /**
   * Retrieves the latest offline license keySetId.
   */
  private fun getOfflineLicense(): ByteArray? {
    // Try the shortcut first.
    var keySetId: ByteArray? = request?.keySetId
    if (keySetId != null) {
      return keySetId
    }

    // The download manager has not stored the last keySetId yet,
    // but there is a chance it was saved in the storage.
    val sessionStorage = checkNotNull(DrmOfflineSessionStorage.getInstance())
    // Return the first keySetId found for the stored sessionIds
    keySetId = null
    // Returns the first non-null keySetId among the task's stored session ids, or null when none
    // is stored.
    for (sessionId in sessionStorage.getTaskDrmData(id)) {
      keySetId = sessionStorage.getOfflineKeySetId(sessionId)
      if (keySetId != null) {
        return keySetId
      }
    }
    return keySetId
  }

  private fun updateDuration() {
    val manifest = downloadHelper.manifest
    val manifestDuration: Duration? = when (manifest) {
      is HlsManifest -> {
        // C.TIME_UNSET marks an unknown duration and is mapped to null. For example, 90000000 us
        // becomes 90 s.
        manifest.mediaPlaylist.durationUs.takeIf { it != C.TIME_UNSET }?.microseconds
      }
      is DashManifest -> {
        // For example, durationMs 120000 gives a duration of 120.0 seconds.
        manifest.durationMs.takeIf { it != C.TIME_UNSET }?.milliseconds
      }
      else -> {
        null
      }
    }
    // -1.0 marks an unknown duration, which also covers progressive sources where there is no HLS
    // or DASH manifest.
    duration = manifestDuration?.toDouble(DurationUnit.SECONDS) ?: -1.0
  }

  private fun updateProgressJob() {
    val isDownloading = download?.state == Download.STATE_DOWNLOADING
    // Nothing to do when a running job already matches DOWNLOADING, or no job runs and the
    // download is in another state. This keeps one poller at most.
    if (isDownloading == (progressJob?.isActive == true)) {
      // The progress job already matches the download state
      return
    }
    // A running poller ends by itself at its next poll once the download leaves DOWNLOADING (a cancel here
    // skipped the last progress event of a completed download).
    if (isDownloading) {
      progressJob = scope.launch {
        var previousBytesDownloaded = 0L
        // Polls every 100 ms and reports progress only when bytesDownloaded changed. When the
        // requested amount is reached the download is paused, which ends this loop through the
        // state check.
        while (isActive) {
          if (download?.state != Download.STATE_DOWNLOADING) break

          val bytesDownloaded = download?.bytesDownloaded ?: 0L
          val hasDownloadedNewBytes = bytesDownloaded != previousBytesDownloaded
          if (hasDownloadedNewBytes) {
            eventsListener?.let { listener ->
              scope.launch(Dispatchers.Main) {
                listener.onProgress()
              }
            }

            // pause the caching if it is complete
            if (amount.isComplete(this@ExoSourceCacher)) {
              pause()
            }
            previousBytesDownloaded = bytesDownloaded
          }
          delay(100.milliseconds) // 100 ms -> 10 hz
        }

        // make sure when the download is done to trigger one last progress event
        if (download?.state == Download.STATE_COMPLETED) {
          eventsListener?.let { listener ->
            scope.launch(Dispatchers.Main) {
              listener.onProgress()
            }
          }
        }
      }
    }
  }


  override fun getBytes(): Double {
    // -1.0 means the content length is unknown or there is no download yet.
    return download?.contentLength?.toDouble() ?: -1.0
  }

  override fun getBytesCached(): Double {
    return download?.bytesDownloaded?.toDouble() ?: 0.0
  }

  override fun getCached(): TimeRanges {
    val cachedSeconds = getSecondsCached()
    // No cached seconds, including an unknown duration, yields an empty range set.
    return if (cachedSeconds == 0.0) TimeRanges.empty else TimeRanges.of(cachedSeconds)
  }

  override fun getDuration(): Double {
    return duration
  }

  override fun getPercentageCached(): Double {
    // Download.getPercentDownloaded() returns value between 0%..100% (or -1 when unknown).
    return download?.percentDownloaded?.let { percentDownloaded ->
      if (percentDownloaded != C.PERCENTAGE_UNSET.toFloat()) {
        // Converts a percentage to a fraction, e.g. 42.5 becomes 0.425.
        percentDownloaded / 100.0
      } else {
        0.0
      }
    } ?: run { 0.0 }
  }

  override fun getSecondsCached(): Double {
    val duration = this.duration
    // For example, a fraction of 0.5 of a 120 s duration gives 60.0 s. An unknown duration of -1.0
    // gives 0.0.
    val finiteNonNegativeDuration = !duration.isInfinite() && !duration.isNaN() && duration >= 0.0
    return if (finiteNonNegativeDuration) getPercentageCached() * duration else 0.0
  }

  override fun init(
    id: String,
    source: SourceDescription,
    parameters: CachingParameters,
    httpClientBridge: HttpClientBridge,
    mediaControllerFactory: MediaControllerFactory
  ) {
    // Object initialization
    this.id = id
    this.source = source
    this.parameters = parameters
    // Only the first typed source is cached; a source description with no sources throws here.
    this.typedSource = checkNotNull(source.sources.firstOrNull())
    this.amount = CacheAmount.parse(parameters.amount)
    val sourceType = this.typedSource.type ?: SourceTypeGuesser.guessSourceTypeFromUrl(typedSource.src)

    // Media3 item and MediaSource(Factory)/DownloadHelper building
    val mediaItem = MediaItem.Builder().apply {
      setUri(Uri.parse(typedSource.src))
      setMimeType(sourceType.getAsExoMimeType())
      setSubtitleConfigurations(source.textTracks.orEmpty().map { createExoSubtitleConfiguration(it) })

      // Store the typed source within the media metadata extras.
      setMediaMetadata(
        MediaMetadata.Builder().setExtras(TypedSourceBundle(typedSource).toBundle()).build()
      )
    }.build()

    // If the source is progressive, do not attach a MediaSource to the DownloadHelper.
    // Else, create one for the source.
    val mediaSource = if (!SourceTypeGuesser.isProgressiveSourceType(sourceType)) {
      mediaSourceFactory.createMediaSource(mediaItem)
    } else {
      null
    }
    val trackSelectionParameters = DownloadHelper.getDefaultTrackSelectorParameters(context).buildUpon()
      .apply {
        // Only a bandwidth from 0 up to, but not including, Long.MAX_VALUE caps the audio and
        // video bitrate. A negative value or Long.MAX_VALUE keeps the default track selector
        // limits, so both limits get the same cap, e.g. 2000000.
        if (parameters.bandwidth.toLong() in 0L until Long.MAX_VALUE) {
          setMaxAudioBitrate(parameters.bandwidth.toLong().toInt())
          setMaxVideoBitrate(parameters.bandwidth.toLong().toInt())
        }
        parameters.preferredTrackSelection.audioTrackSelection.let { audioTrackSelection ->
          if (audioTrackSelection.isNotEmpty()) {
            setPreferredAudioLanguages(*audioTrackSelection)
          }
        }
        parameters.preferredTrackSelection.textTrackSelection.let { textTrackSelection ->
          if (textTrackSelection.isNotEmpty()) {
            setPreferredTextLanguages(*textTrackSelection)
          }
        }
      }.build()
    val renderersFactory = DefaultRenderersFactory(context)
    val rendererCapabilitiesList =
      DefaultRendererCapabilitiesList.Factory(renderersFactory).createRendererCapabilitiesList()
    downloadHelper = DownloadHelper(mediaItem, mediaSource, trackSelectionParameters, rendererCapabilitiesList)
    // Preparation starts at the end of init; the other operations join this job before touching
    // the request.
    prepareJob = scope.async { prepare() }
  }

  override fun onDownloadChanged(download: Download, finalException: Exception?) {
    // The download manager is shared, so every listener receives every download's events; only
    // those with this cacher's id count.
    if (download.request.id != id) {
      return // skip events for other downloads
    }
    this.download = download
    // Keeps the stored request, including any keySetId it holds, so getOfflineLicense can use it
    // without reading session storage.
    request = download.request
    updateProgressJob()

    // Notify state change.
    val state = when (download.state) {
      Download.STATE_DOWNLOADING, Download.STATE_REMOVING, Download.STATE_RESTARTING -> CachingTaskStatus.LOADING
      Download.STATE_COMPLETED -> CachingTaskStatus.DONE
      Download.STATE_FAILED -> CachingTaskStatus.ERROR
      else -> {  // Download.STATE_QUEUED, Download.STATE_STOPPED and unknown states.
        // A pause issued because the cache amount was reached shows up as STOPPED, and is reported
        // as DONE instead of IDLE. A QUEUED download has yet to run (its progress is read live).
        if (download.state == Download.STATE_STOPPED && amount.isComplete(this)) CachingTaskStatus.DONE // if pause happen due to completion of the amount
        else CachingTaskStatus.IDLE
      }
    }
    eventsListener?.let { listener ->
      scope.launch(Dispatchers.Main) {
        listener.onStateChange(state)
      }
    }
    if (finalException != null) {
      eventsListener?.let { listener ->
        scope.launch(Dispatchers.Main) {
          listener.onError(
            CachingTaskError(
              ErrorCode.CACHE_SOURCE_ERROR,
              finalException.message ?: "An error occurred while caching.",
              finalException
            )
          )
        }
      }
    }
  }

  override fun onDownloadRemoved(download: Download) {
    if (download.request.id != id) {
      return // skip events for other downloads
    }
    this.download = null
    updateProgressJob()
    // After removal this cacher stops receiving download events.
    downloadManager.removeListener(this)
    eventsListener?.let { listener ->
      scope.launch(Dispatchers.Main) {
        listener.onStateChange(CachingTaskStatus.EVICTED)
      }
    }
  }

  override fun pause() {
    scope.launch {
      prepareJob.join()
      downloadManager.ensureInitialized()
      downloadManager.pauseDownload(checkNotNull(request).id)
    }
  }

  override fun removeAll() {
    // Stop and clean up the prepare job.
    prepareJob.cancel()

    // Stop and clean up the license job.
    licenseJob?.cancel()

    // Immediately remove any active download for the content
    request?.apply {
      // This step does not join prepareJob, so it only removes a request that existed when
      // removeAll was called.
      scope.launch {
        downloadManager.ensureInitialized()
        downloadManager.removeDownload(this@apply)
      }
    }

    // Remove the media source downloadHelper.
    downloadHelper.release()
  }

  override fun removeFiles() {
    scope.launch {
      prepareJob.join()
      downloadManager.ensureInitialized()
      downloadManager.removeDownloadedFiles(checkNotNull(request))
    }
  }

  override fun renew(drmConfiguration: DRMConfiguration?) {
    // Falls back to the typed source's DRM configuration; passing true makes cacheLicense fetch a
    // license even if one exists.
    val source = drmConfiguration ?: typedSource.drm
    cacheLicense(source, true)
  }

  override fun setEventsListener(eventsListener: SourceCacher.EventsListener) {
    this.eventsListener = eventsListener
  }

  override fun start() {
    scope.launch {
      prepareJob.join()
      downloadManager.ensureInitialized()
      // An already complete amount is not resumed, but the license is still cached.
      if (!amount.isComplete(this@ExoSourceCacher)) {
        // only resume the download when not complete
        downloadManager.resumeDownload(checkNotNull(request).id)
      }
      cacheLicense(typedSource.drm)
    }
  }

  /**
   * Creates [ExoSourceCacher] instances for sources that are to be stored with Media3.
   */
  object Factory : SourceCacherFactory {
    override val contentPlayerType: ContentPlayerType = ContentPlayerType.MEDIA_PLAYER

    override fun createSourceCacher(context: Context, network: InterceptingNetwork): ExoSourceCacher {
      return ExoSourceCacher(context, network)
    }

    override fun canCacheSource(source: SourceDescription, parameters: CachingParameters): Boolean {
      // Chosen only for the MEDIA3 storage type, whatever the source is.
      return parameters.storageType == CacheStorageType.MEDIA3
    }
  }
}
