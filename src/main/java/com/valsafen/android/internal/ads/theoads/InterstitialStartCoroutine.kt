/*
 * Starts an interstitial once its loader finishes: it awaits the loaded interstitial and backdrop,
 * and on failure reports a load error and stops. On success it dispatches the loaded event,
 * installs a layout state, marks the matching scheduled ad as playing and announces the ad break
 * start and interstitial begin. It then moves playback listeners from the backing player to the ad
 * player and clears the manager's interstitialJob. The manager's scheduled ad list, current ad
 * break, current interstitial and containers are shared state read and changed here.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.internal.adevent.AdBreakStartedEvent
import com.valsafen.android.internal.adevent.AdLoadedEvent
import com.valsafen.android.internal.ads.theoads.event.InterstitialBeginEvent
import com.valsafen.android.internal.ads.theoads.event.InterstitialErrorEventImpl
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.internal.ads.theoads.layoutstate.DoubleLayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.LShapeLayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.OverlayLayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.SingleLayoutState
import com.valsafen.android.internal.common.TheoLogger
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.interstitialStart(adLoader: Deferred<LoadedInterstitial>, manager: TheoAdsIntegration2, interstitial: TheoAdInterstitial) {
    // A cancelled loader also lands in this catch, since await throws CancellationException, and
    // is reported as a load failure unless this coroutine itself was cancelled.
    val (loadedInterstitial, backdrop) = try {
        adLoader.await()
    } catch (error: Throwable) {
        // Throws CancellationException when this coroutine itself is cancelled, so a cancelled
        // start dispatches no error events.
        ensureActive()
        // The same message goes to the IMA integration's ad error path and below into an
        // InterstitialErrorEvent that carries the interstitial.
        manager.imaIntegration.dispatchAdError("Failed to load ad: ${error.message}")
        val message = "Failed to load ad: ${error.message}"
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onInterstitialError dispatched for $interstitial")
        }
        manager.interstitialEventForwarder.eventDispatcher.dispatchEvent(InterstitialErrorEventImpl(Date(), message, interstitial))
        // Returning here leaves the player listeners and interstitialJob untouched.
        return
    }
    // A cancellation that arrives while await completes stops the work here, before any layout, ad
    // list or listener change.
    ensureActive()

    // Skips the loaded event if the ad store has no ad with this interstitial's id.
    val loadedAdApi = manager.adsProvider.scheduledAds.find { it.id == interstitial.id }
    if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.d("THEO_THEOAds", "onAdLoaded dispatched")
    }
    if (loadedAdApi != null) {
        manager.imaIntegration.eventDispatcher.dispatchEvent(AdLoadedEvent(Date(), loadedAdApi))
    }

    if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.d(
            "THEO_THEOAds",
            "Switch to THEOads interstitial: startTime=" + loadedInterstitial.startTime + " duration=" + loadedInterstitial.duration +
                " plannedResumeTime=" + loadedInterstitial.computeEndTime()
        )
    }
    // The layout is chosen by the position of the interstitial's layout constant.
    val layoutState = when (loadedInterstitial.layout.ordinal) {
        // Every branch dereferences the containers and ad player with !!, so all four must be
        // non-null here or a NullPointerException is thrown; only the single layout takes no
        // backdrop.
        0 -> SingleLayoutState(manager.backingPlayer, manager.contentPlayerContainer!!, manager.adPlayer!!, manager.theoAdsContainer!!, manager.playerContainer!!)
        1 -> LShapeLayoutState(manager.backingPlayer, manager.contentPlayerContainer!!, manager.adPlayer!!, manager.theoAdsContainer!!, manager.playerContainer!!, backdrop)
        2 -> DoubleLayoutState(manager.backingPlayer, manager.contentPlayerContainer!!, manager.adPlayer!!, manager.theoAdsContainer!!, manager.playerContainer!!, backdrop)
        3 -> OverlayLayoutState(manager.backingPlayer, manager.contentPlayerContainer!!, manager.adPlayer!!, manager.theoAdsContainer!!, manager.playerContainer!!, backdrop)
        else -> throw NoWhenBranchMatchedException()
    }
    manager.setLayoutState(layoutState)

    // The ad is looked up again by the loaded interstitial's id; with no match the playing flag,
    // ad break, break-started and begin events are all skipped, but the listener swap below still
    // runs.
    val startedAd = manager.adsProvider.scheduledAds.find { it.id == loadedInterstitial.id }
    if (startedAd != null) {
        manager.adsIntegration.adPlaying = true
        manager.adsProvider.currentAdBreak = startedAd.adBreak
        // After removal a later search for this id in scheduledAds finds no match unless the ad is
        // added again.
        manager.adsProvider.scheduledAds.remove(startedAd)
        val adsLoader = manager.adsCoordinator
        adsLoader.adsProvider.currentInterstitial = loadedInterstitial
        // Google DAI announces the break through the IMA controller and starts its slate; any
        // other mode goes through the ad controller, which fires the break-started handler only
        // when canPlay is true. A null controller in either branch skips the announcement.
        when (adsLoader.integrationType) {
            AdIntegrationMode.GOOGLE_DAI -> {
                val controller = adsLoader.imaController
                if (controller != null) {
                    val adBreak = startedAd.adBreak
                    if (TheoLogger.IS_LOGGING_ENABLED) {
                        Log.d("THEO_THEOAds", "onAdBreakStarted dispatched")
                    }
                    controller.adEventForwarder.eventDispatcher.dispatchEvent(AdBreakStartedEvent(Date(), adBreak))
                    controller.adBreakScheduler.startSlate()
                }
            }
            else -> {
                val handler = adsLoader.adController
                if (handler != null) {
                    val notifyStarted = AdBreakStartedHandler(handler, startedAd)
                    if (handler.canPlay) {
                        notifyStarted.invoke()
                    }
                }
            }
        }
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onInterstitialBegin dispatched")
        }
        manager.interstitialEventForwarder.eventDispatcher.dispatchEvent(InterstitialBeginEvent(Date(), loadedInterstitial))
    }

    // Detaching these listeners stops the content player's time, seeking, progress and metadata
    // events reaching them; the ad player gets the seek-aware time and progress listeners plus the
    // ended listener instead.
    manager.backingPlayer.removeEventListener(PlayerEventTypes.TIMEUPDATE, manager.timeUpdateListener)
    manager.backingPlayer.removeEventListener(PlayerEventTypes.SEEKING, manager.seekingListener)
    manager.backingPlayer.removeEventListener(PlayerEventTypes.PROGRESS, manager.progressListener)
    manager.backingPlayer.removeEventListener(PlayerEventTypes.LOADEDMETADATA, manager.metadataListener)
    manager.adPlayer?.apply {
        addEventListener(PlayerEventTypes.TIMEUPDATE, manager.timeUpdateSeekListener)
        addEventListener(PlayerEventTypes.PROGRESS, manager.progressSeekListener)
        addEventListener(PlayerEventTypes.ENDED, manager.endedListener)
    }
    // Cleared only after the switch completes; the failure path above returns before this.
    manager.interstitialJob = null
}
