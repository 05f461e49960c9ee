package com.valsafen.android.internal.ads.theoads.ima

import android.util.Log
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.internal.adevent.AdCompletedEvent
import com.valsafen.android.internal.adevent.AdErrorEvent
import com.valsafen.android.internal.adevent.AdFirstQuartileEvent
import com.valsafen.android.internal.adevent.AdMidpointEvent
import com.valsafen.android.internal.adevent.AdStartedEvent
import com.valsafen.android.internal.adevent.AdThirdQuartileEvent
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.logging.LogConfig
import java.util.Date

/**
 * Each event is stamped with a new Date at dispatch time, not at the time of the underlying ad
 * callback.
 */
internal class AdEventDispatcher2(
    val dispatcher: EventDispatcher2
) {
    /**
     * Dispatches the event for an ad that begins.
     */
    fun dispatchAdBegin(ad: THEOAd) {
        // The log call sits behind the flag, so the message is only written when logging is on.
        if (LogConfig.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onAdBegin dispatched")
        }
        dispatcher.dispatchEvent(AdStartedEvent(Date(), ad))
    }

    /**
     * Dispatches the event for an ad that ends.
     */
    fun dispatchAdEnd(ad: THEOAd) {
        if (LogConfig.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onAdEnd dispatched")
        }
        dispatcher.dispatchEvent(AdCompletedEvent(Date(), ad))
    }

    /**
     * The error event carries a null ad, so the message is all that identifies the failure.
     */
    fun dispatchAdError(message: String) {
        if (LogConfig.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onAdError dispatched $message")
        }
        dispatcher.dispatchEvent(AdErrorEvent(Date(), null, message))
    }

    /**
     * Quartile methods accept any Ad, while begin and end require a THEOAd.
     */
    fun dispatchFirstQuartile(ad: Ad) {
        if (LogConfig.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onFirstQuartile dispatched")
        }
        dispatcher.dispatchEvent(AdFirstQuartileEvent(Date(), ad))
    }

    fun dispatchMidpoint(ad: Ad) {
        if (LogConfig.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onMidpoint dispatched")
        }
        dispatcher.dispatchEvent(AdMidpointEvent(Date(), ad))
    }

    fun dispatchThirdQuartile(ad: Ad) {
        if (LogConfig.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onThirdQuartile dispatched")
        }
        dispatcher.dispatchEvent(AdThirdQuartileEvent(Date(), ad))
    }
}
