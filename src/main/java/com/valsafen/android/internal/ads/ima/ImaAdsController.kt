/*
 * Bridges the IMA SDK to the content player and translates IMA ad events into the player's own ad
 * and playback events. On the first ad request it builds an ad container view, an ad player and an
 * AdsLoader. Each loaded AdsManager becomes the active manager, or waits in a queue if one is
 * already active. Requests load one at a time: later requests wait in pendingRequests, and extra
 * managers wait in pendingManagers until the active one reports all ads completed or a load error
 * arrives. Ad breaks are tracked as pods keyed by time offset, and the screen switches between the
 * ad container and the content surfaces as breaks start and end. reset tears all of this down so
 * the next request rebuilds it, and release also detaches from the OMID session.
 */
package com.valsafen.android.internal.ads.ima

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdProgressInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.valsafen.android.api.ads.OmidFriendlyObstruction
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdIntegrationKind
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.PlayEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.SeekedEvent
import com.valsafen.android.internal.adevent.AdBreakEndedEvent
import com.valsafen.android.internal.adevent.AdBreakEvent2
import com.valsafen.android.internal.adevent.AdBreakStartedEvent
import com.valsafen.android.internal.adevent.AdClickedEvent
import com.valsafen.android.internal.adevent.AdCompletedEvent
import com.valsafen.android.internal.adevent.AdFirstQuartileEvent
import com.valsafen.android.internal.adevent.AdLoadedEvent
import com.valsafen.android.internal.adevent.AdMidpointEvent
import com.valsafen.android.internal.adevent.AdSkippedEvent
import com.valsafen.android.internal.adevent.AdStartedEvent
import com.valsafen.android.internal.adevent.AdTappedEvent
import com.valsafen.android.internal.adevent.AdThirdQuartileEvent
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.ads.dai.FriendlyObstructionPurposeMapper
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.common.TimeConverter
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.omid.OmidAdapter
import com.valsafen.android.internal.omid.OmidListener
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.event.DurationChangeEvent2
import com.valsafen.android.internal.event.PauseEvent2
import com.valsafen.android.internal.event.PlayEvent2
import com.valsafen.android.internal.event.PlayingEvent2
import com.valsafen.android.internal.event.TimeUpdateEvent2
import resources.R
import java.util.Date

/**
 * Acts as the IMA error and event listener itself, so it is registered as this on every AdsManager
 * it activates and must be removed from each one it destroys; as an OmidListener it mirrors
 * friendly obstructions into the display container.
 */
