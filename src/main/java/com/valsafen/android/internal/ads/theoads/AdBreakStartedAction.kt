/*
 * Opens an ad break for one ad when invoked. It announces the ad's break, records the ad as
 * current in the shared ads state, appends it to the current interstitial's ad list when one
 * exists, and then signals the ad's begin through the forwarder.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.internal.adevents.AdBreakStartedEvent
import com.valsafen.android.internal.flow.LoggerImpl
import java.util.Date

class AdBreakStartedAction(
    private val context: AdsContext,
    private val ad: THEOAd
) : () -> Unit {

    override fun invoke() {
        val adBreak = ad.adBreak
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "Event: onAdBreakStarted dispatched")
            LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Event: onAdBreakStarted dispatched")
        }

        context.adEventForwarder.eventDispatcher.dispatchEvent(
            AdBreakStartedEvent(
                Date(),
                adBreak
            )
        )
        context.adsProvider.currentAd = ad

        // This does nothing when there is no current interstitial or its ads list is null.
        context.adsProvider.currentInterstitial?.ads?.add(ad)

        context.adEventForwarder.dispatchAdBegin(ad)
    }
}
