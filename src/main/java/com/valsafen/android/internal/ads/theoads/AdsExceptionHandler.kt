/*
 * Turns uncaught coroutine exceptions into ad error reports: the exception message, or its
 * toString when the message is null, goes to the manager's ad event error reporter, is logged when
 * logging is enabled, and is dispatched as a time-stamped TheoAdsErrorEvent on the interstitial
 * event dispatcher.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.api.ads.theoads.event.TheoAdsErrorEvent
import com.valsafen.android.internal.common.TheoLogger
import java.util.Date
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Being a context element keyed by CoroutineExceptionHandler lets an instance sit in a coroutine
 * context, so failing coroutines there reach handleException.
 */
internal class AdsExceptionHandler(
    private val manager: TheoAdsIntegration
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        manager.adEvents.reportError(exception.message ?: exception.toString())
        val message = exception.message ?: exception.toString()
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "onTheoAdsError dispatched $message")
        }
        manager.interstitialEvents.dispatcher.dispatchEvent(TheoAdsErrorEvent(Date(), message))
    }
}
