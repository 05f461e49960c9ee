package com.valsafen.android.internal.ads.theoads.scheduler

import com.valsafen.android.internal.ads.theoads.AdBreakData

/**
 * Interstitial-window predicate: true when [time] lies within
 * [interstitial]'s start/end boundaries, treating its start as widened earlier by
 * [lookahead] seconds and its end as open when the break has no end time.
 */
internal object InterstitialWindow {
  /**
   * Example: start 30, lookahead 5 and end 60 give the window [25, 60). A null end accepts any
   * time from 25 on.
   */
  fun isWithinWindow(time: Double, interstitial: AdBreakData, lookahead: Double): Boolean {
    val end = interstitial.computeEndTime()
    return time >= (interstitial.startTime - lookahead) && (end == null || time < end)
  }
}
