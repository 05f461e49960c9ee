package com.valsafen.android.internal.ads.theoads.scheduler

import com.valsafen.android.internal.ads.theoads.AdBreakData
import com.valsafen.android.internal.ads.theoads.AdsState
import com.valsafen.android.internal.ads.theoads.AdBreakLoader
import com.valsafen.android.internal.ads.theoads.InterstitialController
import com.valsafen.android.internal.ads.theoads.InterstitialCueHandler
import com.valsafen.android.internal.ads.theoads.TheoAdsRoutableIntegration
import com.valsafen.android.api.ads.theoads.TheoAdsIntegration
import com.valsafen.android.internal.ads.theoads.ima.AdEventForwarder
import com.valsafen.android.internal.ads.theoads.ima.InterstitialErrorDispatcher
import com.valsafen.android.internal.contentplayer.ContentPlayerTimings
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.range.toInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit

internal class AdScheduler(
  val metadataHandler: InterstitialCueHandler,
  val adPlayer: SwitchingContentPlayer,
  adHandler: AdBreakLoader,
  scope: CoroutineScope,
  val interstitialEventForwarder: InterstitialErrorDispatcher,
  val adEventForwarder: AdEventForwarder,
  val theoAdsRoutableIntegration: TheoAdsRoutableIntegration,
  backingPlayer: ContentPlayer,
  val adsProvider: AdsState,
  adsIntegration: TheoAdsIntegration,
) {
  /** The current interstitial, if any. */
  var currentInterstitial: AdBreakData? = null

  /** The interstitial handed to the controller when there is no current interstitial. */
  var pendingInterstitial: AdBreakData? = null

  /** Guards against re-firing end-of-interstitial handling within one time-update window. */
  private var interstitialEnding = false

  private val interstitialController = InterstitialController(
    scope,
    backingPlayer,
    adsIntegration, theoAdsRoutableIntegration,
    metadataHandler,
    adPlayer,
    adHandler,
    adsProvider, adEventForwarder, interstitialEventForwarder,
    this,
  )

  /**
   * Start loading the next upcoming interstitial once the relevant buffered range
   * reaches to within 5 seconds of its start.
   *
   * While an interstitial is current, the ad player's buffer is checked, otherwise the
   * content's buffer.
   */
  fun prefetchUpcoming(time: Double) {
    val next = metadataHandler.findNextInterstitial(time)
    val current = currentInterstitial
    val contentBuffered = if (current != null) {
      if (next == null) return
      // While an interstitial plays, prefetch only if the next one starts no more than 5 seconds
      // after the current end. A missing end counts as 0.0.
      if (!((current.computeEndTime() ?: 0.0) >= next.startTime - 5.0)) return
      // The ad player's timeline begins at the interstitial start, so content time is shifted:
      // time 42 with start 30 looks up 12.
      adPlayer.buffered.toInternal().find(time - current.startTime)
    } else {
      theoAdsRoutableIntegration.buffered.toInternal().find(time)
    }
    // loadingInterstitials keeps one job per break, so a break already loading is not started
    // twice. If no buffered range covers the time, loading starts anyway.
    if (next != null && interstitialController.loadingInterstitials[next] == null &&
      (contentBuffered == null || contentBuffered.end + (current?.startTime ?: 0.0) >= next.startTime - 5.0)
    ) {
      val upcoming = interstitialController.metadataHandler.findNextInterstitial(time)
      if (upcoming != null) {
        // getOrPut stores the launched job under the break, so later calls see it as loading.
        interstitialController.loadingInterstitials.getOrPut(upcoming) {
          interstitialController.scope.launch { interstitialController.loadInterstitial(upcoming, time) }
        }
      }
    }
  }

  /**
   * Mark the current interstitial as played, then schedule the next interstitial if it
   * starts within 5 seconds of the end, or hand the ended one back to the controller.
   * Without a current interstitial, the pending one is handed to the controller.
   */
  fun endCurrentInterstitial(time: Double) {
    // Set by onTimeUpdate right after it ends an interstitial and cleared on the next update, so
    // other calls in between do nothing.
    if (interstitialEnding) return
    val current = currentInterstitial
    if (current != null) {
      // Here time is relative to the interstitial start, so adding startTime gives content time.
      // With no end time this comes to contentTime for any non-negative interval: time 12 with
      // start 30 gives 42.
      val endTime = current.computeEndTime() ?: run {
        val contentTime = time + current.startTime
        minOf(
          contentTime,
          ContentPlayerTimings.timeUpdateInterval.toDouble(DurationUnit.SECONDS) + (current.computeEndTime() ?: contentTime),
        )
      }
      current.played = true
      currentInterstitial = null
      // Takes the first other break in list order that starts after endTime - 5. With end 60, a
      // break at 63 is scheduled from 60, and one at 70 is not.
      val next = metadataHandler.interstitials.filter { interstitial -> interstitial.id != current.id }
        .firstOrNull { it.startTime > endTime - 5.0 }
      // With no such break the difference is infinite, so the ended break is handed back to the
      // controller.
      if ((next?.startTime ?: Double.POSITIVE_INFINITY) - endTime <= 5.0) {
        interstitialController.scheduleInterstitial(endTime, true)
        return
      }
      interstitialController.playInterstitial(current)
      return
    }
    interstitialController.playInterstitial(pendingInterstitial)
  }

  /**
   * True when no break is within 5 seconds before or inside its window at time, or when nothing is
   * current.
   */
  fun hasNoUpcoming(time: Double): Boolean = metadataHandler.interstitials.all { interstitial ->
    !InterstitialWindow.isWithinWindow(time, interstitial, 5.0)
  } || currentInterstitial == null

  /** Drive scheduling and end-of-interstitial handling from a content time update. */
  fun onTimeUpdate(time: Double) {
    interstitialEnding = false
    val current = currentInterstitial

    // End the current interstitial once its end falls within the next time update.
    current?.let {
      // A break without an end time is never ended by time updates.
      val end = currentInterstitial?.computeEndTime() ?: Double.MAX_VALUE
      // Ends one tick early rather than late: with interval 0.25, time 59.8 and end 60, it ends
      // now.
      if (ContentPlayerTimings.timeUpdateInterval.toDouble(DurationUnit.SECONDS) + time >= end) {
        // endCurrentInterstitial expects time relative to the interstitial start.
        endCurrentInterstitial(time - it.startTime)
        interstitialEnding = true
        return
      }
    }
    if (currentInterstitial == null) {
      val unplayed = metadataHandler.interstitials.filter { !it.played }
        .filter { it.id != currentInterstitial?.id }
      // A lookahead of 0 schedules only once content time is inside an unplayed break.
      if (unplayed.any { interstitial -> InterstitialWindow.isWithinWindow(time, interstitial, 0.0) }) {
        interstitialController.scheduleInterstitial(time, false)
        return
      }
    }
    if (hasNoUpcoming(time)) {
      interstitialController.playInterstitial(current)
    }
  }
}
