/*
 * Requests an IMA pod-serving stream, then loads the resulting stream URL into the ad player.
 * prepareAdTagRequest rewrites the ad tag parameters for an interstitial's layout. It then either
 * opens a new stream through requestPodStream or updates the existing one. Finally
 * buildPodStreamUrl and loadAndAwaitCanPlay load the URL and wait until the player can play it.
 * streamRequest, streamManager and adTagParameters persist between calls and decide whether an
 * existing stream is reused. IMA events reach onAdEvent and are forwarded as ad events, and the ad
 * break scheduler starts the slate.
 */
package com.valsafen.android.internal.ads.theoads.ima

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.FrameLayout

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ads.theoads.TheoAdsLayout
import com.valsafen.android.api.event.player.CanPlayEvent
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.adevent.AdLoadedEvent
import com.valsafen.android.internal.adevent.AdSkippedEvent
import com.valsafen.android.internal.ads.dai.DaiVideoStreamPlayer
import com.valsafen.android.internal.ads.theoads.AdsProvider
import com.valsafen.android.internal.ads.theoads.TheoAdInterstitial
import com.valsafen.android.internal.ads.theoads.util.setSourceSuspend
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer

import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Drives an IMA DAI pod-serving stream for THEOads interstitials. It plays the pod on adPlayer and
 * maps IMA ad events to ValsaFen ad events.
 */
