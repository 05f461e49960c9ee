/*
 * Serves as a (Throwable) -> Unit callback that reports a throwable as an ad error: its message,
 * or toString when the message is null, goes to the IMA integration's ad error path and, after
 * optional logging, into a TheoAdsErrorEvent on the interstitial event dispatcher.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.internal.ads.theoads.event.TheoAdsErrorEventImpl
import com.valsafen.android.internal.common.TheoLogger
import java.util.Date

internal class ThrowableHandlerLambda(
    private val manager: TheoAdsIntegration2
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        manager.imaIntegration.dispatchAdError(throwable.message ?: throwable.toString())
        val message = throwable.message ?: throwable.toString()
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onTheoAdsError dispatched $message")
        }
        manager.interstitialEventForwarder.eventDispatcher.dispatchEvent(TheoAdsErrorEventImpl(Date(), message))
    }
}
