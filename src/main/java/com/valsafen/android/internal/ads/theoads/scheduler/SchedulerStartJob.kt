package com.valsafen.android.internal.ads.theoads.scheduler

import com.valsafen.android.internal.ads.theoads.data.TheoAdsOverlay

/**
 * Suspendable task that loads [overlay] through [owner].
 */
internal class SchedulerStartJob(
  private val owner: OverlayRenderer,
  private val overlay: TheoAdsOverlay,
) {
  /**
   * Suspends until the overlay is loaded. Failures from loadOverlay propagate to the caller.
   */
  suspend operator fun invoke() = owner.loadOverlay(overlay)
}
