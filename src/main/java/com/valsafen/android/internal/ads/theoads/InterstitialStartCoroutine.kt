package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.internal.adevent.AdBreakStartedEvent
import com.valsafen.android.internal.adevent.AdLoadedEvent
import com.valsafen.android.internal.ads.theoads.event.InterstitialBeginEvent
import com.valsafen.android.api.ads.theoads.event.InterstitialErrorEvent
import com.valsafen.android.internal.ads.theoads.layoutstate.DoubleLayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.LShapeLayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.OverlayLayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.SingleLayoutState
import com.valsafen.android.internal.common.TheoLogger
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ensureActive

/**
 * Starts an interstitial once its ad has loaded: a load failure is reported as an error and ends
 * here, otherwise the layout is applied and the content listeners are swapped for ad-player
 * listeners.
 */
internal suspend fun CoroutineScope.interstitialStart(adLoader: Deferred<LoadedInterstitial>, manager: TheoAdsIntegration, interstitial: TheoAdInterstitial) {
    // A cancelled loader also lands in this catch, since await throws CancellationException, and
    // is reported as a load failure.
    val (loadedInterstitial, backdrop) = try {
        adLoader.await()
    } catch (error: Throwable) {
        manager.adEvents.reportError("Failed to load ad: ${error.message}")
        val message = "Failed to load ad: ${error.message}"
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onInterstitialError dispatched for $interstitial")
        }
        manager.interstitialEvents.dispatcher.dispatchEvent(InterstitialErrorEvent(Date(), message, interstitial))
        return
    }
    // Stops here if this coroutine was cancelled while awaiting, before any layout or listener
    // changes.
    ensureActive()

    // Throws if the ad store has no ad with this interstitial's id.
    val loadedAdApi = manager.adStore.ads.find { it.getId() == interstitial.id }!!
    if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.d("THEO_THEOAds", "onAdLoaded dispatched")
    }
    manager.adEvents.dispatcher.dispatchEvent(AdLoadedEvent(Date(), loadedAdApi))

    if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.d(
            "THEO_THEOAds",
            "Switch to THEOads interstitial: startTime=" + loadedInterstitial.startTime + " duration=" + loadedInterstitial.duration +
                " plannedResumeTime=" + loadedInterstitial.plannedResumeTime()
        )
    }
    // The layout is chosen by the position of the interstitial's layout constant.
    val layoutState = when (loadedInterstitial.layout.ordinal) {
        // Layout ordinals 0 to 3 map to these states, and only the single layout takes no
        // backdrop. Each branch throws if any container or the ad player is null.
        0 -> SingleLayoutState(manager.player, manager.adContainer!!, manager.adPlayer!!, manager.overlayContainer!!, manager.rootContainer!!)
        1 -> LShapeLayoutState(manager.player, manager.adContainer!!, manager.adPlayer!!, manager.overlayContainer!!, manager.rootContainer!!, backdrop)
        2 -> DoubleLayoutState(manager.player, manager.adContainer!!, manager.adPlayer!!, manager.overlayContainer!!, manager.rootContainer!!, backdrop)
        3 -> OverlayLayoutState(manager.player, manager.adContainer!!, manager.adPlayer!!, manager.overlayContainer!!, manager.rootContainer!!, backdrop)
        else -> throw NoWhenBranchMatchedException()
    }
    manager.applyLayoutState(layoutState)

    // If the ad is gone from the store, state updates and begin events are skipped, but the
    // listeners below are still swapped.
    val startedAd = manager.adStore.ads.find { it.getId() == loadedInterstitial.id }
    if (startedAd != null) {
        manager.playbackState.isInterstitialActive = true
        manager.adStore.currentAdBreak = startedAd.getAdBreak()
        // After removal, a second start for the same id fails the lookup above.
        manager.adStore.ads.remove(startedAd)
        val adsLoader = manager.adsLoader
        adsLoader.session.currentInterstitial = loadedInterstitial
        when (adsLoader.mode) {
            AdPlaybackMode.IMA -> {
                val controller = adsLoader.imaController
                if (controller != null) {
                    val adBreak = startedAd.getAdBreak()
                    if (TheoLogger.IS_LOGGING_ENABLED) {
                        Log.d("THEO_THEOAds", "onAdBreakStarted dispatched")
                    }
                    controller.adEvents.dispatcher.dispatchEvent(AdBreakStartedEvent(Date(), adBreak))
                    controller.adBreakTracker.start()
                }
            }
            else -> {
                val handler = adsLoader.adHandler
                if (handler != null) {
                    val notifyStarted = AdStartedAction(handler, startedAd)
                    // When the handler is not ready, no started notification is sent from here.
                    if (handler.isReady) {
                        notifyStarted.invoke()
                    }
                }
            }
        }
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onInterstitialBegin dispatched")
        }
        manager.interstitialEvents.dispatcher.dispatchEvent(InterstitialBeginEvent(Date(), loadedInterstitial))
    }

    // From here on, time updates and progress come from the ad player, not the content player.
    manager.player.removeEventListener(PlayerEventTypes.TIMEUPDATE, manager.contentTimeUpdateListener)
    manager.player.removeEventListener(PlayerEventTypes.SEEKING, manager.contentSeekingListener)
    manager.player.removeEventListener(PlayerEventTypes.PROGRESS, manager.contentProgressListener)
    manager.player.removeEventListener(PlayerEventTypes.LOADEDMETADATA, manager.contentLoadedMetadataListener)
    manager.adPlayer?.apply {
        addEventListener(PlayerEventTypes.TIMEUPDATE, manager.adTimeUpdateListener)
        addEventListener(PlayerEventTypes.PROGRESS, manager.adProgressListener)
        addEventListener(PlayerEventTypes.ENDED, manager.adEndedListener)
    }
    // Only reached after a successful load. The failure path returns and leaves pendingLoad as it
    // was.
    manager.pendingLoad = null
}
