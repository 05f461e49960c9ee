/*
 * Signals the start of an ad break by reporting a slate ad, either immediately or 1500 ms later on
 * the main thread. scheduleSlate keeps at most one pending run of startSlate and replaces any
 * earlier one. startSlate cancels that pending run, stores a slate ad in AdsState and forwards an
 * ad-begin event.
 */
package com.valsafen.android.internal.ads.theoads.ima

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.api.ads.theoads.THEOAdBreak
import com.valsafen.android.internal.ads.theoads.AdsState
import com.valsafen.android.internal.flow.LoggerImpl

class AdBreakSlateHandler(val adEventForwarder: AdEventForwarder, val adsProvider: AdsState) {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var pendingRunnable: Runnable? = null
    var slateStarted = false
    fun scheduleSlate() {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "Fire delayed (1500 ms) ad break begin")
            LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Fire delayed (1500 ms) ad break begin")
        }
        // Cancelling the earlier post makes repeated calls restart the 1500 ms delay instead of
        // firing twice.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        pendingRunnable = Runnable { startSlate() }.apply { handler.postDelayed(this, 1500) }
    }

    fun startSlate() {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            val logMessage = "Start slate. Slate was already started: $slateStarted"
            Log.d("THEO_THEOAds", logMessage)
            LoggerImpl.dispatchLog(3, "THEO_THEOAds", logMessage)
        }
        // A direct call drops the delayed run so that it does not send a second ad-begin later.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        pendingRunnable = null
        slateStarted = true
        // Without a current break, builds a zero-length break at startTimeOffset converted with
        // toInt().
        val adBreak = adsProvider.currentAdBreak ?: THEOAdBreak(adsProvider.startTimeOffset.toInt(), 0)
        // The synthetic ad has the id "slate" and a zero duration.
        val ad = THEOAd("slate", adBreak, 0.0)
        adsProvider.currentAd = ad
        adEventForwarder.dispatchAdBegin(ad)
    }
  }
