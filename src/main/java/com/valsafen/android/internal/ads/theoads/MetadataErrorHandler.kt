/*
 * Handles throwables raised during metadata handling. When the THEO_THEOAds tag is enabled it logs
 * a warning, and it always reports the message as an ad error through imaAds. It then dispatches a
 * TheoAdsErrorEventImpl through the interstitial event forwarder's dispatcher.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.internal.ads.theoads.event.TheoAdsErrorEventImpl
import com.valsafen.android.internal.flow.LoggerImpl
import java.util.Date

class MetadataErrorHandler(private val theoAds : TheoAdsIntegration2): (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.w("THEO_THEOAds", "Uncaught exception in MetadataHandler", throwable)
            LoggerImpl.dispatchLog(Log.WARN, "THEO_THEOAds", "Uncaught exception in MetadataHandler")
        }
        // A throwable with no message falls back to its toString, so the message is never null.
        val message = throwable.message ?: throwable.toString()
        theoAds.imaAds.dispatchAdError(message)
        val forwarder = theoAds.interstitialEventForwarder
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            val text = "Event: onTheoAdsError dispatched $message"
            Log.d("THEO_THEOAds", text)
            LoggerImpl.dispatchLog(Log.DEBUG, "THEO_THEOAds", text)
        }
        // The event is stamped with the current time.
        forwarder.dispatcher.dispatchEvent(TheoAdsErrorEventImpl(Date(), message))
    }
}