internal class ImaAdsController(
    player: ContentPlayer,
    ads: AdsImpl,
    private val network: InterceptingNetwork,
    private val contentPlayerRegistry: ContentPlayerRegistry,
    private val contentPlayerContainer: FrameLayout,
    private val adsContainer: FrameLayout,
    private val imaSdkSettings: ImaSdkSettings,
) : AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, OmidListener {

    private val imaSdkFactory: ImaSdkFactory
    private val adsEventEmitter: ImaAdEventDispatcher
    /**
     * Kept so obstructions reported before the AdDisplayContainer exists can be registered when
     * requestAds builds it, and again after reset rebuilds it.
     */
    private val friendlyObstructions: MutableList<OmidFriendlyObstruction> =
        mutableListOf()
    private var adsLoader: AdsLoader? = null
    /**
     * The single active manager; null means none is active, and switchToNextManager or reset put
     * it back to null.
     */
    private var adsManager: AdsManager? = null
    /**
     * Pods keyed by time offset in seconds, filled from cue points in onAdsManagerLoaded and from
     * ads seen in getOrCreatePod.
     */
    private val podsByOffset: HashMap<Double, GoogleImaAdBreakImpl> = HashMap()

    private var adContainerLayout: FrameLayout? = null
    private var adPlayer: ImaAdPlayer? = null
    private var adDisplayContainer: AdDisplayContainer? = null
    /**
     * Set by the ENDED listener and cleared by PLAY or SEEKED; onAdBreakFinished reads it to
     * decide whether to restart content.
     */
    private var contentEnded = false
    private var contentPaused = false
    /**
     * True from the moment a request is sent until its manager loads or the loader reports an
     * error; while true, new requests are queued.
     */
    private var requestPending = false
    /**
     * Rendering settings of the request in flight, read by the loaded listener because the SDK
     * callback does not carry them.
     */
    private var requestRenderingSettings: AdsRenderingSettings? = null
    /**
     * True from CONTENT_PAUSE_REQUESTED until onAdBreakFinished or reset; pause and resume calls
     * do nothing to the manager unless it is set.
     */
    private var adPlaying = false
    private var adPausedByUser = false
    /**
     * LinkedHashMap keeps insertion order, so firstOrNull yields the oldest entry; a null value
     * means the manager is initialized with defaults, and re-adding the same key replaces its
     * settings but keeps its place.
     */
    private val pendingRequests = LinkedHashMap<AdsRequest, AdsRenderingSettings?>()
    private val pendingManagers = LinkedHashMap<AdsManager, AdsRenderingSettings?>()
    private var activePod: GoogleImaAdBreakImpl? = null
    private var listenersAttached = false

    var contentPlayer: ContentPlayer = player
        set(value) {
            // The flag is read before removal because removeContentPlayerListeners clears it;
            // swapping players before the first requestAds therefore attaches nothing early.
            val wasAdded = this.listenersAttached
            if (wasAdded) {
                removeContentPlayerListeners()
            }
            field = value
            if (wasAdded) {
                addContentPlayerListeners()
            }
        }

    private val omidSession: OmidAdapter

    init {
        this.imaSdkFactory = ImaSdkFactory.getInstance()
        this.adsEventEmitter = ImaAdEventDispatcher(ads)
        // The ads object's omid must be an OmidAdapter, or this cast throws; registering here
        // means obstructions arrive even before any ad request.
        this.omidSession = ads.omid as OmidAdapter
        this.omidSession.addListener(this)
    }

    fun setContentPaused(isPaused: Boolean) {
        this.contentPaused = isPaused
    }

    fun release() {
        // reset runs first so managers and views are gone before the OMID listener and the
        // remembered obstructions are dropped.
        reset()
        omidSession.removeListener(this)
        friendlyObstructions.clear()
    }

    /**
     * Listeners are held in fields so the same instances can be handed to removeEventListener.
     */
    private val playListener = EventListener<PlayEvent> { onPlayEvent(it) }
    private val seekedListener = EventListener<SeekedEvent> { onSeekedEvent(it) }
    private val endedListener = EventListener<EndedEvent> { onEndedEvent(it) }

    private fun removeContentPlayerListeners() {
        contentPlayer.removeEventListener(PlayerEventTypes.PLAY, playListener)
        contentPlayer.removeEventListener(PlayerEventTypes.SEEKED, seekedListener)
        contentPlayer.removeEventListener(PlayerEventTypes.ENDED, endedListener)
        listenersAttached = false
    }

    private fun addContentPlayerListeners() {
        contentPlayer.addEventListener(PlayerEventTypes.PLAY, playListener)
        contentPlayer.addEventListener(PlayerEventTypes.SEEKED, seekedListener)
        contentPlayer.addEventListener(PlayerEventTypes.ENDED, endedListener)
        listenersAttached = true
    }

    private fun onPlayEvent(event: PlayEvent) {
        // Playing again after the end clears the flag, so a later ad break resumes content instead
        // of leaving it stopped.
        contentEnded = false
    }

    private fun onSeekedEvent(event: SeekedEvent) {
        contentEnded = false
    }

    private fun onEndedEvent(event: EndedEvent) {
        contentEnded = true
        // The ad player exists only after the first requestAds, so an ENDED before that only sets
        // the flag.
        adPlayer?.onContentEnded()
    }

    /**
     * Provide video progress updates for the SDK.
     *
     * @return [VideoProgressUpdate] with current content time and duration, if the content
     * player is ready, [VideoProgressUpdate.VIDEO_TIME_NOT_READY] otherwise
     */
    private val contentProgressProvider = ContentProgressProvider { getContentProgressUpdate() }
    /**
     * Content duration is converted to milliseconds; a result of zero or less, as for content not
     * yet loaded, is reported as VIDEO_TIME_NOT_READY instead of a position.
     */
    private fun getContentProgressUpdate(): VideoProgressUpdate {
        val durationMs = TimeConverter.secondsToMs(contentPlayer.duration)
        return if (durationMs <= 0L) {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            VideoProgressUpdate(
                TimeConverter.secondsToMs(contentPlayer.currentTime),
                durationMs
            )
        }
    }

    fun requestAds(
        adsRequest: AdsRequest,
        adsRenderingSettings: AdsRenderingSettings?
    ) {
        // First request only: the container, ad player, display container and loader are built
        // once and then reused until reset.
        if (adsLoader == null) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.i("THEO_GoogleIMA", "Preparing AdsLoader")
            }
            val adContainerLayout = FrameLayout(adsContainer.context)
            adContainerLayout.id = R.id.theo_ima_container

            adContainerLayout.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
            adContainerLayout.setBackgroundColor(Color.BLACK)
            // The ad layer fills the container on a black background but stays GONE until
            // CONTENT_PAUSE_REQUESTED calls showAdContainer.
            adContainerLayout.visibility = View.GONE
            adsContainer.addView(adContainerLayout)
            val adPlayer = ImaAdPlayer(contentPlayer, adContainerLayout, network, contentPlayerRegistry)
            // The ad player starts with the content player's volume and mute state; later changes
            // go through setAdVolume and setAdMuted.
            adPlayer.volume = contentPlayer.volume
            adPlayer.isMuted = contentPlayer.isMuted

            val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(adContainerLayout, adPlayer)
            this.adPlayer = adPlayer
            this.adContainerLayout = adContainerLayout
            this.adDisplayContainer = adDisplayContainer

            // Obstructions collected while no display container existed are registered now that
            // one does.
            for (obstruction in this.friendlyObstructions) {
                val converted = imaSdkFactory.createFriendlyObstruction(
                    obstruction.view,
                    FriendlyObstructionPurposeMapper.toFriendlyObstructionPurpose(obstruction.purpose),
                    obstruction.reasonString,
                )
                adDisplayContainer.registerFriendlyObstruction(converted)
            }

            this.adsLoader = imaSdkFactory.createAdsLoader(
                adsContainer.context,
                imaSdkSettings,
                adDisplayContainer,
            )
            // attach listeners when the loader was created for the first time
            if (!this.listenersAttached) {
                addContentPlayerListeners()
            }

            adsLoader?.addAdErrorListener {
                onAdsLoaderError(it)
            }
            // requestRenderingSettings is read when the callback fires, so each manager gets the
            // settings of the request that was in flight, not those current when the loader was
            // built.
            adsLoader?.addAdsLoadedListener { adsManagerLoadedEvent ->
                onAdsManagerLoaded(requestRenderingSettings, adsManagerLoadedEvent)
            }
        }
        // Only one request is loaded at a time
        if (requestPending) {
            // Save to a hashmap to later retrieve & preserve latest rendering settings
            pendingRequests[adsRequest] = adsRenderingSettings
            // A queued request gets no progress provider yet; that happens when it is taken from
            // the queue and passed back through here. Example: requestAds(A, s1) then
            // requestAds(B, s2) before A loads sends A and stores B, which is sent with s2 once
            // A's manager loads or fails.
            return
        }
        adsRequest.contentProgressProvider = contentProgressProvider
        requestRenderingSettings = adsRenderingSettings
        requestPending = true
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.i("THEO_GoogleIMA", "Requesting ads")
        }
        adsLoader?.requestAds(adsRequest)
    }

    private fun onAdsLoaderError(event: AdErrorEvent) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.e("THEO_GoogleIMA", "AdsManager Loading Error: " + event.error.errorCode + " | message: " + event.error.message)
        }
        // Cleared first so the requestAds call at the end sends the next request instead of
        // queueing it again.
        requestPending = false
        adsEventEmitter.dispatchAdError(event.error, null, null)
        // Cleanly switch to the next adsManager
        switchToNextManager()
        onAdBreakFinished()
        // Start the next queued request, if any
        pendingRequests.keys
            .firstOrNull()
            ?.let { requestAds(it, pendingRequests.remove(it)) }
    }

    private fun onAdsManagerLoaded(
        adsRenderingSettings: AdsRenderingSettings?,
        adsManagerLoadedEvent: AdsManagerLoadedEvent
    ) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.i("THEO_GoogleIMA", "AdsManager Loaded")
        }
        requestPending = false
        // The first manager is initialized and activated at once; one arriving while another is
        // active is stored with its settings and initialized only when switchToNextManager
        // promotes it.
        if (adsManager == null) {
            val adsManager = adsManagerLoadedEvent.adsManager
            adsManager.addAdEventListener(this)
            adsManager.addAdErrorListener(this)
            if (adsRenderingSettings != null) {
                adsManager.init(adsRenderingSettings)
            } else {
                adsManager.init()
            }
            this.adsManager = adsManager
        } else {
            // an adsManager is already active; queue the new one
            val adsManager = adsManagerLoadedEvent.adsManager
            pendingManagers[adsManager] = adsRenderingSettings
        }
        // Cue points of every loaded manager, queued or not, become pods immediately, each
        // announced with AdBreakEvent2; a pod already stored at the same offset is replaced. The
        // offset is truncated to Int for the pod, so a cue point at 15.0 gives a pod at 15.
        for (f in adsManagerLoadedEvent.adsManager.adCuePoints) {
            val pod = GoogleImaAdBreakImpl(
                f.toInt(),
                AdIntegrationKind.GOOGLE_IMA
            )
            podsByOffset[f.toDouble()] = pod
            adsEventEmitter.dispatchEvent(AdBreakEvent2(Date(), pod))
        }
        // Start the next queued request, if any
        pendingRequests.keys
            .firstOrNull()
            ?.let { requestAds(it, pendingRequests.remove(it)) }
        // Content that ended before this manager arrived is signalled to the ad player again.
        if (contentPlayer.isEnded) {
            contentEnded = true
            adPlayer?.onContentEnded()
        }
    }

    /**
     * Zero when there is no manager or it reports no progress.
     */
    val adProgressSeconds: Double
        /**
         * Current time of the playing ad in seconds, or 0 if no ad progress is available.
         */
        get() =
            TimeConverter.msToSeconds(adsManager?.adProgress?.currentTimeMs ?: 0L)

    /**
     * An ad whose offset already has a pod returns that pod unchanged. Otherwise a pod is built
     * from the ad's AdPodInfo, the ad is wrapped into slot adPosition - 1 because the position
     * counts from 1, and AdBreakEvent2 is emitted. Example: the second ad of a break at 600 s
     * creates the pod at 600 and fills slot 1.
     */
    fun getOrCreatePod(ad: Ad?): GoogleImaAdBreakImpl? {
        if (ad == null) return null
        var pod = podsByOffset[ad.adPodInfo.timeOffset]
        if (pod == null) {
            pod = GoogleImaAdBreakImpl(ad.adPodInfo.timeOffset.toInt(), AdIntegrationKind.GOOGLE_IMA)
            podsByOffset[ad.adPodInfo.timeOffset] = pod
            // got an ad but no prior info on the pod; initialize the pod
            pod.initAdPod(ad.adPodInfo)
            pod.setAd(ad.adPodInfo.adPosition - 1, ImaAdWrapper(ad, pod, AdIntegrationKind.GOOGLE_IMA))
            adsEventEmitter.dispatchEvent(AdBreakEvent2(Date(), pod))
        }
        return pod
    }

    fun setAdVolume(adVolume: Double) {
        adPlayer?.volume = adVolume
    }

    fun setAdMuted(muted: Boolean) {
        adPlayer?.isMuted = muted
    }

    fun focusAds() {
        adsManager?.focus()
    }

    /**
     * Empty list when no manager is active.
     */
    val adCuePoints2: List<Float>
        get() = adsManager?.adCuePoints ?: ArrayList()

    val adProgressInfo: AdProgressInfo?
        get() = adsManager?.adProgressInfo

    fun getActivePod(): GoogleImaAdBreakImpl? {
        return activePod
    }

    fun getAdVolume(): Double? {
        return adPlayer?.volume
    }

    fun isAdPausedByUser(): Boolean {
        return adPausedByUser
    }

    fun isAdPlaying(): Boolean {
        return adPlaying
    }

    fun isAdMuted(): Boolean? {
        return adPlayer?.isMuted
    }

    fun isContentPaused(): Boolean {
        return contentPaused
    }

    /**
     * Outside an ad break nothing happens; inside one both the manager and the ad player are
     * paused and the pause is recorded as a user pause.
     */
    fun pauseAd() {
        if (adPlaying) {
            adsManager?.pause()
            adPausedByUser = true
            adPlayer?.pause()
        }
    }

    fun resumeAd() {
        if (adPlaying) {
            adsManager?.resume()
            adPlayer?.resume()
            if (adPausedByUser) {
                adsManager?.pause()
            }
        }
    }

    fun skipAd() {
        adsManager?.skip()
    }

    /**
     * Returns Unit when no manager is active.
     */
    fun discardAdBreak() = adsManager?.discardAdBreak() ?: Unit

    private fun switchToNextManager() {
        // The outgoing manager is detached from this controller before being destroyed.
        adsManager?.run {
            removeAdErrorListener(this@ImaAdsController)
            removeAdEventListener(this@ImaAdsController)
            destroy()
        }

        // selects the next manager from the queue & initializes it
        adsManager = null
        // The oldest queued manager gets both listeners, then init with its stored settings or
        // defaults; with an empty queue adsManager stays null.
        pendingManagers.keys.firstOrNull()?.let {
            val renderingSettings = pendingManagers.remove(it)
            it.addAdEventListener(this)
            it.addAdErrorListener(this)
            if (renderingSettings != null) {
                it.init(renderingSettings)
            } else {
                it.init()
            }
            adsManager = it
        }
    }

    /**
     * Handle ad error events.
     *
     * @param adErrorEvent Ad Error Event
     */
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.e("THEO_GoogleIMA", "onAdError - errorCode: " + adErrorEvent.error.errorCode + " | message: " + adErrorEvent.error.message)
        }
        // Unlike onAdsLoaderError it only reports the error and leaves the manager, the queues and
        // the break state as they are.
        adsEventEmitter.dispatchAdError(adErrorEvent.error, null, null)
    }

    /**
     * Handles ad events for the ad playback session to dispatch events to ValsaFen events.
     */
    @Suppress("UNUSED_VALUE")
    override fun onAdEvent(adEvent: AdEvent) {
        // AD_PROGRESS is kept out of the log because it repeats throughout ad playback.
        if (adEvent.type != AdEvent.AdEventType.AD_PROGRESS && TheoLogger.IS_LOGGING_ENABLED) {
            Log.i(
                "THEO_GoogleIMA",
                "onAdEvent - type: " + adEvent.type + " | ad: " + adEvent.ad
            )
        }
        val ad = adEvent.ad
        val googleImaAd = if (ad != null) {
            // The wrapper is looked up by adPosition - 1 in the ad's pod and is null when that
            // slot is empty; getOrCreatePod runs here before the branches below, so a pod first
            // seen now is created at this point.
            getOrCreatePod(ad)?.ads?.getOrNull(ad.adPodInfo.adPosition - 1) as ImaAdWrapper?
        } else {
            null
        }
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                // The manager is started as soon as an ad loads, then the ad's wrapper is stored
                // in its pod.
                adsManager?.start()
                ad?.let {
                    getOrCreatePod(it)
                        ?.let { pod ->
                            if (pod.ads.isEmpty()) {
                                // ad pod was initialized, not by loader but something else
                                // update the pod
                                pod.initAdPod(ad.adPodInfo)
                            }
                            val ima = ImaAdWrapper(ad, pod, AdIntegrationKind.GOOGLE_IMA)
                            // The loaded ad replaces whatever wrapper occupied its slot, and
                            // AdLoadedEvent carries this new wrapper.
                            pod.setAd(ad.adPodInfo.adPosition - 1, ima)
                            adsEventEmitter.dispatchEvent(
                                AdLoadedEvent(
                                    Date(),
                                    ima
                                )
                            )
                        }
                }
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                val pauseAd: Ad = adEvent.ad
                // Content is paused and the ad layer shown, with content surfaces hidden, before
                // the pod is marked active and AdBreakStartedEvent is emitted.
                contentPlayer.pause()
                showAdContainer()
                // 1) the pod can have been created by a cue point
                // 2) the pod can have been created by an ad load
                // 3) the pod has just been created by content pause
                // when #3 then there is no ima ad yet, we can only listen for update by google
                activePod = getOrCreatePod(pauseAd)
                adPlaying = true
                contentPaused = false
                activePod?.let { pod ->
                    adsEventEmitter.dispatchEvent(
                        AdBreakStartedEvent(
                            Date(),
                            pod
                        )
                    )
                }
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED ->
                onAdBreakFinished()
            // When a manager has no more ads it is destroyed and the next queued manager, if any,
            // takes over.
            AdEvent.AdEventType.ALL_ADS_COMPLETED ->
                switchToNextManager()
            AdEvent.AdEventType.STARTED ->
                adsEventEmitter.dispatchEvent(
                    AdStartedEvent(
                        Date(),
                        googleImaAd
                    )
                )
            AdEvent.AdEventType.SKIPPED -> {
                adsEventEmitter.dispatchEvent(
                    AdSkippedEvent(
                        Date(),
                        googleImaAd
                    )
                )
            }
            AdEvent.AdEventType.COMPLETED -> {
                adsEventEmitter.dispatchEvent(
                    AdCompletedEvent(
                        Date(),
                        googleImaAd
                    )
                )
            }
            AdEvent.AdEventType.FIRST_QUARTILE -> {
                adsEventEmitter.dispatchEvent(
                    AdFirstQuartileEvent(
                        Date(),
                        googleImaAd
                    )
                )
            }
            AdEvent.AdEventType.MIDPOINT -> {
                adsEventEmitter.dispatchEvent(
                    AdMidpointEvent(
                        Date(),
                        googleImaAd
                    )
                )
            }
            AdEvent.AdEventType.THIRD_QUARTILE -> {
                adsEventEmitter.dispatchEvent(
                    AdThirdQuartileEvent(
                        Date(),
                        googleImaAd
                    )
                )
            }
            AdEvent.AdEventType.CLICKED -> {
                adsEventEmitter.dispatchEvent(
                    AdClickedEvent(
                        Date(),
                        googleImaAd
                    )
                )
            }
            AdEvent.AdEventType.TAPPED -> {
                adsEventEmitter.dispatchEvent(
                    AdTappedEvent(
                        Date(),
                        googleImaAd
                    )
                )
            }
            AdEvent.AdEventType.ICON_TAPPED ->
                adsManager?.focus()
            // Playback paused for the fallback image resumes once the image is closed.
            AdEvent.AdEventType.ICON_FALLBACK_IMAGE_CLOSED ->
                adsManager?.resume()
            else -> {
                // ignore the rest of the events
            }
        }
        // Every event, including types ignored above, is also forwarded as a raw IMA event with
        // its wrapper and ad data.
        adsEventEmitter.dispatchImaEvent(adEvent.type, googleImaAd, adEvent.adData)
        // Ad playback is mirrored onto the content player's events, so its listeners see ad time:
        // STARTED reports playing and the ad duration, COMPLETED restores the content duration,
        // and AD_PROGRESS becomes a time update in ad seconds.
        when (adEvent.type) {
            AdEvent.AdEventType.STARTED -> {
                contentPlayer.dispatchEvent(PlayingEvent2(Date(), adProgressSeconds))
                contentPlayer.dispatchEvent(
                    DurationChangeEvent2(
                        PlayerEventTypes.DURATIONCHANGE, Date(),
                        TimeConverter.msToSeconds(adsManager!!.adProgress.durationMs)
                    )
                )
            }
            AdEvent.AdEventType.COMPLETED -> {
                contentPlayer.dispatchEvent(
                    DurationChangeEvent2(
                        PlayerEventTypes.DURATIONCHANGE,
                        Date(),
                        contentPlayer.duration
                    )
                )
            }
            AdEvent.AdEventType.RESUMED ->
                contentPlayer.dispatchEvent(
                    PlayingEvent2(
                        Date(),
                        adProgressSeconds
                    )
                )
            AdEvent.AdEventType.PAUSED ->
                contentPlayer.dispatchEvent(
                    PauseEvent2(
                        Date(),
                        adProgressSeconds
                    )
                )
            AdEvent.AdEventType.AD_PROGRESS ->
                contentPlayer.dispatchEvent(
                    TimeUpdateEvent2(
                        Date(),
                        adProgressSeconds, null
                    )
                )
            else -> {
            }
        }
    }

    override fun onFriendlyObstructionAdded(obstruction: OmidFriendlyObstruction) {
        val converted = imaSdkFactory.createFriendlyObstruction(
            obstruction.view,
            FriendlyObstructionPurposeMapper.toFriendlyObstructionPurpose(obstruction.purpose),
            obstruction.reasonString,
        )
        // Registered now if a display container exists, and remembered so a container built later
        // by requestAds registers it too.
        adDisplayContainer?.registerFriendlyObstruction(converted)
        friendlyObstructions.add(obstruction)
    }

    override fun onFriendlyObstructionsRemoved() {
        // Clears both the live container and the remembered list, so a rebuilt container starts
        // with none.
        adDisplayContainer?.unregisterAllFriendlyObstructions()
        friendlyObstructions.clear()
    }

    private fun onAdBreakFinished() {
        adPlaying = false
        contentPaused = false
        // AdBreakEndedEvent is emitted only if a pod was marked active by CONTENT_PAUSE_REQUESTED.
        activePod?.let {
            adsEventEmitter.dispatchEvent(
                AdBreakEndedEvent(
                    Date(),
                    it
                )
            )
        }
        activePod = null
        // With managers still queued the ad layer stays visible and content stays paused, waiting
        // for the next manager.
        if (pendingManagers.isNotEmpty())
            return
        showContentContainer()
        // Content restarts only if it has not ended; for example, after a break that follows ENDED
        // the content is left stopped.
        if (!contentEnded) {
            contentPlayer.play()
        }
    }

    /**
     * Unlike pauseAd it pauses only the manager, not the ad player.
     */
    fun pauseAdIfPlaying() {
        if (adPlaying) {
            adsManager?.pause()
            adPausedByUser = true
        }
    }

    fun resumeAdPlayback() {
        // PlayEvent2 is emitted only when resuming from a user pause.
        if (adPausedByUser) {
            contentPlayer.dispatchEvent(PlayEvent2(Date(), adProgressSeconds))
        }
        // During a break the manager is resumed; otherwise it is started, which does nothing when
        // no manager is active.
        if (adPlaying) {
            adsManager?.resume()
        } else {
            adsManager?.start()
        }
        adPausedByUser = false
    }

    /**
     * Listeners come off first, then every manager, active or queued, is destroyed, the queues and
     * pods are cleared, and the container, views, loader and ad player are released. Flags return
     * to their initial values and content surfaces are shown again. The next requestAds rebuilds
     * everything, and the remembered obstructions are registered again.
     */
    fun reset() {
        if (listenersAttached) {
            removeContentPlayerListeners()
        }
        podsByOffset.clear()
        adsManager?.run {
            removeAdErrorListener(this@ImaAdsController)
            removeAdEventListener(this@ImaAdsController)
            destroy()
        }
        adsManager = null
        pendingManagers.keys.forEach { it.destroy() }
        pendingManagers.clear()
        pendingRequests.clear()
        requestPending = false
        adDisplayContainer?.destroy()
        adDisplayContainer = null
        adContainerLayout?.let {
            it.removeAllViews()
            adsContainer.removeView(it)
        }
        adContainerLayout = null
        adsLoader?.release()
        adsLoader = null
        adPlayer?.destroy()
        adPlayer = null
        activePod = null
        contentEnded = false
        adPlaying = false
        contentPaused = false
        adPausedByUser = false

        showContentContainer()
    }

    fun showAdContainer() {
        // Every SurfaceView inside the content container is hidden so it cannot draw over the ad
        // layer.
        adContainerLayout?.visibility = View.VISIBLE
        setSurfaceVisibility(contentPlayerContainer, View.GONE)
    }

    private fun showContentContainer() {
        setSurfaceVisibility(contentPlayerContainer, View.VISIBLE)
        adContainerLayout?.visibility = View.GONE
    }

    companion object {
        /**
         * Walks nested ViewGroups depth first and changes only SurfaceViews whose visibility
         * differs; other views keep their visibility.
         */
        private fun setSurfaceVisibility(view: ViewGroup, visibility: Int) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is SurfaceView && child.visibility != visibility) {
                    child.visibility = visibility
                } else if (child is ViewGroup) {
                    setSurfaceVisibility(child, visibility)
                }
            }
        }
    }
}
