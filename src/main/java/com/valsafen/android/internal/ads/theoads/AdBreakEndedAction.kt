/*
 * Closes out an ad break when invoked. It ends the current ad if there is one, then dispatches an
 * ad-break-ended event for the current break if there is one, and then marks the shared context's
 * break as inactive.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.internal.adevents.AdBreakEndedEvent
import com.valsafen.android.internal.flow.LoggerImpl
import java.util.Date

class AdBreakEndedAction(private val context: AdsContext) : () -> Unit {

    override fun invoke() {
        context.adsProvider.currentAd?.let { context.adEventForwarder.dispatchAdEnd(it) }

        context.adsProvider.currentAdBreak?.let {
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                Log.d("THEO_THEOAds", "Event: onAdBreakEnded dispatched")
                LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Event: onAdBreakEnded dispatched")
            }

            context.adEventForwarder.eventDispatcher.dispatchEvent(
                AdBreakEndedEvent(
                    Date(),
                    it
                )
            )
        }

        // This runs even when no ad or break was set, so the flag is always false after this
        // action.
        context.adBreakActive = false
    }

}
