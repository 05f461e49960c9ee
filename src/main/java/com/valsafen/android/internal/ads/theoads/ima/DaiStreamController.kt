/*
 * Connects an IMA pod-serving DAI stream to the player. It requests a stream from the IMA ads
 * loader, keeps the resulting stream manager and its ad tag parameters, and turns IMA ad events
 * into this player's ad events. processAdBreak reads the network code, asset key and duration from
 * an ad break URI and makes sure a stream exists through startStreamLoad. It then calls loadAdPod,
 * which builds a pod manifest URL, preloads it on the content player and hands it to the DAI ad
 * player. streamRequest, streamManager and adTagParameters are state shared between these steps,
 * and loadAdPod throws unless a stream request and a stream manager were set up first.
 */
package com.valsafen.android.internal.ads.theoads.ima

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ads.theoads.TheoAdsLayout
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.theoadsevents.AdFirstQuartileEvent
import com.valsafen.android.internal.theoadsevents.AdLoadedEvent
import com.valsafen.android.internal.theoadsevents.AdMidpointEvent
import com.valsafen.android.internal.theoadsevents.AdSkippedEvent
import com.valsafen.android.internal.theoadsevents.AdThirdQuartileEvent
import com.valsafen.android.internal.ads.dai.DaiAdPlayer
import com.valsafen.android.internal.ads.theoads.AdBreakData
import com.valsafen.android.internal.ads.theoads.AdsState
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.logging.Logger
import com.valsafen.android.internal.player.ContentPlayer
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Handle the relation between [AdEvent]s, [StreamRequest]s, [AdsManager], [StreamManager], and player.
 */
