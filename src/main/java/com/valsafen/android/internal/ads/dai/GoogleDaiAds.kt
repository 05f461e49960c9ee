package com.valsafen.android.internal.ads.dai

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.CuePoint
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.valsafen.android.api.event.ads.AdIntegrationKind
import com.valsafen.android.api.ads.OmidFriendlyObstruction
import com.valsafen.android.api.ads.OmidFriendlyObstructionPurpose
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.ads.ima.ImaAdEventDispatcher
import com.valsafen.android.internal.ads.ima.GoogleImaAdBreakImpl
import com.valsafen.android.internal.ads.ima.ImaAdWrapper
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.common.TimeConverter
import com.valsafen.android.internal.contentplayer.InternalPlayer
import com.valsafen.android.internal.omid.OmidAdapter
import com.valsafen.android.internal.omid.OmidListener
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.adevent.AdBreakEndedEvent
import com.valsafen.android.internal.adevent.AddAdBreakEvent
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

import res.ContainerIds
import kotlinx.coroutines.CompletableDeferred

import java.util.Date
import java.util.HashMap

private const val LOG_TAG = "THEO_GoogleDAI"

internal class GoogleDaiAds(
    playerImpl: InternalPlayer,
    player: ContentPlayer,
    private val adsContainer: FrameLayout,
    private val imaSdkSettings: ImaSdkSettings,
) : AdsLoader.AdsLoadedListener, AdErrorListener, AdEventListener, OmidListener {

    private val imaSdkFactory: ImaSdkFactory
    private var streamRequested = false
    private var contentPlayer: ContentPlayer
    private var adBreakPlaying = false
    private var adsLoader: AdsLoader? = null
    private var adsLayout: FrameLayout? = null
    private var streamManager: StreamManager? = null
    private var playbackController: DaiVideoStreamPlayer? = null
    private var displayContainer: StreamDisplayContainer? = null
    private var renderingSettings: AdsRenderingSettings? = null
    private var cuePointSeekEnabled = false
    /**
     * Stream time in ms to seek to when the current break ends. It is null when nothing is
     * deferred.
     */
    private var pendingSeekTimeMs: Long? = null
    private var currentAdPod: GoogleImaAdBreakImpl? = null
    private val eventDispatcher: ImaAdEventDispatcher
    private val omidAdapter: OmidAdapter
    private val friendlyObstructions = ArrayList<OmidFriendlyObstruction>()
    /**
     * Ad breaks keyed by start offset in seconds, shared by cue point updates and ad events.
     */
    private val adPodsByOffset = HashMap<Double, GoogleImaAdBreakImpl>()

    init {
        imaSdkFactory = ImaSdkFactory.getInstance()
        eventDispatcher = ImaAdEventDispatcher(playerImpl.ads as AdsImpl)
        omidAdapter = playerImpl.ads.omid as OmidAdapter
        omidAdapter.addListener(this)
        // Cue point handling on forward seeks is on by default.
        cuePointSeekEnabled = true
        contentPlayer = player
    }

    /**
     * Also retargets the existing stream player, so later seeks and volume changes reach the new
     * player.
     */
    fun setContentPlayer(value: ContentPlayer) {
        this.contentPlayer = value
        this.playbackController?.player = value
    }

    fun setCuePointSeekEnabled(enabled: Boolean) {
        cuePointSeekEnabled = enabled
    }

    /**
     * Null until a stream manager has loaded.
     */
    fun toStreamTimeMs(time: Long): Long? {
        return streamManager?.getStreamTimeMsForContentTimeMs(time)
    }

    /**
     * The loader, layout, stream player and display container are built only on the first call and
     * reused afterwards. Each call supplies only the stream request and rendering settings.
     */
    fun requestStream(streamRequest: StreamRequest, adsRenderingSettings: AdsRenderingSettings) {
        adsLoader ?: run {
            if (TheoLogger.IS_LOGGING_ENABLED) Log.i(LOG_TAG, "Preparing AdsLoader")
            adsLayout = FrameLayout(adsContainer.context).apply {
                this.id = ContainerIds.theo_dai_container
                this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
                setBackgroundColor(Color.TRANSPARENT)
            }
            playbackController = DaiVideoStreamPlayer(contentPlayer)
            displayContainer = ImaSdkFactory.createStreamDisplayContainer(adsLayout!!, playbackController!!)
            // Obstructions reported before the display container existed are registered here when
            // it is first built.
            friendlyObstructions.forEach { obstruction ->
                val overlayView = obstruction.view
                val purpose: OmidFriendlyObstructionPurpose = obstruction.purpose
                val friendlyObstruction = this.imaSdkFactory.createFriendlyObstruction(
                    overlayView,
                    FriendlyObstructionPurposeMapper.toFriendlyObstructionPurpose(purpose),
                    obstruction.reasonString
                )
                displayContainer?.registerFriendlyObstruction(friendlyObstruction)
            }
            adsLoader = this.imaSdkFactory.createAdsLoader(adsContainer.context, imaSdkSettings, displayContainer!!).apply {
                addAdsLoadedListener(this@GoogleDaiAds)
                addAdErrorListener(this@GoogleDaiAds)
            }
        }
        // reset() detaches the layout, so it is attached again on every request.
        adsContainer.addView(adsLayout)
        // Kept for onAdsManagerLoaded, which initialises the stream manager with these settings
        // when IMA answers.
        this.renderingSettings = adsRenderingSettings
        if (TheoLogger.IS_LOGGING_ENABLED) Log.i(LOG_TAG, "Requesting Stream")
        adsLoader?.requestStream(streamRequest)
        streamRequested = true
    }

    fun focusManager() {
        streamManager?.focus()
    }

    fun toContentTimeMs(time: Long): Long? {
        return streamManager?.getContentTimeMsForStreamTimeMs(time)
    }

    /**
     * Takes seconds. On a forward seek past an unplayed cue point, the break is played first and
     * the requested time is held in pendingSeekTimeMs. Example: seeking from 30 s to 120 s with an
     * unplayed break at 90 000 ms goes to 90 000 ms now and to 120 000 ms after AD_BREAK_ENDED.
     */
    fun seek(currentTime: Double) {
        val streamManager = streamManager ?: return
        val isAhead: Boolean = currentTime > contentPlayer.getCurrentTime()
        var streamTime = TimeConverter.secondsToMs(currentTime)
        if (cuePointSeekEnabled && isAhead) {
            val cuePoint =
                try {
                    streamManager.getPreviousCuePointForStreamTimeMs(streamTime)
                } catch (e: NullPointerException) {
                    // The lookup may throw; proceed without a seek adjustment.
                    null
                }
            if (cuePoint != null && !cuePoint.isPlayed) {
                // Play the skipped ad break first and seek to the requested time once it has ended.
                pendingSeekTimeMs = streamTime
                streamTime = cuePoint.startTimeMs
            }
        }
        playbackController?.seek(streamTime)
    }

    /**
     * Ignored until a stream manager exists. The value is a percentage.
     */
    fun setVolume(volumePercent: Int) {
        if (streamManager == null) return
        playbackController?.setVolumePercent(volumePercent)
    }

    fun setMuted(muted: Boolean) {
        if (streamManager == null) return
        playbackController?.dispatchMuted(muted)
    }

    /**
     * Looks up the break by the ad's time offset. On a miss it builds one from the ad's pod info,
     * puts the ad in its zero-based slot (adPosition 1 goes to index 0) and announces the new
     * break.
     */
    fun getAdPod(ad: Ad): GoogleImaAdBreakImpl {
        val adOffset: Double = ad.adPodInfo.timeOffset
        return adPodsByOffset[adOffset] ?: run {
            val adPod = GoogleImaAdBreakImpl(ad.adPodInfo.adPosition, AdIntegrationKind.GOOGLE_DAI)
            adPod.initAdPod(ad.adPodInfo)
            adPod.setAd(ad.adPodInfo.adPosition - 1, ImaAdWrapper(ad, adPod, AdIntegrationKind.GOOGLE_DAI))
            adPodsByOffset[adOffset] = adPod
            eventDispatcher.dispatchEvent(AddAdBreakEvent(Date(), adPod))
            adPod
        }
    }

    /**
     * Runs reset() first, then detaches the layout and releases the loader and stream player.
     * After this the instance no longer receives OMID obstruction callbacks.
     */
    fun release() {
        reset()
        adsLayout?.let {
            it.removeAllViews()
            adsContainer.removeView(it)
            adsLayout = null
        }
        adsLoader?.let {
            it.release()
            adsLoader = null
        }
        playbackController?.let {
            it.reset()
            playbackController = null
        }
        omidAdapter.removeListener(this)
        friendlyObstructions.clear()
    }

    /**
     * Empty when no stream manager has loaded.
     */
    val cuePoints: List<CuePoint>
        get() = streamManager?.cuePoints ?: ArrayList()

    fun getCurrentAdPod(): GoogleImaAdBreakImpl? {
        return currentAdPod
    }
    val isCuePointSeekEnabled: Boolean
        get() = cuePointSeekEnabled

    fun getContentPlayer(): ContentPlayer {
        return contentPlayer
    }

    fun isStreamRequested(): Boolean {
        return streamRequested
    }

    fun isAdBreakPlaying(): Boolean {
        return this.adBreakPlaying
    }

    fun pauseAds() {
        if (streamManager == null) return
        playbackController?.pause()
    }

    fun resumeAds() {
        if (streamManager == null) return
        playbackController?.resume()
    }

    /**
     * Ends the current stream but keeps the loader, layout and stream player for the next
     * requestStream. Listeners are removed before destroy so the destroyed manager sends nothing
     * back.
     */
    fun reset() {
        adPodsByOffset.clear()
        playbackController?.notifyContentComplete()
        streamManager?.let {
            it.removeAdErrorListener(this)
            it.removeAdEventListener(this)
            it.destroy()
            streamManager = null
        }
        adsLayout?.let { adsContainer.removeView(it) }
        streamRequested = false
        pendingSeekTimeMs = null
        currentAdPod = null
        adBreakPlaying = false
    }

    /**
     * Skips by seeking to the end of the current ad, its pod offset plus its duration. Example:
     * offset 60 s and duration 15 s give a seek to 75 000 ms. This happens only once playback has
     * reached offset plus skipTimeOffset.
     */
    fun skipAd() {
        val streamManager = streamManager ?: return
        val currentAd = streamManager.currentAd ?: return
        if (currentAd.isSkippable()) {
            val startTime = currentAd.adPodInfo.timeOffset
            val skipTime: Double = currentAd.skipTimeOffset

            // Make sure we are far enough into the current ad before skipping.
            if (contentPlayer.getCurrentTime() >= startTime + skipTime) {
                val startTimeMs = TimeConverter.secondsToMs(currentAd.duration + startTime)
                playbackController?.seek(startTimeMs)
            }
        }
    }

    // Google IMA lifecycle
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        if (TheoLogger.IS_LOGGING_ENABLED) Log.e(LOG_TAG, "onAdError - errorCode: ${adErrorEvent.error.errorCode} | message: ${adErrorEvent.error.message}")
        val error = adErrorEvent.error
        // IMA errors here carry no ad or break, so both are passed as null.
        eventDispatcher.dispatchAdError(error, null, null)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        if (TheoLogger.IS_LOGGING_ENABLED) Log.i(LOG_TAG, "onAdEvent - type: ${adEvent.getType()} | ad: ${adEvent.ad}")
        val ad: Ad? = adEvent.ad
        // Events without an ad get a null wrapper. Otherwise the wrapper is read from the ad's
        // break by zero-based position, and it is null if that slot is empty.
        val adWrapper: ImaAdWrapper? = if (ad == null) null else {
            val adPod = getAdPod(ad)
            adPod.podAds.getOrNull(ad.adPodInfo.adPosition - 1)
        }

        when (adEvent.getType()) {
            AdEventType.CUEPOINTS_CHANGED -> {
                val streamManager: StreamManager? = this@GoogleDaiAds.streamManager
                streamManager?.let {
                    for (cuePoint in it.cuePoints) {
                        // Cue points are keyed in seconds so they match ad pod offsets. Only
                        // unseen offsets create and announce a break. Example: startTimeMs 90500
                        // gives key 90.5 and break position 90.
                        val offset = TimeConverter.msToSeconds(cuePoint.startTimeMs)
                        if (!adPodsByOffset.containsKey(offset)) {
                            val adPod = GoogleImaAdBreakImpl(offset.toInt(), AdIntegrationKind.GOOGLE_DAI)
                            adPodsByOffset[offset] = adPod
                            eventDispatcher.dispatchEvent(AddAdBreakEvent(Date(), adPod))
                        }
                    }
                }
            }
            AdEventType.AD_BREAK_STARTED -> {
                adBreakPlaying = true
            }
            AdEventType.LOADED -> {
                val adPod = getAdPod(adEvent.ad)
                if (adPod.podAds.isEmpty()) {
                    adPod.initAdPod(adEvent.ad.adPodInfo)
                }
                val adWrapper = ImaAdWrapper(adEvent.ad, adPod, AdIntegrationKind.GOOGLE_DAI)
                adPod.setAd(adEvent.ad.adPodInfo.adPosition - 1, adWrapper)
                currentAdPod = adPod
                // The break-started event is sent on every LOADED, before that ad's loaded event.
                eventDispatcher.dispatchEvent(AdBreakStartedEvent(Date(), currentAdPod))
                eventDispatcher.dispatchEvent(AdLoadedEvent(Date(), adWrapper))
            }
            AdEventType.STARTED -> {
                eventDispatcher.dispatchEvent(AdStartedEvent(Date(), adWrapper))
            }
            AdEventType.SKIPPED -> {
                eventDispatcher.dispatchEvent(AdSkippedEvent(Date(), adWrapper))
            }
            AdEventType.COMPLETED -> {
                eventDispatcher.dispatchEvent(AdCompletedEvent(Date(), adWrapper))
            }
            AdEventType.FIRST_QUARTILE -> {
                eventDispatcher.dispatchEvent(AdFirstQuartileEvent(Date(), adWrapper))
            }
            AdEventType.MIDPOINT -> {
                eventDispatcher.dispatchEvent(AdMidpointEvent(Date(), adWrapper))
            }
            AdEventType.THIRD_QUARTILE -> {
                eventDispatcher.dispatchEvent(AdThirdQuartileEvent(Date(), adWrapper))
            }
            AdEventType.AD_BREAK_ENDED -> {
                adBreakPlaying = false
                val adPod = currentAdPod
                if (adPod != null) {
                    eventDispatcher.dispatchEvent(AdBreakEndedEvent(Date(), adPod))
                }
                currentAdPod = null
                // A seek deferred by seek() is applied once here, after the break state is
                // cleared, and then dropped.
                pendingSeekTimeMs?.also {
                    playbackController?.seek(it)
                    pendingSeekTimeMs = null
                }
            }
            AdEventType.TAPPED -> eventDispatcher.dispatchEvent(AdTappedEvent(Date(), adWrapper))
            AdEventType.CLICKED -> eventDispatcher.dispatchEvent(AdClickedEvent(Date(), adWrapper))
            else -> {
            }
        }
        // Every event, including unhandled types, is also forwarded raw with its ad data.
        eventDispatcher.dispatchImaEvent(adEvent.getType(), adWrapper, adEvent.getAdData())
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        if (TheoLogger.IS_LOGGING_ENABLED) Log.i(LOG_TAG, "StreamManager Loaded")
        // A request that was cancelled while loading is dropped, so no stream manager is attached
        // and no listeners are added.
        val streamRequest = adsManagerLoadedEvent.userRequestContext as? CompletableDeferred<String>
        if (streamRequest?.isCancelled == true) {
            adsManagerLoadedEvent.getStreamManager()?.destroy()
            return
        }
        playbackController?.setStreamRequest(streamRequest)
        streamManager = adsManagerLoadedEvent.getStreamManager().apply {
            this?.addAdEventListener(this@GoogleDaiAds)
            this?.addAdErrorListener(this@GoogleDaiAds)
        }
        // Uses the settings stored by requestStream, or IMA defaults when there are none.
        renderingSettings?.also {
            streamManager?.init(it)
        } ?: streamManager?.init()
    }

    /**
     * Registered now if the container exists, and remembered so requestStream can register it on a
     * container built later.
     */
    override fun onFriendlyObstructionAdded(omidFriendlyObstruction: OmidFriendlyObstruction) {
        val overlayView = omidFriendlyObstruction.view
        val purpose = omidFriendlyObstruction.purpose
        val friendlyObstruction: FriendlyObstruction = imaSdkFactory.createFriendlyObstruction(
            overlayView,
            FriendlyObstructionPurposeMapper.toFriendlyObstructionPurpose(purpose),
            omidFriendlyObstruction.reasonString
        )
        displayContainer?.registerFriendlyObstruction(friendlyObstruction)
        friendlyObstructions.add(omidFriendlyObstruction)
    }

    override fun onFriendlyObstructionsRemoved() {
        displayContainer?.unregisterAllFriendlyObstructions()
        friendlyObstructions.clear()
    }

}