internal class ImaStreamController(
  context: Context,
  adContainer: FrameLayout,
  adPlayer: SwitchingContentPlayer,
  val adEventForwarder: AdEventDispatcher2,
  private val config: ValsaFenConfig?,
  val adsProvider: AdsProvider,
  private val podIdGetter: PodIdRetriever,
) {

  /**
   * The same SwitchingContentPlayer is used for playback, for the time checks in onAdEvent and,
   * through daiPlayer, by IMA.
   */
  val contentPlayer: ContentPlayer = adPlayer
  val adBreakScheduler = SlateStarter(adEventForwarder, adsProvider)
  /**
   * A single listener instance is kept so the same object is registered on every new stream
   * manager.
   */
  private val adEventListener = AdEvent.AdEventListener { onAdEvent(it) }
  private val daiPlayer = DaiVideoStreamPlayer(adPlayer, Id3DataChangeDetector())
  private val adsLoader: AdsLoader
  var streamRequest: StreamRequest? = null
  var streamManager: StreamManager? = null
  var adsManager: AdsManager? = null
  var adTagParameters: Map<String, String> = mapOf()
  var addOttPlacement: Boolean = true

  /**
   * The display container wraps daiPlayer, so the AdsLoader and every stream it creates drive
   * playback through daiPlayer and adPlayer.
   */
  init {
    val imaSdkFactory = ImaSdkFactory.getInstance()
    val imaSdkSettings = imaSdkFactory.createImaSdkSettings()
    val adDisplayContainer: StreamDisplayContainer =
      ImaSdkFactory.createStreamDisplayContainer(adContainer, daiPlayer)
    adsLoader = imaSdkFactory.createAdsLoader(context, imaSdkSettings, adDisplayContainer)
  }

  /**
   * Position and duration are read for every event, but only AD_BREAK_ENDED uses them.
   */
  private fun onAdEvent(adEvent: AdEvent) {
    val pos = contentPlayer.currentTime
    val dur = contentPlayer.duration
    val timeLeft = dur - pos
    when (adEvent.type) {
      AdEvent.AdEventType.FIRST_QUARTILE -> adEventForwarder.dispatchFirstQuartile(
        adsProvider.toTheoAd(
          adEvent.ad
        )
      )
      AdEvent.AdEventType.MIDPOINT -> adEventForwarder.dispatchMidpoint(adsProvider.toTheoAd(adEvent.ad))
      AdEvent.AdEventType.THIRD_QUARTILE -> adEventForwarder.dispatchThirdQuartile(
        adsProvider.toTheoAd(
          adEvent.ad
        )
      )
      AdEvent.AdEventType.AD_BREAK_STARTED -> {
        // Cancel a pending delayed ad break begin, if any
        if (TheoLogger.IS_LOGGING_ENABLED) {
          Log.d("THEO_THEOAds", "Cancel delayed ad break begin: ${adBreakScheduler.delayedAdBreakBegin}")
        }
        val delayedAdBreakBegin = adBreakScheduler.delayedAdBreakBegin
        if (delayedAdBreakBegin != null) {
          // Removing the pending runnable from the handler stops a scheduled ad break begin from
          // firing after IMA has started a real break.
          adBreakScheduler.handler.removeCallbacks(delayedAdBreakBegin)
          adBreakScheduler.delayedAdBreakBegin = null
        }
      }
      AdEvent.AdEventType.STARTED -> {
        val theoAd = adsProvider.toTheoAd(adEvent.ad)
        // The ad is appended to the current interstitial only when one exists, but the begin event
        // is dispatched either way.
        adsProvider.currentInterstitial?.ads?.add(theoAd)
        adEventForwarder.dispatchAdBegin(theoAd)
      }
      AdEvent.AdEventType.AD_BREAK_ENDED -> {
        // The slate starts only if more than one unit of the player's time remains. For example,
        // duration 60 and position 59.5 leave 0.5, so no slate starts.
        if (timeLeft > 1) {
          adBreakScheduler.startSlate()
        }
      }
      AdEvent.AdEventType.COMPLETED -> {
        // The current ad is cleared before the end event is dispatched, so listeners reacting to
        // the end no longer see it as current.
        adsProvider.currentAd = null
        adEventForwarder.dispatchAdEnd(adsProvider.toTheoAd(adEvent.ad))
      }
      // Period starts and progress ticks are dropped silently, while other unhandled types are
      // logged.
      AdEvent.AdEventType.AD_PERIOD_STARTED ->
        return
      AdEvent.AdEventType.LOADED -> {
        val theoAd = adsProvider.toTheoAd(adEvent.ad)
        if (TheoLogger.IS_LOGGING_ENABLED) {
          Log.d("THEO_THEOAds", "onAdLoaded dispatched")
        }
        adEventForwarder.eventDispatcher.dispatchEvent(AdLoadedEvent(Date(), theoAd))
      }
      AdEvent.AdEventType.SKIPPED -> {
        val theoAd = adsProvider.toTheoAd(adEvent.ad)
        if (TheoLogger.IS_LOGGING_ENABLED) {
          Log.d("THEO_THEOAds", "onAdSkipped dispatched")
        }
        adEventForwarder.eventDispatcher.dispatchEvent(AdSkippedEvent(Date(), theoAd))
      }
      AdEvent.AdEventType.AD_PROGRESS ->
        return
      else -> {
        if (TheoLogger.IS_LOGGING_ENABLED) {
          Log.d("THEO_THEOAds", "Ignored event ${adEvent.type}")
        }
        return
      }
    }
  }

  suspend fun requestPodStream(
    networkCode: String,
    customAssetKey: String,
    adTagParameters: Map<String, String>,
    streamActivityMonitorId: String?,
  ) {
    // A stream is reused only when network code, asset key and tag parameters all match and a
    // stream manager already exists. A request that never finished leaves streamManager null, so
    // it is always retried.
    val currentStreamRequest = streamRequest
    if (currentStreamRequest != null &&
      currentStreamRequest.networkCode == networkCode &&
      currentStreamRequest.customAssetKey == customAssetKey &&
      this.adTagParameters == adTagParameters &&
      streamManager != null)
      return
    // The old stream manager is destroyed before the new request, so its listeners stop delivering
    // events into this controller.
    streamRequest = null
    streamManager?.destroy()
    streamManager = null

    val imaSdkFactory = ImaSdkFactory.getInstance()
    val newStreamRequest =
      imaSdkFactory.createPodStreamRequest(networkCode, customAssetKey, null).also {
        it.format = StreamRequest.StreamFormat.HLS
        it.enableNonce = true
        if (streamActivityMonitorId != null)
          it.streamActivityMonitorId = streamActivityMonitorId
        it.adTagParameters = adTagParameters
      }
    streamRequest = newStreamRequest
    // These fields are set before the response arrives. If the wait fails or is cancelled, they
    // describe the new request while streamManager stays null.
    this.adTagParameters = adTagParameters
    val event = adsLoader.let {
      suspendCancellableCoroutine<AdsManagerLoadedEvent> { continuation ->
        // Identifies the responses that belong to this request
        val uniqueContextId = Object()
        newStreamRequest.userRequestContext = uniqueContextId
        // The Ref breaks a cycle: the listener needs the cleanup, and the cleanup needs the
        // listener. The ref is therefore created empty and filled once both exist.
        val cleanup = Ref.ObjectRef<() -> Unit>()
        val adsLoadListener = AdsLoadResultListener(uniqueContextId, cleanup, continuation)
        cleanup.element = RemoveAdsListenersAction(it, adsLoadListener)
        // The listeners are attached before requestStream, so no load or error response can arrive
        // without a listener. The same object serves both roles.
        it.addAdsLoadedListener(adsLoadListener)
        it.addAdErrorListener(adsLoadListener)
        // On cancellation the listeners are removed from the shared AdsLoader, so a cancelled
        // request does not leave listeners registered on it.
        continuation.invokeOnCancellation(ErrorCleanupAction(cleanup))
        it.requestStream(newStreamRequest)
      }
    }
    adsManager = event.adsManager
    streamManager = event.streamManager.also {
      it.addAdEventListener(adEventListener)
      it.addAdErrorListener(::onAdError)
      // The event and error listeners are added before init, so no events from the new stream are
      // missed.
      it.init()
    }
  }

  suspend fun prepareAdTagRequest(
    interstitial: TheoAdInterstitial,
    offset: Double,
    streamActivityMonitorId: String?,
  ) {
    // The interstitial URI carries the IMA network code in "n", the custom asset key in "k" and
    // the requested duration in "d".
    val interstitialUrl = Uri.parse(interstitial.uri)
    val networkCode = interstitialUrl.getQueryParameter("n")
    val customAssetKey = interstitialUrl.getQueryParameter("k")
    val newAdTagParameters = this.adTagParameters.toMutableMap().also {
      val custParams = it["cust_params"].orEmpty()
      // Empty segments are dropped. For example, "a=1&&b=2" gives the parts "a=1" and "b=2", then
      // theoads_slot is added or overwritten before the parts are joined again with '&'.
      val custParamsMap = custParams.splitToSequence('&')
          .filter(NonEmptyStringPredicate)
          .map(KeyValuePairParser)
          .toMap(mutableMapOf())
      custParamsMap["theoads_slot"] = when (interstitial.layout) {
        TheoAdsLayout.SINGLE -> "single"
        TheoAdsLayout.DOUBLE -> "double"
        TheoAdsLayout.L_SHAPE -> "l-shape"
      }
      val cust_params = custParamsMap.asSequence().map(KeyValuePairFormatter).joinToString("&")
      it["cust_params"] = cust_params
      // Once ott_placement is present, the flag below turns false. Later calls then keep the value
      // already carried in adTagParameters instead of rewriting it for the new layout.
      if (addOttPlacement) {
        it["ott_placement"] = when (interstitial.layout) {
          TheoAdsLayout.SINGLE -> "99"
          TheoAdsLayout.DOUBLE -> "3"
          TheoAdsLayout.L_SHAPE -> "4"
        }
      }
    }
    if (networkCode != null && customAssetKey != null) {
      addOttPlacement = !newAdTagParameters.containsKey("ott_placement")
      requestPodStream(networkCode, customAssetKey, newAdTagParameters, streamActivityMonitorId)
    } else {
      this.adTagParameters = newAdTagParameters
      addOttPlacement = !newAdTagParameters.containsKey("ott_placement")
      val aStreamManager = streamManager
      aStreamManager?.replaceAdTagParameters(newAdTagParameters)
    }
    // "d" must be present and numeric, or this throws.
    var requestedDuration = interstitialUrl.getQueryParameter("d")!!.toDouble()
    val offsetFromStart = offset
    val durationOfInterstitial = interstitial.computeEndTime()
    if (durationOfInterstitial != null) {
      // The duration is capped at the interstitial's computeEndTime minus the offset. For example,
      // d=30, an end of 20 and an offset of 5 give 15.
      requestedDuration = requestedDuration.coerceAtMost(durationOfInterstitial.toDouble() - offsetFromStart)
    }
    buildPodStreamUrl(requestedDuration, interstitial.contentId, interstitial.trackingId)
  }

  /**
   * Both streamRequest and streamManager must be set, or checkNotNull throws
   * IllegalStateException. A trackingId, when present, is used as the pod id and skips the lookup.
   */
  private suspend fun buildPodStreamUrl(offsetFromStart: Double, contentId: String?, trackingId: String?) {
    val streamRequest1 = checkNotNull(streamRequest)
    val streamManager1 = checkNotNull(streamManager)
    val podId = trackingId ?: podIdGetter.retrievePodId(contentId)
    val imaStreamUrl = Uri.parse("https://dai.google.com/linear/pods/v1/")
      .buildUpon().apply {
        // The path is appended already encoded, so the network code, asset key and pod id go into
        // it unescaped.
        appendEncodedPath("hls/network/" + streamRequest1.networkCode + "/custom_asset/" + streamRequest1.customAssetKey + "/pod/" + podId + ".m3u8")
        appendQueryParameter("stream_id", streamManager1.streamId)
        val cmcd = offsetFromStart.seconds
        // The pd value is in whole milliseconds, so 15.0 becomes "15000" and 2.5 becomes "2500".
        val queryValue = cmcd.inWholeMilliseconds.toString()
        appendQueryParameter("pd", queryValue)
      }.build()
    val imaStreamUrlString = imaStreamUrl.toString()
    loadAndAwaitCanPlay(imaStreamUrlString)
  }

  private suspend fun loadAndAwaitCanPlay(imaStreamUrl: String) {
    val source = SourceDescription.Builder(TypedSource.Builder(imaStreamUrl).build()).build()
    contentPlayer.preload = PreloadType.AUTO
    // config must be non-null, or this throws NullPointerException.
    val playerConfig = config!!
    // The source is set on the main thread, and the wait for readiness happens after the switch
    // back.
    withContext(Dispatchers.Main) {
      contentPlayer.setSourceSuspend(source, playerConfig)
    }
    // If readiness does not arrive within 10 seconds, withTimeout throws
    // TimeoutCancellationException.
    val e = withTimeout(10.seconds) {
      awaitPlayerReady()
    }
    // daiPlayer gets the URL before the result is checked, so it is also called when the result is
    // an ErrorEvent.
    daiPlayer.loadUrl(imaStreamUrl, ArrayList())
    when (e) {
      is CanPlayEvent -> {

      }
      is ErrorEvent -> {
        // A player error is rethrown to the caller of prepareAdTagRequest.
        throw e.errorObject
      }
      else -> error("Unexpected event: ${e.type}")
    }
  }

  companion object {
    /**
     * Errors are only logged. When the IMA error has no cause, a plain Exception stands in so the
     * log still has a throwable.
     */
    private fun onAdError(it: AdErrorEvent) {
      val ex = it.error.cause ?: Exception()
      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.e("THEO_THEOAds", "Ad error event $it", ex)
      }
    }
  }

}
