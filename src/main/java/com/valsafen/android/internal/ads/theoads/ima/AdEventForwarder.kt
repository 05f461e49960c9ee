/*
 * Turns ad lifecycle signals into events on the ad event bus, each stamped with the current time.
 * Each method may first log at debug level under the THEO_THEOAds tag, to Logcat and through
 * LoggerImpl, and then dispatches exactly one event. AdBreakSlateHandler uses dispatchAdBegin for
 * its slate ad.
 */
package com.valsafen.android.internal.ads.theoads.ima

import android.util.Log
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.internal.adevent.AdBeginEvent
import com.valsafen.android.internal.adevent.AdEndEvent
import com.valsafen.android.internal.adevent.AdErrorEvent2
import com.valsafen.android.internal.flow.LoggerImpl
import com.valsafen.android.internal.eventbus.AdEventBus
import com.valsafen.android.internal.event2.EventDispatcher2
import java.util.Date

class AdEventForwarder(eventDispatcher: AdEventBus) {
    /**
     * Keeps the bus under its EventDispatcher2 type, which is the only view the methods need.
     */
    private val eventDispatcher: EventDispatcher2 = eventDispatcher

    fun dispatchAdBegin(ad: THEOAd) {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "Event: onAdBegin dispatched")
            LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Event: onAdBegin dispatched")
        }
        eventDispatcher.dispatchEvent(AdBeginEvent(Date(), ad))
    }

    fun dispatchAdError(message: String) {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            val logMessage = "Event: onAdError dispatched $message"
            Log.d("THEO_THEOAds", logMessage)
            LoggerImpl.dispatchLog(3, "THEO_THEOAds", logMessage)
        }
        // The error event carries a null ad and only the message.
        eventDispatcher.dispatchEvent(AdErrorEvent2(Date(), null, message))
    }

    fun dispatchAdEnd(ad: THEOAd) {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "Event: onAdEnd dispatched")
            LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Event: onAdEnd dispatched")
        }
        eventDispatcher.dispatchEvent(AdEndEvent(Date(), ad))
    }
}
