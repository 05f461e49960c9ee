/*
 * Plays a HESP stream by loading its manifest once with a Media3 Loader, then building a clock and
 * a latency calculator from it and publishing a HespTimeline to the player. prepareSourceInternal
 * must run first: it creates the coroutine scope, prepares DRM, starts the manifest load and
 * starts a loop that republishes the timeline every MANIFEST_REFRESH_INTERVAL. onLoadCompleted
 * stores the manifest and, inside the scope, creates the clock and latency calculator before the
 * first publish. Periods are built from the manifest's active presentation and share this source's
 * loader, DRM manager, clock and latency calculator. releaseSourceInternal cancels the scope, then
 * releases the loader and DRM. Factory builds the source from a MediaItem.
 */
package com.valsafen.android.internal.hesp2

import android.net.Uri
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.IOException
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * A [MediaSource] implementation that loads a HESP manifest and creates
 * [HespMediaPeriod] instances.
 */
internal class HespMediaSource(
    private val manifestUri: Uri,
    private val mediaItem: MediaItem,
    private val dataSourceFactory: DataSource.Factory,
    private val loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    private val drmSessionManager: DrmSessionManager,
) : BaseMediaSource(), Loader.Callback<ParsingLoadable<HespManifest>> {

    /**
     * Created with a null period id, so manifest load events are reported for the whole source
     * rather than for any one period.
     */
    private val eventDispatcher = createEventDispatcher(null)
    /**
     * Created in prepareSourceInternal and set back to null on release; each period created here
     * receives this same Loader.
     */
    private var loader: Loader? = null
    /**
     * Set in onLoadCompleted and cleared on release; createPeriod throws NullPointerException
     * while it is null.
     */
    private var manifest: HespManifest? = null
    private var mediaTransferListener: TransferListener? = null
    /**
     * Bound to a handler on the looper of the thread that prepares the source, so the refresh loop
     * and the clock setup both run on that thread.
     */
    private var scope: CoroutineScope? = null

    // Live latency tracking
    private var clock: Clock? = null
    /**
     * Together with clock, this stays null until the coroutine started in onLoadCompleted has
     * finished Clock.create, so the refresh loop publishes nothing until then.
     */
    private var latencyCalculator: LatencyCalculator? = null

    override fun getMediaItem(): MediaItem = mediaItem

    /**
     * Runs once per preparation; it needs a Looper on the calling thread for both the scope
     * handler and the DRM player binding.
     */
    @Suppress("KotlinUnreachableCode")
    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        scope = CoroutineScope(Util.createHandlerForCurrentLooper().asCoroutineDispatcher())
        this.mediaTransferListener = mediaTransferListener

        // Looper.myLooper()!! throws if the thread has no Looper; the DRM manager is given the
        // player before prepare is called.
        drmSessionManager.setPlayer(
            Looper.myLooper()!!,
            playerId
        )
        drmSessionManager.prepare()

        val loader = Loader("HespMediaSource")
        this.loader = loader
        val manifestParser = ManifestParser()
        val dataSource = dataSourceFactory.createDataSource()
        if (loader.isLoading) {
            return
        }
        val loadable = ParsingLoadable(
            dataSource,
            manifestUri,
            C.DATA_TYPE_MANIFEST,
            manifestParser,
        )
        // The return value is the load's start time in elapsed realtime ms, which is reported in
        // loadStarted below; the retry count is the policy's minimum for manifest loads.
        val startedLoading = loader.startLoading(
            loadable,
            this,
            loadErrorHandlingPolicy.getMinimumLoadableRetryCount(C.DATA_TYPE_MANIFEST),
        )

        // Periodically republish the timeline while the source is active.
        scope?.launch {
            // The loop ends when releaseSourceInternal cancels the scope, because delay is a
            // cancellation point.
            while (isActive) {
                val m = manifest
                val lc = latencyCalculator
                // Reading the fields into locals first lets the null check and the call use the
                // same pair of values.
                if (m != null && lc != null) {
                    refreshSourceInfo(HespTimeline(mediaItem, m, lc))
                }
                delay(HespConstants.MANIFEST_REFRESH_INTERVAL)
            }
        }
        eventDispatcher.loadStarted(
            LoadEventInfo(
                loadable.loadTaskId,
                loadable.dataSpec,
                startedLoading,
            ),
            loadable.type
        )
    }

    /**
     * Rethrows a fatal manifest load error held by the loader; this does nothing before prepare or
     * after release.
     */
    override fun maybeThrowSourceInfoRefreshError() {
        loader?.maybeThrowError()
    }

    /**
     * Needs manifest, loader, clock, latencyCalculator and mediaTransferListener all set; any !!
     * below throws NullPointerException if one is null, for example before the clock coroutine has
     * run.
     */
    override fun createPeriod(
        id: MediaSource.MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long,
    ): MediaPeriod {
        // These dispatchers carry the period id, unlike the source-level dispatcher in the field.
        val eventDispatcher = createEventDispatcher(id)
        val drmEventDispatcher = createDrmEventDispatcher(id)
        val multiTrackManifest = manifest!!
        val presentation = multiTrackManifest.fullActivePresentation() // Only the active presentation is used
        return HespMediaPeriod(
            presentation,
            loader!!,
            allocator,
            dataSourceFactory,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            eventDispatcher,
            clock!!,
            latencyCalculator!!,
            mediaTransferListener!!,
        )
    }

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        // The cast throws ClassCastException for a period this source did not create.
        val hespPeriod = mediaPeriod as HespMediaPeriod
        hespPeriod.release()
    }

    override fun releaseSourceInternal() {
        // The scope is cancelled first so that the refresh loop and any pending clock setup stop
        // before the manifest is cleared.
        scope?.cancel()
        loader?.release()
        loader = null
        manifest = null
        drmSessionManager.release()
    }

    override fun onLoadCompleted(
        loadable: ParsingLoadable<HespManifest>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
    ) {
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId,
            loadable.dataSpec,
            loadable.uri,
            loadable.responseHeaders,
            elapsedRealtimeMs,
            loadDurationMs,
            loadable.bytesLoaded(),
        )
        // Marks the load task as finished so the policy can drop any per-task state it keeps.
        loadErrorHandlingPolicy.onLoadTaskConcluded(
            loadable.loadTaskId
        )
        eventDispatcher.loadCompleted(loadEventInfo, loadable.type)

        val manifest = loadable.result
        this.manifest = manifest

        // Initialize clock with the time source from the manifest.
        val timeSourceUrl = manifest!!.timeSource.url
        // Clock.create suspends, so it runs in the source's scope without blocking the loader
        // callback. The clock has to be ready before its serverOffset is read below and before the
        // timeline is published.
        scope?.launch {
            clock = Clock.create(timeSourceUrl)
            latencyCalculator = LatencyCalculator()

            // Establish initial timing reference.
            val serverMediaNow =
                manifest.fullActivePresentation().currentTime.toNumber().seconds
            // Adds the clock's server offset to the manifest creation date in epoch ms; for
            // example, an offset of 200 ms and a creation time of 1,000,000 ms give 1,000,200 ms.
            val localAbsoluteTime = clock!!.serverOffset + manifest.creationDateAsDate().time.milliseconds
            latencyCalculator!!.setLocalAbsoluteTimeAndServerMediaTimeManifestReference(
                localAbsoluteTime,
                serverMediaNow,
            )

            refreshSourceInfo(
                HespTimeline(
                    mediaItem,
                    manifest,
                    latencyCalculator!!,
                )
            )
        }
    }

    /**
     * Only reports the cancellation; the stored manifest is left unchanged and the released flag
     * is not read.
     */
    override fun onLoadCanceled(
        loadable: ParsingLoadable<HespManifest>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean,
    ) {
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId,
            loadable.dataSpec,
            loadable.uri,
            loadable.responseHeaders,
            elapsedRealtimeMs,
            loadDurationMs,
            loadable.bytesLoaded(),
        )
        loadErrorHandlingPolicy.onLoadTaskConcluded(
            loadable.loadTaskId
        )
        eventDispatcher.loadCanceled(loadEventInfo, loadable.type)
    }

    /**
     * The policy decides: C.TIME_UNSET means stop, and any other value is a retry delay. For
     * example, 1000 means retry after 1 s. A fatal result is later surfaced through
     * maybeThrowSourceInfoRefreshError.
     */
    override fun onLoadError(
        loadable: ParsingLoadable<HespManifest>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): Loader.LoadErrorAction {
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId,
            loadable.dataSpec,
            loadable.uri,
            loadable.responseHeaders,
            elapsedRealtimeMs,
            loadDurationMs,
            loadable.bytesLoaded(),
        )
        val mediaLoadData = MediaLoadData(loadable.type)
        val retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(
            LoadErrorHandlingPolicy.LoadErrorInfo(
                loadEventInfo,
                mediaLoadData,
                error,
                errorCount
            )
        )
        val retry = retryDelayMs != C.TIME_UNSET
        val loadErrorAction = if (retry) {
            // Because resetErrorCount is false, errorCount keeps growing across retries, so the
            // policy sees each repeated failure.
            Loader.createRetryAction(
                /* resetErrorCount= */ false,
                retryDelayMs
            )
        } else {
            Loader.DONT_RETRY_FATAL
        }
        val shouldRetry = loadErrorAction.isRetry
        eventDispatcher.loadError(
            loadEventInfo,
            loadable.type,
            error,
            !shouldRetry
        )
        // A task that will be retried is not concluded yet; only the final failure releases it in
        // the policy.
        if (!shouldRetry) {
            loadErrorHandlingPolicy.onLoadTaskConcluded(
                loadable.loadTaskId
            )
        }
        return loadErrorAction
    }

    /**
     * Both setters return the factory so calls can be chained; the DRM provider must be set before
     * createMediaSource.
     */
    class Factory(private val dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
        private var loadErrorHandlingPolicy: LoadErrorHandlingPolicy? = null
        private var drmSessionManagerProvider: DrmSessionManagerProvider? = null

        override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): Factory {
            this.drmSessionManagerProvider = drmSessionManagerProvider
            return this
        }

        override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): Factory {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy
            return this
        }

        /**
         * Throws if the item has no localConfiguration or if no DRM provider was set; when no
         * error policy was set, DefaultLoadErrorHandlingPolicy is used.
         */
        override fun createMediaSource(mediaItem: MediaItem): MediaSource {
            return HespMediaSource(
                mediaItem.localConfiguration!!.uri,
                mediaItem,
                dataSourceFactory,
                loadErrorHandlingPolicy ?: DefaultLoadErrorHandlingPolicy(),
                drmSessionManagerProvider!!.get(mediaItem),
            )
        }

        override fun getSupportedTypes(): IntArray =
            intArrayOf(C.CONTENT_TYPE_OTHER)
    }
}
