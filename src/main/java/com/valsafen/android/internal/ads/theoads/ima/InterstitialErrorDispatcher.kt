/*
 * Reports an interstitial failure by dispatching an InterstitialErrorEventImpl with the current
 * time, the message and the interstitial, after an optional debug log.
 */
package com.valsafen.android.internal.ads.theoads.ima

import android.util.Log
import com.valsafen.android.internal.ads.theoads.TheoAdInterstitial
import com.valsafen.android.internal.ads.theoads.event.InterstitialErrorEventImpl
import com.valsafen.android.internal.flow.LoggerImpl
import com.valsafen.android.internal.event2.EventDispatcher2
import java.util.Date

internal class InterstitialErrorDispatcher(private val eventDispatcher: EventDispatcher2<Any>) {
    fun dispatchInterstitialError(message: String, interstitial: TheoAdInterstitial) {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            // The log names only the interstitial, using its toString, and the message goes only
            // into the event.
            val logMessage = "Event: onInterstitialError dispatched for $interstitial"
            Log.d("THEO_THEOAds", logMessage)
            LoggerImpl.dispatchLog(3, "THEO_THEOAds", logMessage)
        }
        eventDispatcher.dispatchEvent(InterstitialErrorEventImpl(Date(), message, interstitial))
    }
}
