/*
 * Routes playback through a live-channel flow whenever a source description carries a
 * TheoLiveSource, and otherwise hands the source straight to the base routing player. A live
 * source starts a main-thread coroutine that loads the publication, creates a CMCD provider,
 * registers a HESP listener and then picks a live endpoint whose rebuilt source description goes
 * to the wrapped player. Forwarded player events drive recovery: a lasting WAITING stall, a
 * recoverable error and too many latency recovery seeks all rerun endpoint selection. The
 * publication, current endpoint, pending callback, scope and timers are shared by these paths, and
 * reset2 clears them on every new source and on destroy.
 */
package com.valsafen.android.internal.contentplayer

import android.util.Log

import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.KeySystemConfiguration
import com.valsafen.android.api.theolive.THEOLiveConfig
import com.valsafen.android.api.theolive.TheoLiveSource
import com.valsafen.android.internal.common.TheoLogger.IS_LOGGING_ENABLED
import com.valsafen.android.internal.cmcd.CmcdProvider
import com.valsafen.android.internal.theolive.EndpointV1
import com.valsafen.android.internal.theolive.StreamType
import com.valsafen.android.internal.theolive.Publication
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.events.IntentToFallbackEventImpl
import com.valsafen.android.internal.events.PublicationLoadStartEventImpl
import com.valsafen.android.internal.events.PublicationLoadedEventImpl
import com.valsafen.android.internal.events.PublicationOfflineEventImpl
import com.valsafen.android.internal.expiry.PublicationService
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.mediasource.SourceDescriptionCopier
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.session.SessionInfo2
import com.valsafen.android.internal.util.ResultCallback

import java.util.Date
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.valsafen.android.api.event.player.PlayerEvent

/**
 * The class returns itself as contentPlayer, so sources and forwarded events pass through its
 * overrides before reaching the wrapped player.
 */
