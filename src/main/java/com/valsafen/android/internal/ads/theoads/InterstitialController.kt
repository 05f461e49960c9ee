/*
 * Schedules, loads, plays and ends interstitial ad breaks over the content player.
 * scheduleInterstitial picks the last unplayed interstitial whose window holds the current time
 * and launches a show coroutine, but only while interstitialJob is null. playInterstitial launches
 * a reset-loading coroutine only while interstitialRequested is false, then sets that flag.
 * loadInterstitial needs adDescription set beforehand. resumeContent switches the layout back to
 * content, seeks when needed, ends the break, dispatches the end event, and clears the shared ad,
 * break, interstitial and cache state.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.api.ads.theoads.TheoAdDescription
import com.valsafen.android.internal.ads.theoads.event.InterstitialEndEvent
import com.valsafen.android.internal.ads.theoads.ima.AdEventForwarder
import com.valsafen.android.internal.ads.theoads.ima.InterstitialErrorDispatcher
import com.valsafen.android.internal.ads.theoads.scheduler.AdScheduler
import com.valsafen.android.internal.ads.theoads.scheduler.InterstitialLoadResult
import com.valsafen.android.internal.ads.theoads.scheduler.InterstitialWindow
import com.valsafen.android.internal.ads.theoads.util.ClearCacheBlock
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.flow.LoggerImpl
import com.valsafen.android.internal.player.ContentPlayer
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zh.X_2

class InterstitialController(
    private val scope: CoroutineScope,
    private val backingPlayer: ContentPlayer,
    private val adsIntegration: TheoAdsIntegration3,
    private val theoAdsRoutableIntegration: TheoAdsIntegration2,
    private val metadataHandler: InterstitialCueHandler,
    private val adPlayer: SwitchingContentPlayer,
    private val adHandler: AdBreakLoader,
    private val adsProvider: AdsState,
    private val adEventForwarder: AdEventForwarder,
    private val interstitialEventForwarder: InterstitialErrorDispatcher,
    private val interstitialScheduler: AdScheduler,
) {

    private val activeAds: MutableMap<Any, Any> = ConcurrentHashMap()
    var adDescription: TheoAdDescription? = null

    var interstitialRequested = false

    /**
     * While this is non-null, scheduleInterstitial returns early. This class never sets it back to
     * null.
     */
    var interstitialJob: Job? = null

    suspend fun loadInterstitial(interstitial: AdBreakData, currentTime: Double): InterstitialLoadResult {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            val message = "Load THEOads interstitial: startTime=${interstitial.startTime} currentTime=$currentTime uri=${interstitial.uri}"
            Log.d("THEO_THEOAds", message)
            LoggerImpl.dispatchLog(3, "THEO_THEOAds", message)
        }
        // The !! throws NullPointerException if adDescription was not set before loading.
        val drawable = adHandler.loadBackdrop(interstitial, currentTime, adDescription!!)
        return InterstitialLoadResult(interstitial, drawable)
    }

    suspend fun resumeContent(interstitial: AdBreakData) {
        // This can be null, and the seek below then falls back to positive infinity.
        val plannedResumeTime: Double? = interstitial.computeEndTime()

        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            val message = "Switch back to content after THEOads interstitial: plannedResumeTime=$plannedResumeTime"
            Log.d("THEO_THEOAds", message)
            LoggerImpl.dispatchLog(3, "THEO_THEOAds", message)
        }

        // Sets pendingDebounce on the integration. resetPending clears it after 500 ms, or later
        // if events keep pushing it back. A separate callback clears it unconditionally at 2000
        // ms.
        theoAdsRoutableIntegration.apply {
            pendingDebounce = true
            handler.postDelayed(resetPending, 500)
            handler.postDelayed({
                pendingDebounce = false
            }, 2000)
        }

        val contentSeekOnly = theoAdsRoutableIntegration.layoutState?.isContentSeekOnly() ?: false

        // seeking is set only when a content seek may follow below. A content-seek-only layout
        // issues no seek here.
        if (!contentSeekOnly) {
            theoAdsRoutableIntegration.seeking = true
        }

        theoAdsRoutableIntegration.setLayout(AdsLayoutType.SINGLE_CONTENT, null, 0.0)

        // Don't seek the content player if previously seeked content-only
        if (!contentSeekOnly) {
            // Only seek when the current time still diverges from the planned resume time
            if (plannedResumeTime == null || !(abs(plannedResumeTime - backingPlayer.currentTime) <= 0.001)) {
                backingPlayer.currentTime = plannedResumeTime ?: Double.POSITIVE_INFINITY
            }
        }

        adHandler.endAdBreak()

        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "Event: onInterstitialEnd dispatched")
            LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Event: onInterstitialEnd dispatched")
        }
        interstitialEventForwarder.eventDispatcher.dispatchEvent(InterstitialEndEvent(Date(), interstitial))

        adsIntegration.adPlaying = false

        adsProvider.currentAdBreak = null
        adsProvider.currentAd = null

        interstitialScheduler.currentInterstitial = null

        // Runs ClearCacheBlock on adPlayer in the X_2.c() context and suspends until it finishes.
        // activeAds is cleared only after that.
        withContext(X_2.c(), ClearCacheBlock(adPlayer))

        activeAds.clear()
    }

    fun scheduleInterstitial(currentTime: Double, seeking: Boolean) {
        if (interstitialJob != null) {
            return
        }

        // While seeking, the match window widens to 5.0. During normal playback it is 0.0.
        val window = if (seeking) 5.0 else 0.0
        val interstitials = metadataHandler.interstitials
            .filter { !it.played }

        // When several windows hold currentTime, this takes the last match in metadata order.
        val interstitial = interstitials.lastOrNull { i: AdBreakData ->
            InterstitialWindow.isWithinWindow(
                currentTime,
                i,
                window
            )
        }

        // The value is stored even when null, which drops any earlier selection.
        interstitialScheduler.currentInterstitial = interstitial

        if (interstitial == null) {
            return
        }

        interstitialJob = scope.launch(
            block = ShowInterstitialCoroutine(
                this,
                currentTime,
                interstitial,
                seeking
            )
        )
    }

    fun playInterstitial(interstitial: AdBreakData?) {
        // Repeat calls do nothing once a request is made, because this class never resets
        // interstitialRequested.
        if (interstitialRequested) {
            return
        }

        if (interstitial == null) {
            return
        }

        interstitialRequested = true

        scope.launch(block = ResetLoadingCoroutine(this, interstitial))
    }
}
