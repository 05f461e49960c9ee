/*
 * Closes an ad break when invoked. It reports the end of the provider's current ad, if there is
 * one, and then sends an AdBreakEnded event for the current break. Last, it clears the
 * controller's canPlay flag, which only a successful loadAd sets again.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.adevent.AdBreakEndedEvent
import java.util.Date

/**
 * Propagates the AdBreakEnded event and ad end
 */
internal class AdBreakEndedHandler(private val controller: AdController): () -> Unit {
    override fun invoke() {
        controller.adsProvider.currentAd?.let { controller.adEventForwarder.dispatchAdEnd(it) }
        // The ad end above is sent before this break event, and the break event is sent only when
        // a break is current.
        controller.adsProvider.currentAdBreak?.let {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.d("THEO_THEOAds", "onAdBreakEnded dispatched")
            }
            controller.adEventForwarder.eventDispatcher.dispatchEvent(AdBreakEndedEvent(Date(), it))
        }
        // The flag is cleared even when no ad and no break is current.
        controller.canPlay = false
    }
}