internal class TheoLiveIntegrationImpl(
    internal val valsaFen: InternalPlayer,
    internal val network: InterceptingNetwork,
    internal val lifecycleManager: ActivityLifeCycleDispatcher,
) : RoutingContentPlayer(DefaultContentPlayer()), RoutableIntegration {

    /**
     * True only between a setSource that finds a TheoLiveSource and the next reset2; while false,
     * forwarded events go unchanged to the base class.
     */
    private var isActive = false
    private var theoLiveSource: TheoLiveSource? = null
    private var sourceDescription: SourceDescription? = null
    /**
     * Answered exactly once: either applySource passes it to the base setSource, or reset2
     * completes it with null.
     */
    private var setSourceCallback: ResultCallback<Void>? = null
    internal var publication: Publication? = null
    internal lateinit var publicationService: PublicationService
    internal var cmcdProvider: CmcdProvider? = null
    /**
     * Left out of the first passes of endpoint selection and tried only after every other endpoint
     * fails.
     */
    private var currentEndpoint: EndpointV1? = null
    private var scope: CoroutineScope? = null
    /**
     * A non-null job means a stall timer is pending, so a second WAITING does not start another
     * one.
     */
    private var stallHandler: Job? = null
    private var _badNetworkMode = false
    internal var session: SessionInfo2

    override val backingPlayer: ContentPlayer
        get() = player

    /**
     * This is the only place publicationService is assigned, so it must run before a live
     * setSource, which calls publicationService from its coroutine.
     */
    override fun setBackingPlayer(value: ContentPlayer) {
        publicationService = PublicationService(network)
        swapPlayer(value)
    }

    val events = EventDispatcher2<PlayerEvent>()
    override val type: IntegrationType = IntegrationType.THEO_LIVE
    private var config: THEOLiveConfig
    /**
     * Wall-clock milliseconds of recent latency recovery seeks, pruned to a sliding window by
     * checkRecoverySeeks.
     */
    private val recoverySeeks = ArrayList<Long>()

    override val contentPlayer: ContentPlayer
        get() {
            return this
        }

    init {
        // Without a configured live config, a default-built one supplies the external session id.
        config = valsaFen.config.getTHEOLiveConfiguration() ?: THEOLiveConfig.Builder().build()
        session = SessionInfo2(config.externalSessionId)
    }

    override fun setup() {


    }

    override fun destroy(force: Boolean, callback: ResultCallback<Void>?) {
        if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "Destroy TheoLiveImpl")
        reset2()
        super.destroy(force, callback)
    }

    /**
     * Returning true consumes the event so the base class never sees it, which is why WAITING and
     * ERROR return early while active.
     */
    override fun handleForwardedPlayerEvent(event: PlayerEvent): Boolean {
        if (!isActive) return super.handleForwardedPlayerEvent(event)

        when (event.type) {
            PlayerEventTypes.PLAYING -> {
                cancelStallHandler()
            }

            PlayerEventTypes.PAUSE -> {
                cancelStallHandler()
            }

            // The first WAITING starts a timer, and PLAYING or PAUSE cancels it; if the timer
            // outlives MAX_ALLOWED_STALL_TIME, endpoint selection reruns with autoplay on.
            PlayerEventTypes.WAITING -> {
                if (stallHandler != null)
                    return true

                stallHandler = scope?.launch {
                    delay(LiveConstants.MAX_ALLOWED_STALL_TIME)
                    if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "Trying to recover from stall because player failed to do so.")
                    setSourceOnceLive(true)
                }
                return true
            }

            // A recoverable code switches endpoints quietly, while any other code is reported as a
            // THEO_LIVE_UNKNOWN_ERROR and playback is left as it is.
            PlayerEventTypes.ERROR -> {
                val error = event as ErrorEvent
                if (isRecoverableError(error)) {
                    if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "Recoverable error: ${error.errorObject.message}")
                    setSourceOnceLive(true)
                } else {
                    if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "Unrecoverable error: ${error.errorObject.message}")
                    val e = ValsaFenException(
                        ErrorCode.THEO_LIVE_UNKNOWN_ERROR,
                        error.errorObject.message ?: "Unknown error.",
                    )
                    dispatchError(e)
                }
                return true
            }

            else -> {}
        }

        return super.handleForwardedPlayerEvent(event)
    }

    override fun setSource(
        sourceDescription: SourceDescription?,
        config: ValsaFenConfig,
        setSourceCallback: ResultCallback<Void>?
    ) {
        // Clearing first cancels the previous scope, so loading or timers from an earlier channel
        // cannot act on the new one.
        reset2()
        val src = sourceDescription
            ?.sources
            ?.filterIsInstance<TheoLiveSource>()
            ?.firstOrNull()

        // Sources without a TheoLiveSource use the normal player path and leave isActive false.
        if (sourceDescription == null || src == null) {
            super.setSource(sourceDescription, config, setSourceCallback)
            return
        }

        isActive = true
        theoLiveSource = src
        this.sourceDescription = sourceDescription
        this.setSourceCallback = setSourceCallback

        // A fresh scope per live source; all later coroutines launch in it, so reset2's cancel
        // stops them together.
        this.scope = CoroutineScope(Dispatchers.Main)
        scope?.launch {
            try {
                val id = src.src
                if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "PUBLICATION_LOAD_START")
                events.dispatchEvent(PublicationLoadStartEventImpl(id))
                if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "load id $id")
                val headers = src.headers ?: emptyMap()
                // Suspends until the publication and its endpoints are fetched; a failure here
                // lands in the catch below.
                val loaded = publicationService.getPublication(id, headers)
                publication = loaded
                cmcdProvider = CmcdProvider(
                    player,
                    network,
                    events,
                    loaded,
                    session,
                    lifecycleManager,
                )
                addHespListener()
                setSourceOnceLive(valsaFen.isAutoplay)
            } catch (e: Exception) {
                // Cancellation from reset2 ends the load quietly instead of reporting a missing
                // channel.
                if (e is CancellationException) return@launch
                // Clearing the player's source also answers the pending callback before the error
                // event is sent.
                applySource(null)
                val e1 = ValsaFenException(ErrorCode.THEO_LIVE_CHANNEL_NOT_FOUND, e.message ?: "Error loading channel")
                if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "ERROR ${e1.message}")
                valsaFen.dispatchEvent(ErrorEvent2(Date(), e1))
            }
        }
    }

    /**
     * Hands the callback over with the source and drops it, so a later call or reset2 does not
     * answer it a second time.
     */
    private fun applySource(description: SourceDescription?) {
        super.setSource(description, valsaFen.config, setSourceCallback)
        setSourceCallback = null
    }

    /**
     * setSourceOnceLive launches a new coroutine each time, so this keeps polling the endpoints
     * every CHECK_LIVE_INTERVAL until one is live or the scope is cancelled.
     */
    private suspend fun handleChannelOffline(autoplay: Boolean) {
        if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "PUBLICATION_OFFLINE")
        events.dispatchEvent(PublicationOfflineEventImpl(publication!!.id))
        delay(LiveConstants.CHECK_LIVE_INTERVAL)
        setSourceOnceLive(autoplay)
    }

    private val hespEventListener = object : HespApi.EventListener {
        override fun onGoLive() {
            if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "Go Live!")
        }

        // Each seek is logged with a timestamp, and a burst of them inside the window resets the
        // source.
        override fun onLatencyRecoverySeek() {
            recoverySeeks.add(System.currentTimeMillis())
            if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "Latency recovery seek nr ${recoverySeeks.size}.")
            checkRecoverySeeks()
        }
    }

    /**
     * Only decode, load, network and timeout failures count as recoverable; any other code stops
     * recovery.
     */
    private fun isRecoverableError(error: ErrorEvent): Boolean =
        when (error.errorObject.code) {
            ErrorCode.MEDIA_DECODE_ERROR, ErrorCode.NETWORK_ERROR, ErrorCode.MEDIA_LOAD_ERROR, ErrorCode.NETWORK_TIMEOUT -> true
            else -> false
        }

    /**
     * Cancels any pending stall timer and clears old seek history before switching, so neither can
     * act on the new endpoint.
     */
    private fun loadEndpoint(endpoint: EndpointV1, autoplay: Boolean) {
        cancelStallHandler()
        currentEndpoint = endpoint
        val channel = checkNotNull(theoLiveSource)
        val sourceDescription = checkNotNull(sourceDescription)
        recoverySeeks.clear()
        if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "PUBLICATION_LOADED")
        events.dispatchEvent(PublicationLoadedEventImpl(publication!!.id))
        applySource(buildSourceDescription(endpoint, channel, sourceDescription))
        if (autoplay) player.play()
    }

    /**
     * Endpoints other than the current one are split by weight: those above zero are tried first
     * through pickEndpoint, then those of weight zero in list order, then the current endpoint,
     * and if none is live the channel is treated as offline.
     */
    private fun setSourceOnceLive(autoplay: Boolean) {
        scope?.launch {
            // An error or stall while the channel is still loading finds no endpoints to switch to yet.
            val live = (publication ?: return@launch).endpoints
                .filter { candidate -> candidate.src != currentEndpoint?.src }
                .toList()
                .partition { candidate -> candidate.weight > 0 }

            val availableEndpoints = live.first.toMutableList()
            val laggardEndpoints = live.second

            // The loop runs until a try succeeds or the list is empty.
            while (availableEndpoints.isNotEmpty()) {
                val next = LiveConstants.pickEndpoint(availableEndpoints)
                val success = trySetSource(next, autoplay)
                if (success) return@launch
            }
            if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "INTENT_TO_FALLBACK")
            // Sent once the weighted endpoints are used up, before any zero-weight fallback is
            // tried.
            events.dispatchEvent(IntentToFallbackEventImpl())

            for (endpoint in laggardEndpoints) {
                val success = trySetSource(endpoint, autoplay)
                if (success) return@launch
            }
            // Tried last, so a stalled or failing endpoint is replaced whenever any other endpoint
            // is live.
            currentEndpoint?.let {
                val success = trySetSource(it, autoplay)
                if (success) return@launch
            }

            handleChannelOffline(autoplay)
        }
    }

    /**
     * Maps HLS to HLS and THEO_LIVE to HESP and copies the original description with this single
     * typed source.
     */
    private fun buildSourceDescription(endpoint: EndpointV1, channel: TheoLiveSource, sourceDescription: SourceDescription): SourceDescription {
        val newType = when (endpoint.type) {
            StreamType.HLS -> SourceType.HLS
            StreamType.THEO_LIVE -> SourceType.HESP
        }
        // Only Widevine is configured; if contentProtection is present but lacks the Widevine URL,
        // the !! throws and trySetSource counts the endpoint as failed.
        val drmCOnfig = endpoint.contentProtection?.let {
            DRMConfiguration.Builder()
                .widevine(KeySystemConfiguration(it.widevine!!.licenseAcquisitionURL!!))
                .build()
        }
        // The channel's own latency setting takes priority; otherwise an endpoint target of 2.0
        // gives 2.0, 1.75, 2.25, 5.0 with the fixed 0.92 and 1.08, and a missing target defaults
        // to 0.45.
        val latencyConfig = channel.latencyConfiguration ?: (endpoint.targetLatency ?: 0.45).let {
            LatencyConfiguration(
                it,
                it - 0.25,
                it + 0.25,
                it + 3,
                0.92,
                1.08
            )
        }
        return SourceDescriptionCopier.createCopyWithOtherSources(
            sourceDescription,
            listOf(
                TypedSource(
                    src = endpoint.src,
                    drm = drmCOnfig,
                    type = newType,
                    latencyConfiguration = latencyConfig,
                    playbackPipeline = channel.playbackPipeline,
                )
            ),
        )
    }

    /**
     * Returns true only when the endpoint is reported live and loading it does not throw; on
     * either failure the player's source is cleared before the next candidate is tried.
     */
    private suspend fun trySetSource(endpoint: EndpointV1, autoplay: Boolean): Boolean {
        val endpointLive = publicationService.isEndpointLive(endpoint)
        if (!endpointLive) {
            applySource(null)
            return false
        }
        try {
            loadEndpoint(endpoint, autoplay)
        } catch (e: Exception) {
            applySource(null)
            return false
        }
        return true
    }

    private fun dispatchError(e: ValsaFenException) {
        if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "ERROR ${e.message}")
        valsaFen.dispatchEvent(ErrorEvent2(Date(), e))
    }

    private fun addHespListener() {
        player.hespApi.addEventListener(hespEventListener)
    }

    private fun removeHespListener() {
        player.hespApi.removeEventListener(hespEventListener)
    }

    /**
     * Seeks older than RECOVERY_SEEK_WINDOW are dropped first; a fourth seek inside the window
     * gives a size of 4, which is above 3, so the history is cleared and endpoint selection
     * reruns.
     */
    private fun checkRecoverySeeks() {
        val statusLifespan = System.currentTimeMillis() - LiveConstants.RECOVERY_SEEK_WINDOW.inWholeMilliseconds
        recoverySeeks.removeAll { it < statusLifespan }
        if (recoverySeeks.size > 3) {
            if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "Too many recovery seeks. Resetting the source now.")
            recoverySeeks.clear()
            setSourceOnceLive(true)
        }
    }

    /**
     * Answers any pending callback with null and removes the HESP listener, so nothing from the
     * previous channel outlives it.
     */
    private fun reset2() {
        if (IS_LOGGING_ENABLED) Log.d("THEO_Live", "Reset")
        isActive = false
        cmcdProvider?.destroy()
        cmcdProvider = null
        recoverySeeks.clear()
        stallHandler?.cancel()
        stallHandler = null
        currentEndpoint = null
        _badNetworkMode = false
        theoLiveSource = null
        sourceDescription = null
        setSourceCallback?.onResult(null)
        setSourceCallback = null
        scope?.cancel()
        scope = null
        publication = null
        player.hespApi.removeEventListener(hespEventListener)
        cancelStallHandler()
    }

    private fun cancelStallHandler() {
        stallHandler?.cancel()
        stallHandler = null
    }

    /**
     * Delegates to the current publication service, so it needs setBackingPlayer to have run
     * first.
     */
    fun preloadPublications(publicationIds: List<String>) =
        publicationService.preloadPublications(publicationIds)
}
