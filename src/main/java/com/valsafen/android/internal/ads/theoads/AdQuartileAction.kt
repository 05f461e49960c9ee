/*
 * Fires the quartile events for one ad when its progress has moved from previousProgress to
 * currentProgress. An event fires for each 0.25, 0.5 or 0.75 mark that the step crosses: the
 * previous value must be below the mark and the current value at or above it.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.internal.adevents.AdFirstQuartileEvent
import com.valsafen.android.internal.adevents.AdMidpointEvent
import com.valsafen.android.internal.adevents.AdThirdQuartileEvent
import com.valsafen.android.internal.flow.LoggerImpl
import java.util.Date

class AdQuartileAction(
    private val previousProgress: Double,
    private val currentProgress: Double,
    private val context: AdsContext,
    private val ad: THEOAd
) : () -> Unit {

    override fun invoke() {
        // The three checks are independent, so one large step can fire several events. From 0.1 to
        // 0.8, first quartile, midpoint and third quartile fire in that order. From 0.25 to 0.3
        // none fire, because 0.25 was already reached before.
        if (previousProgress < 0.25 && currentProgress >= 0.25) {
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                Log.d("THEO_THEOAds", "Event: onFirstQuartile dispatched")
                LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Event: onFirstQuartile dispatched")
            }
            context.adEventForwarder.eventDispatcher.dispatchEvent(AdFirstQuartileEvent(Date(), ad))
        }
        if (previousProgress < 0.5 && currentProgress >= 0.5) {
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                Log.d("THEO_THEOAds", "Event: onMidpoint dispatched")
                LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Event: onMidpoint dispatched")
            }
            context.adEventForwarder.eventDispatcher.dispatchEvent(AdMidpointEvent(Date(), ad))
        }
        if (previousProgress < 0.75 && currentProgress >= 0.75) {
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                Log.d("THEO_THEOAds", "Event: onThirdQuartile dispatched")
                LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Event: onThirdQuartile dispatched")
            }
            context.adEventForwarder.eventDispatcher.dispatchEvent(AdThirdQuartileEvent(Date(), ad))
        }
    }
}
