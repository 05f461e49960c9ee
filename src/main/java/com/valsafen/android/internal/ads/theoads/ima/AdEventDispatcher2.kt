/*
 * Turns ad lifecycle moments into typed ads events, each stamped with the current time, and hands
 * them to the wrapped EventDispatcher2. Every method first writes a debug log line when TheoLogger
 * logging is on, then builds and dispatches one event. The class keeps no state beyond the
 * dispatcher and enforces no call order.
 */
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
import com.valsafen.android.api.event.ads.AdsEvent
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.common.TheoLogger
import java.util.Date

internal class AdEventDispatcher2(
    val eventDispatcher: EventDispatcher2<AdsEvent<*>>
) {
    /**
     * Dispatches the event for an ad that begins.
     */
    fun dispatchAdBegin(ad: THEOAd) {
        // The whole log call is skipped when logging is off; every method here logs under the same
        // tag.
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onAdBegin dispatched")
        }
        // The timestamp comes from Date() at the moment of dispatch, not from when the ad really
        // began.
        eventDispatcher.dispatchEvent(AdStartedEvent(Date(), ad))
    }

    /**
     * Dispatches the event for an ad that ends.
     */
    fun dispatchAdEnd(ad: THEOAd) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onAdEnd dispatched")
        }
        eventDispatcher.dispatchEvent(AdCompletedEvent(Date(), ad))
    }

    fun dispatchAdError(message: String) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            // The message is only interpolated into the log text when logging is enabled.
            Log.d("THEO_THEOAds", "onAdError dispatched $message")
        }
        // Errors are not tied to any ad, so the event carries null in place of an ad alongside the
        // message.
        eventDispatcher.dispatchEvent(AdErrorEvent(Date(), null, message))
    }

    /**
     * Quartile methods accept any Ad, whereas begin and end require a THEOAd.
     */
    fun dispatchFirstQuartile(ad: Ad) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onFirstQuartile dispatched")
        }
        eventDispatcher.dispatchEvent(AdFirstQuartileEvent(Date(), ad))
    }

    fun dispatchMidpoint(ad: Ad) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onMidpoint dispatched")
        }
        eventDispatcher.dispatchEvent(AdMidpointEvent(Date(), ad))
    }

    fun dispatchThirdQuartile(ad: Ad) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onThirdQuartile dispatched")
        }
        eventDispatcher.dispatchEvent(AdThirdQuartileEvent(Date(), ad))
    }
}
