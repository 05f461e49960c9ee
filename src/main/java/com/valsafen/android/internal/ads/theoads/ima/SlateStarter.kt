/*
 * Starts a placeholder "slate" ad either 500 ms after scheduleSlate or at once through startSlate.
 * Both methods cancel any pending runnable first, so only one delayed start is ever pending.
 * startSlate puts the slate in the current ad break, or in a new break if there is none. It then
 * makes the slate adsProvider's current ad and dispatches its ad begin.
 */
package com.valsafen.android.internal.ads.theoads.ima

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.api.ads.theoads.THEOAdBreak
import com.valsafen.android.internal.ads.theoads.AdsProvider
import com.valsafen.android.internal.common.TheoLogger

/**
 * Schedules and starts the slate ad.
 */
internal class SlateStarter(
  val adEventForwarder: AdEventDispatcher2,
  val adsProvider: AdsProvider
) {

  val handler = Handler(Looper.getMainLooper())

  var delayedAdBreakBegin: Runnable? = null

  var slateStarted = false

  fun scheduleSlate() {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d("THEO_THEOAds", "Fire delayed (500 ms) ad break begin")
    }
    val runnable = Runnable { startSlate() }
    // Cancels the earlier pending start, so repeated calls fire once, 500 ms after the last call.
    delayedAdBreakBegin?.let { handler.removeCallbacks(it) }
    delayedAdBreakBegin = runnable
    // Runs startSlate on the main looper after 500 ms. Each call posts another runnable, and
    // delayedAdBreakBegin keeps only the latest.
    handler.postDelayed(runnable, 500L)
  }

  fun startSlate() {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d("THEO_THEOAds", "Start slate. Slate was already started: $slateStarted")
    }
    // A direct call cancels the pending delayed start, so the slate does not begin a second time.
    delayedAdBreakBegin?.let { handler.removeCallbacks(it) }
    delayedAdBreakBegin = null
    slateStarted = true
    // With no current break, the slate gets a new break built from startTime truncated to an Int.
    val adBreak = adsProvider.currentAdBreak ?: THEOAdBreak(adsProvider.startTime.toInt(), 0)
    val slate = THEOAd("slate", adBreak)
    adsProvider.currentAd = slate
    adEventForwarder.dispatchAdBegin(slate)
  }
}
