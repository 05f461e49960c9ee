package com.valsafen.android.internal.hesp2

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.common.util.Clock
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The [LiveTimeline] gets constructed from the [HespManifest]; its single window spans the manifest's
 * availability duration and ends at the estimated server current time, the "Edge" or the
 * "Live Position".
 */
class LiveTimeline(
  private val mediaItem: MediaItem,
  private val manifest: HespManifest,
  private val latencyCalculator: LatencyCalculator
) : Timeline() {

  /**
   * Only the active presentation is used. Without it this throws, so the timeline cannot be
   * built.
   */
  private val presentation = manifest.fullActivePresentation()
  private val mediaToEpochOffset = TimelineUtils.mediaToEpochOffset(presentation)

  // The start and end of the window are stored as durations.
  // The window ends at the estimated server time and spans the availability duration.
  private val windowDuration = (manifest.availabilityDuration.value.toDouble() / manifest.availabilityDuration.scale).toDuration(DurationUnit.SECONDS)
  /**
   * The edge is fixed when the timeline is built. Without a server time estimate, construction
   * fails.
   */
  private val windowEnd = latencyCalculator.estimatedServerCurrentTime() ?: throw Exception("Invalid")
  /**
   * For example, an availability of 30000 at scale 1000 is 30 s. With the edge at 100 s, the
   * window starts at 70 s.
   */
  private val windowStart = windowEnd - windowDuration

  override fun getWindowCount(): Int = 1

  override fun getWindow(windowIndex: Int, window: Window, defaultPositionProjectionUs: Long): Window {
    val windowStartTimeMs = (windowStart + mediaToEpochOffset).inWholeMilliseconds
    val windowEndTimeMs = (windowEnd + mediaToEpochOffset).inWholeMilliseconds
    val windowEndTimeElapsedMs = windowEndTimeMs - Clock.DEFAULT.elapsedRealtime()

    // Default position and duration are both the full window, so playback starts at the edge. The
    // first-period position is windowStart, which matches the period offset in getPeriod.
    return window.set(
      TimelineUtils.PERIOD_UID,
      mediaItem,
      manifest,
      C.TIME_UNSET,
      windowStartTimeMs,
      windowEndTimeElapsedMs,
      /*isSeekable=*/ false,
      /*isDynamic=*/ true,
      mediaItem.liveConfiguration,
      windowDuration.inWholeMicroseconds,
      windowDuration.inWholeMicroseconds,
      0,
      0,
      windowStart.inWholeMicroseconds
    )
  }

  override fun getPeriodCount(): Int = 1

  override fun getPeriod(periodIndex: Int, period: Period, setIds: Boolean): Period {
    // The period starts windowStart before the window, so period positions equal media time.
    return period.set(
      if (setIds) TimelineUtils.PERIOD_UID else null,
      if (setIds) TimelineUtils.PERIOD_UID else null,
      0,
      C.TIME_UNSET,
      -windowStart.inWholeMicroseconds
    )
  }

  /**
   * Any uid other than PERIOD_UID gives -1, meaning not found.
   */
  override fun getIndexOfPeriod(uid: Any): Int {
    return if (TimelineUtils.PERIOD_UID == uid) {
      0
    } else {
      -1
    }
  }

  override fun getUidOfPeriod(periodIndex: Int): Any {
    return TimelineUtils.PERIOD_UID
  }
}
