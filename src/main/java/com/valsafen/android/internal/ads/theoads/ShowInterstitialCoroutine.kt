/*
 * Switches playback to one interstitial after its load finishes. Each AdBreakData instance shares
 * one load Deferred through manager.activeAds. That map is also cleared by
 * LoadInterstitialCoroutine when a load fails, and here after a successful switch. The loaded
 * layout and backdrop go to the ad player, and then the matching scheduled third-party ad break is
 * started. A failed load that is not a cancellation is reported to both event forwarders, and the
 * call returns without switching.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.internal.adevent.AdBreakStartedEvent
import com.valsafen.android.internal.adevent.AdLoadedEvent
import com.valsafen.android.internal.ads.theoads.event.InterstitialBeginEvent
import com.valsafen.android.internal.ads.theoads.scheduler.InterstitialLoadResult
import com.valsafen.android.internal.flow.LoggerImpl
import kotlinx.coroutines.async
import java.util.Date
import java.util.concurrent.CancellationException

private const val TAG = "THEO_THEOAds"

internal class ShowInterstitialCoroutine (
    private val manager: InterstitialController,
    private val currentTime: Double,
    private val interstitial: AdBreakData,
    private val notifyAdBreak: Boolean,
) {

    /**
     * Waits for the interstitial to be loaded and switches playback to it.
     */
    suspend fun run() {
        val loaded: InterstitialLoadResult
        try {
            // Make sure to call loadInterstitial only once for any one AdBreakData instance
            val deferr = manager.activeAds[interstitial] ?: run {
                // The async load starts at once in manager.scope, not in the caller's coroutine.
                val newDef = manager.scope.async {
                    LoadInterstitialCoroutine(manager, interstitial, currentTime).run()
                }
                // If another caller stored a Deferred first, putIfAbsent returns that one, and it
                // is awaited instead of newDef.
                manager.activeAds.putIfAbsent(interstitial, newDef)
                ?: newDef
            }
            // await rethrows the load's own exception. LoadInterstitialCoroutine has already
            // logged it and cleared activeAds before rethrowing.
            loaded = deferr.await()
        } catch (e: CancellationException) {
            // Cancellation passes straight through, so no load error is reported for it.
            throw e
        } catch (e: Throwable) {
            manager.adEventForwarder.receiveError("Failed to load ad: " + e.message)
            manager.interstitialEventForwarder.receiveError("Failed to load ad: " + e.message, interstitial)
            return
        }
        val gateway = manager.adPlayer
        gateway.isSeeking = true
        // resetPending runs after 500 ms, while isSeeking stays true until the second callback
        // clears it at 2000 ms.
        gateway.handler.postDelayed(gateway.resetPending, 500)
        gateway.handler.postDelayed({
          gateway.isSeeking = false;
        }, 2000)

        if (notifyAdBreak) {
            manager.adsIntegration.prepareAdBreak()
        }

        // Only a scheduled ad whose id matches this interstitial gets an AdLoadedEvent; without a
        // match the switch still goes ahead.
        val ad = manager.adsProvider.scheduledAds.firstOrNull { interstitial.id == it.id }
        if (ad != null) {
            if (LoggerImpl.isTagEnabled(TAG)) {
                Log.d(TAG, "Event: onAdLoaded dispatched")
                LoggerImpl.dispatchLog(3, TAG, "Event: onAdLoaded dispatched")
            }
            manager.adEventForwarder.eventDispatcher.dispatchEvent(AdLoadedEvent(Date(), ad))
        }
        val t = loaded.interstitial
        val backdrop = loaded.backdrop
        if (LoggerImpl.isTagEnabled(TAG)) {
            val msg =
                "(Current time: $currentTime) Switch to THEOads interstitial: startTime=${t.startTime} duration=${t.duration} plannedResumeTime=${t.endTime}"
            Log.d(TAG, msg)
            LoggerImpl.dispatchLog(3, TAG, msg)
        }
        // The interstitial is marked played before the player shows it.
        t.played = true
        manager.adPlayer.showInterstitial(t.internalLayout, backdrop, t.startTime)
        // Clearing the map means a later show of the same instance starts a new load instead of
        // reusing this finished Deferred.
        manager.activeAds.clear()

        // The ad is looked up again by the loaded interstitial's id.
        val thirdPartyAd = manager.adsProvider.scheduledAds.firstOrNull { t.id == it.id }
        if (thirdPartyAd != null) {
            manager.metadataHandler.played = true
            manager.adsProvider.activeAdBreak = thirdPartyAd.adBreak
            // Removing the ad keeps later lookups in scheduledAds from matching it again.
            manager.adsProvider.scheduledAds.remove(thirdPartyAd)
            val adsIntegration = manager.adsIntegration
            adsIntegration.state.currentInterstitial = t
            // SIDELOADED mode dispatches AdBreakStarted through the IMA forwarder. Other modes
            // start the ad only if the native integration is active, and otherwise do nothing
            // here.
            when (adsIntegration.mode) {
                AdMode.SIDELOADED -> {
                    val imaIntegration = adsIntegration.imaIntegration
                    if (imaIntegration != null) {
                        val adBreak = thirdPartyAd.adBreak
                        val forwarder = imaIntegration.adEventForwarder
                        if (LoggerImpl.isTagEnabled(TAG)) {
                            Log.d(TAG, "Event: onAdBreakStarted dispatched")
                            LoggerImpl.dispatchLog(3, TAG, "Event: onAdBreakStarted dispatched")
                        }
                        forwarder.eventDispatcher.dispatchEvent(AdBreakStartedEvent(Date(), adBreak))
                        imaIntegration.adBreakHandler.onAdBreakStarted()
                    }
                }
                else -> {
                    val nativeIntegration = adsIntegration.nativeIntegration
                    if (nativeIntegration != null) {
                        val startAd = StartAdAction(nativeIntegration, thirdPartyAd)
                        // Only start the ad right away when the integration is active
                        if (nativeIntegration.isActive) {
                            startAd.invoke()
                        }
                    }
                }
            }
            if (LoggerImpl.isTagEnabled(TAG)) {
                Log.d(TAG, "Event: onInterstitialBegin dispatched")
                LoggerImpl.dispatchLog(3, TAG, "Event: onInterstitialBegin dispatched")
            }
            manager.interstitialEventForwarder.eventDispatcher.dispatchEvent(InterstitialBeginEvent(Date(), t))
        }
        // This is reached whether or not a third-party ad matched, but not after a load failure,
        // which returned earlier.
        manager.adBreakActive = null
    }
}
