/*
 * Opens an ad break for the given ad when invoked. It announces the ad's break, makes the ad the
 * provider's current ad, and appends it to the current interstitial's ad list when one exists.
 * Last, it reports that the ad has begun.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.adevent.AdBreakStartedEvent
import java.util.Date

/**
 * Propagates the AdBreakStarted event and ad start
 */
internal class AdBreakStartedHandler(private val controller: AdController, private val ad: THEOAd): () -> Unit {
    override fun invoke() {
        val adBreak = ad.adBreak
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onAdBreakStarted dispatched")
        }
        controller.adEventForwarder.eventDispatcher.dispatchEvent(AdBreakStartedEvent(Date(), adBreak))
        // AdBreakEndedHandler later reads this currentAd to send the matching ad end.
        controller.adsProvider.currentAd = ad
        // When there is no current interstitial, or its ads list is null, the ad is not recorded
        // anywhere else.
        controller.adsProvider.currentInterstitial?.ads?.add(ad)
        controller.adEventForwarder.dispatchAdBegin(ad)
    }
}