internal class DaiStreamController(
    context: Context,
    adContainer: ViewGroup,
    adPlayer: SwitchingContentPlayer,
    private val adEventForwarder: AdEventForwarder,
    imaSdkSettings: ImaSdkSettings,
    private val playerConfig: ValsaFenConfig?,
    private val adsProvider: AdsState,
    private val podIdProvider: PodIdRetriever,
    private val scope: CoroutineScope
) {

    /**
     * Last request sent to the ads loader. requestStream compares its network code and asset key
     * with new arguments to decide whether to rebuild the stream, and loadAdPod reads both back to
     * build the pod URL.
     */
    private var streamRequest: StreamRequest? = null
    /**
     * Set only when the loader answered within the timeout. It is null after a load error or a
     * timeout, which makes loadAdPod throw.
     */
    private var streamManager: StreamManager? = null
    private var adsManager: AdsManager? = null
    /**
     * Same object as adPlayer, used through its ContentPlayer view for timing and preloading,
     * while daiAdPlayer wraps it for IMA.
     */
    private val contentPlayer : ContentPlayer = adPlayer
    /**
     * Holds the delayed ad-break-begin callback, its handler and the slate flag that the event
     * listener below cancels or resets.
     */
    private val adBreakScheduler = AdBreakSlateHandler(adEventForwarder, adsProvider)

    /**
     * Registered on each new stream manager. The remaining content time is computed for every
     * event, but only AD_BREAK_ENDED uses it.
     */
    private val adEventListener = AdEvent.AdEventListener { adEvent ->
        val timeLeft = contentPlayer.duration - contentPlayer.currentTime
        when (adEvent.type) {
            AdEvent.AdEventType.AD_PERIOD_STARTED -> { }
            // IMA has started the break itself, so any ad break begin still posted to the handler
            // is removed and cleared, which keeps a second begin from firing.
            AdEvent.AdEventType.AD_BREAK_STARTED -> {
                if (Logger.isTagEnabled(ADS_TAG)) {
                    val message = "Cancel delayed ad break begin: ${adBreakScheduler.delayedAdBreakBegin}"
                    Log.d(ADS_TAG, message)
                    Logger.dispatchLog(Log.DEBUG, ADS_TAG, message)
                }
                adBreakScheduler.delayedAdBreakBegin?.let {
                    adBreakScheduler.handler.removeCallbacks(it)
                    adBreakScheduler.delayedAdBreakBegin = null
                }
            }
            AdEvent.AdEventType.AD_BREAK_ENDED -> {
                // A slate is started only when more than 1.0 remains between currentTime and
                // duration, so no slate follows a break right at the end of the content.
                if (timeLeft > 1.0) {
                    adBreakScheduler.startSlate()
                }
            }
            AdEvent.AdEventType.STARTED -> {
                // The converted ad is appended to the current interstitial when one exists and is
                // then reported as beginning. The delayed begin is cancelled first so that the
                // begin is not reported twice.
                val ad = adsProvider.convertAd(adEvent.ad)
                adsProvider.currentInterstitial?.ads?.add(ad)
                if (Logger.isTagEnabled(ADS_TAG)) {
                    val message = "Cancel delayed ad break begin: ${adBreakScheduler.delayedAdBreakBegin}"
                    Log.d(ADS_TAG, message)
                    Logger.dispatchLog(Log.DEBUG, ADS_TAG, message)
                }
                adBreakScheduler.delayedAdBreakBegin?.let {
                    adBreakScheduler.handler.removeCallbacks(it)
                    adBreakScheduler.delayedAdBreakBegin = null
                }
                if (adBreakScheduler.isSlateShowing && Logger.isTagEnabled(ADS_TAG)) {
                    Log.d(ADS_TAG, "Cancel slate silently. Further AD events should be fired by GoogleDai")
                    Logger.dispatchLog(Log.DEBUG, ADS_TAG, "Cancel slate silently. Further AD events should be fired by GoogleDai")
                }
                // Cleared whether or not a slate was showing, so later slate logic treats the
                // break as driven by IMA events.
                adBreakScheduler.isSlateShowing = false
                adEventForwarder.dispatchAdBegin(ad)
            }
            AdEvent.AdEventType.SKIPPED -> {
                val ad = adsProvider.convertAd(adEvent.ad)
                if (Logger.isTagEnabled(ADS_TAG)) {
                    Log.d(ADS_TAG, "Event: onAdSkipped dispatched")
                    Logger.dispatchLog(Log.DEBUG, ADS_TAG, "Event: onAdSkipped dispatched")
                }
                adEventForwarder.eventDispatcher.dispatchEvent(AdSkippedEvent(Date(), ad))
            }
            AdEvent.AdEventType.COMPLETED -> {
                // currentAd is cleared after the end is dispatched, so nothing from this ad
                // carries over to the next STARTED event.
                adEventForwarder.dispatchAdEnd(adsProvider.convertAd(adEvent.ad))
                adsProvider.currentAd = null
            }
            AdEvent.AdEventType.FIRST_QUARTILE -> {
                val ad = adsProvider.convertAd(adEvent.ad)
                if (Logger.isTagEnabled(ADS_TAG)) {
                    Log.d(ADS_TAG, "Event: onFirstQuartile dispatched")
                    Logger.dispatchLog(Log.DEBUG, ADS_TAG, "Event: onFirstQuartile dispatched")
                }
                adEventForwarder.eventDispatcher.dispatchEvent(AdFirstQuartileEvent(Date(), ad))
            }
            AdEvent.AdEventType.MIDPOINT -> {
                val ad = adsProvider.convertAd(adEvent.ad)
                if (Logger.isTagEnabled(ADS_TAG)) {
                    Log.d(ADS_TAG, "Event: onMidpoint dispatched")
                    Logger.dispatchLog(Log.DEBUG, ADS_TAG, "Event: onMidpoint dispatched")
                }
                adEventForwarder.eventDispatcher.dispatchEvent(AdMidpointEvent(Date(), ad))
            }
            AdEvent.AdEventType.THIRD_QUARTILE -> {
                val ad = adsProvider.convertAd(adEvent.ad)
                if (Logger.isTagEnabled(ADS_TAG)) {
                    Log.d(ADS_TAG, "Event: onThirdQuartile dispatched")
                    Logger.dispatchLog(Log.DEBUG, ADS_TAG, "Event: onThirdQuartile dispatched")
                }
                adEventForwarder.eventDispatcher.dispatchEvent(AdThirdQuartileEvent(Date(), ad))
            }
            AdEvent.AdEventType.LOADED -> {
                val ad = adsProvider.convertAd(adEvent.ad)
                if (Logger.isTagEnabled(ADS_TAG)) {
                    Log.d(ADS_TAG, "Event: onAdLoaded dispatched")
                    Logger.dispatchLog(Log.DEBUG, ADS_TAG, "Event: onAdLoaded dispatched")
                }
                adEventForwarder.eventDispatcher.dispatchEvent(AdLoadedEvent(Date(), ad))
            }
            // Progress and period start events carry nothing this class forwards, and they are
            // dropped without logging.
            AdEvent.AdEventType.AD_PROGRESS -> { }
            else -> {
                if (Logger.isTagEnabled(ADS_TAG)) {
                    val message = "Ignored event ${adEvent.type}"
                    Log.d(ADS_TAG, message)
                    Logger.dispatchLog(Log.DEBUG, ADS_TAG, message)
                }
            }
        }
    }

    /**
     * Declared before adsLoader because property initializers run in declaration order, and the
     * display container below needs this instance.
     */
    private val daiAdPlayer = DaiAdPlayer(adPlayer, Id3DataChangeDetector(), false)
    private val imaSdkFactory = ImaSdkFactory.getInstance()
    /**
     * The loader is created once per controller and reused for every stream request.
     */
    private val adsLoader = let {
        val container = ImaSdkFactory.createStreamDisplayContainer(adContainer, daiAdPlayer)
        imaSdkFactory.createAdsLoader(context, imaSdkSettings, container)
    }

    /**
     * Parameters last sent with a stream request or a replacement. requestStream and
     * processAdBreak compare against this map or copy from it.
     */
    private var adTagParameters: Map<String, String> = emptyMap()

    /**
     * When true, processAdBreak overrides ott_placement with the layout of each ad break. When
     * false, the stored parameters are reused unchanged.
     */
    var shouldApplyLayout: Boolean = true

    // Stream load in progress, shared so that concurrent callers await the same request.
    private val pendingStreamJob = AtomicReference<Deferred<Unit>?>(null)

    /**
     * Load the stream, or join a stream load that is still in progress.
     *
     * Awaiting the return of this function suspends until the stream manager has been set up.
     * If the set-up times out the call returns anyway after an error has been dispatched.
     */
    suspend fun startStreamLoad(networkCode: String, customAssetKey: String, adTagParameters: Map<String, String>, streamActivityMonitorId: String?) {
        // An absent or completed job means a new load is needed. The job is created lazily, so it
        // starts only after compareAndSet installs it. If another caller won that race, the
        // winner's job is awaited instead. A caller that finds an active job awaits it, and its
        // own arguments go unused.
        var job = pendingStreamJob.get()
        if (job == null || job.isCompleted) {
            val newJob = scope.async(start = CoroutineStart.LAZY) {
                requestStream(networkCode, customAssetKey, adTagParameters, streamActivityMonitorId)
            }
            if (pendingStreamJob.compareAndSet(job, newJob)) {
                newJob.start()
                job = newJob
            } else {
                job = pendingStreamJob.get()!!
            }
        }
        job.await()
    }

    private suspend fun requestStream(networkCode: String, customAssetKey: String, adTagParameters: Map<String, String>, streamActivityMonitorId: String?) {
        // The stream is rebuilt when there is no request, the network code or asset key changed,
        // or no stream manager exists. Otherwise only the tag parameters are updated further down.
        val streamRequest = this.streamRequest
        if (streamRequest == null || streamRequest.networkCode != networkCode
            || streamRequest.customAssetKey != customAssetKey || streamManager == null) {

            // The old request and manager are dropped before the new request is made, so a failed
            // or timed-out load leaves both null.
            this.streamRequest = null
            streamManager?.destroy()
            streamManager = null

            // An ott_placement supplied by the caller is kept. Otherwise a copy gets the SINGLE
            // placement; because the when tests the constant SINGLE, it always yields "0".
            val tagParameters = adTagParameters.let {
                if (it.containsKey("ott_placement")) {
                    return@let it
                }
                val placement =
                    when (TheoAdsLayout.SINGLE) {
                        TheoAdsLayout.SINGLE -> "0"
                        TheoAdsLayout.DOUBLE -> "3"
                        TheoAdsLayout.L_SHAPE -> "4"
                    }

                return@let it.toMutableMap().also { tagParameters -> tagParameters["ott_placement"] = placement }
            }

            this.adTagParameters = tagParameters

            // Pod serving request in HLS with nonce enabled. The stream activity monitor id is set
            // only when one is given.
            val request = imaSdkFactory.createPodStreamRequest(networkCode, customAssetKey, null)
            request.format = StreamRequest.StreamFormat.HLS
            request.enableNonce = true
            if (streamActivityMonitorId != null) {
                request.streamActivityMonitorId = streamActivityMonitorId
            }
            request.adTagParameters = this.adTagParameters
            this.streamRequest = request

            // Held outside the coroutine so that finally can remove both listeners after a load,
            // an error or a timeout. This keeps the shared loader free of stale listeners.
            var loadedListener: AdsLoader.AdsLoadedListener? = null
            var errorListener: AdErrorEvent.AdErrorListener? = null
            val result = try {
                withTimeout(DEFAULT_INITIALIZATION_TIMEOUT) {
                    suspendCancellableCoroutine<AdsManagerLoadedEvent?> { continuation ->
                        val onLoaded = AdsLoader.AdsLoadedListener {
                            // isActive guards against resuming twice, for example when an error
                            // follows a load or arrives after cancellation.
                            if (continuation.isActive) continuation.resume(it)
                        }
                        val onError = AdErrorEvent.AdErrorListener {
                            // A load error resumes with null, so no manager is stored. Unlike the
                            // timeout case, no ad error is dispatched here.
                            if (continuation.isActive) continuation.resume(null)
                        }
                        loadedListener = onLoaded
                        errorListener = onError
                        adsLoader.addAdsLoadedListener(onLoaded)
                        adsLoader.addAdErrorListener(onError)
                        adsLoader.requestStream(request)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // withTimeout takes milliseconds, so the 10000 constant gives a 10 second limit,
                // after which the load gives up.
                adEventForwarder.dispatchAdError("Loading StreamManager exceeded timeout of $DEFAULT_INITIALIZATION_TIMEOUT ms. No ads will be shown.")
                null
            } finally {
                loadedListener?.let { adsLoader.removeAdsLoadedListener(it) }
                errorListener?.let { adsLoader.removeAdErrorListener(it) }
            }

            adsManager = result?.adsManager
            streamManager = result?.streamManager
            // Only a manager that loaded gets the listeners and the init call. After an error or a
            // timeout, nothing is attached.
            streamManager?.apply {
                addAdEventListener(adEventListener)
                addAdErrorListener(::onAdError)
                init()
            }

            return
        }
        // The stream is the same one, so only changed tag parameters are normalised the same way
        // and pushed to the live manager without a new request.
        if (adTagParameters != this.adTagParameters) {
            val tagParameters = adTagParameters.let {
                if (it.containsKey("ott_placement")) {
                    return@let it
                }
                val placement =
                    when (TheoAdsLayout.SINGLE) {
                        TheoAdsLayout.SINGLE -> "0"
                        TheoAdsLayout.DOUBLE -> "3"
                        TheoAdsLayout.L_SHAPE -> "4"
                    }

                return@let it.toMutableMap().also { tagParameters -> tagParameters["ott_placement"] = placement }
            }
            this.adTagParameters = tagParameters
            streamManager?.replaceAdTagParameters(this.adTagParameters)
        }
    }

    suspend fun processAdBreak(adBreak: AdBreakData, position: Double, adPositionProvider: String) {
        // The break URI carries k as the asset key, n as the network code and d as the duration,
        // all as query parameters.
        val adUri = Uri.parse(adBreak.uri)
        val assetKey = adUri.getQueryParameter("k")
        val networkCode = adUri.getQueryParameter("n")

        // Example: a DOUBLE break with shouldApplyLayout true copies the stored parameters and
        // sets ott_placement to "3". The stored map itself is not changed here.
        val adTagParameters = if (shouldApplyLayout) {
            this.adTagParameters.toMutableMap().apply {
                val placement =
                    when (adBreak.layout) {
                        TheoAdsLayout.SINGLE -> "0"
                        TheoAdsLayout.DOUBLE -> "3"
                        TheoAdsLayout.L_SHAPE -> "4"
                    }
                this["ott_placement"] = placement
            }
        } else {
            this.adTagParameters
        }

        // With both keys present, the stream is loaded or reused, and adPositionProvider becomes
        // the stream activity monitor id. Without them, only the tag parameters of an existing
        // stream manager are replaced.
        if (assetKey != null && networkCode != null) {
            startStreamLoad(networkCode, assetKey, adTagParameters, adPositionProvider)
        } else {
            val adTagParametersNew = adTagParameters.let {
                if (it.containsKey("ott_placement")) {
                    return@let it
                }
                val placement =
                    when (TheoAdsLayout.SINGLE) {
                        TheoAdsLayout.SINGLE -> "0"
                        TheoAdsLayout.DOUBLE -> "3"
                        TheoAdsLayout.L_SHAPE -> "4"
                    }

                return@let it.toMutableMap().also { tagParameters -> tagParameters["ott_placement"] = placement }
            }
            this.adTagParameters = adTagParametersNew
            streamManager?.replaceAdTagParameters(this.adTagParameters)
        }

        val adDuration = kotlin.run {
            // d is required: a missing parameter throws NullPointerException and a non-numeric one
            // throws NumberFormatException. Example: d=30, an end time of 120 and a position of
            // 100 give min(30, 20) = 20. Without an end time the duration stays 30.
            val duration = adUri.getQueryParameter("d")!!.toDouble()
            val endTime = adBreak.computeEndTime() ?: return@run duration
            duration.coerceAtMost(endTime.toDouble() - position)
        }

        loadAdPod(adDuration, adBreak.backdropTitle, adBreak.adIdentifier, adBreak.adSystemName)
    }

    suspend fun loadAdPod(duration: Double, backdropTitle: String, adIdentifier: String?, adSystemName: String?) {
        // Requires an earlier stream load to have produced both a request and a manager; otherwise
        // this throws IllegalStateException.
        val streamRequest = streamRequest ?: error("Required value was null.")
        val streamManager = streamManager ?: error("Stream manager is null. Check for errors at the stream configuration")

        // An explicit ad identifier wins. A pod id is looked up from the backdrop title only when
        // there is no identifier.
        val podId = adIdentifier ?: podIdProvider.retrievePodId(backdropTitle)

        val assetKey = streamRequest.customAssetKey
        val networkCode = streamRequest.networkCode
        // Seconds become a Duration so that pd can be given in whole milliseconds; for example,
        // 20.0 gives 20000.
        val pd = duration.toDuration(DurationUnit.SECONDS)

        val manifestUri = Uri.parse("https://dai.google.com/linear/pods/v1/hls/network/$networkCode/custom_asset/$assetKey/").buildUpon().apply {

            // V2 breaks use the ad_break_id path segment, and every other value, including null,
            // uses the pod segment. Both end in the pod id plus .m3u8.
            if (adSystemName == "V2") {
                appendEncodedPath("ad_break_id/$podId.m3u8")
            } else {
                appendEncodedPath("pod/$podId.m3u8")
            }
            appendQueryParameter("stream_id", streamManager.streamId)
            appendQueryParameter("pd", pd.inWholeMilliseconds.toString())
        }.build().toString()

        val source = SourceDescription.Builder(
            TypedSource.Builder(manifestUri).type(SourceType.HLS).build(),
        ).build()

        // The manifest is preloaded on the content player before the DAI ad player is given the
        // same URL. playerConfig must be non-null here, or the !! throws.
        contentPlayer.setPreload(PreloadType.AUTO)
        contentPlayer.preloadSource(source, playerConfig!!)

        daiAdPlayer.loadUrl(manifestUri, mutableListOf())
    }

    private fun onAdError(event: AdErrorEvent) {
        // Falls back to an empty Exception so that Log.e always gets a throwable. Errors are only
        // logged, not forwarded.
        val cause = event.error.cause ?: Exception()
        if (Logger.isTagEnabled(ADS_TAG)) {
            val message = "Ad error event $event"
            Log.e(ADS_TAG, message, cause)
            Logger.dispatchLog(Log.ERROR, ADS_TAG, message)
        }
    }

    companion object {
        private const val ADS_TAG = "THEO_THEOAds"
        /**
         * Stream manager load timeout in milliseconds, used by withTimeout in requestStream.
         */
        private const val DEFAULT_INITIALIZATION_TIMEOUT = 10000L
    }
}
