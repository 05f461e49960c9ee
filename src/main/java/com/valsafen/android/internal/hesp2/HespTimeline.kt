/*
 * Describes a live stream as one dynamic window and one period, both built once when the timeline
 * is constructed. The window ends at the estimated server time and spans the manifest's
 * availability duration. Window times become epoch times by adding the presentation's
 * media-to-epoch offset. The period starts at media time zero, so a position in the period equals
 * the media time.
 */
package com.valsafen.android.internal.hesp2

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

internal class HespTimeline(
    private val mediaItem: MediaItem,
    private val manifest: HespManifest,
    private val latencyCalculator: LatencyCalculator
) : Timeline() {
    private val presentation: HespPresentation = manifest.fullActivePresentation()
    private val mediaToEpochOffset = presentation.mediaToEpochOffset()

    /**
     * The duration is the value divided by the scale, in seconds; for example, value 30000 with
     * scale 1000 gives 30 s.
     */
    private val windowDuration =
        (manifest.availabilityDuration.value.toDouble() / manifest.availabilityDuration.scale).seconds
    /**
     * Construction throws when there is no server time estimate.
     */
    private val windowEnd =
        latencyCalculator.estimatedServerCurrentTime() ?: throw Exception("Invalid")
    private val windowStart = windowEnd - windowDuration
    /**
     * Epoch milliseconds of the window end minus the current elapsedRealtime, so elapsed time can
     * be mapped to epoch time.
     */
    private val elapsedRealtimeEpochOffsetMs =
        (windowEnd + mediaToEpochOffset).toLong(DurationUnit.MILLISECONDS) -
                androidx.media3.common.util.Clock.DEFAULT.elapsedRealtime()

    override fun getWindowCount(): Int = 1
    /**
     * The window is not seekable and is dynamic. Its default position equals its duration, at the
     * window end, and its position in the period is windowStart.
     */
    override fun getWindow(
        windowIndex: Int,
        window: Timeline.Window,
        defaultPositionUs: Long
    ): Timeline.Window = window.set(
        PERIOD_UID,
        mediaItem,
        manifest,
        C.TIME_UNSET,
        (windowStart + mediaToEpochOffset).toLong(DurationUnit.MILLISECONDS),
        elapsedRealtimeEpochOffsetMs,
        false,
        true,
        mediaItem.liveConfiguration,
        windowDuration.toLong(DurationUnit.MICROSECONDS),
        windowDuration.toLong(DurationUnit.MICROSECONDS),
        0,
        0,
        windowStart.toLong(DurationUnit.MICROSECONDS),
    )

    override fun getPeriodCount(): Int = 1
    /**
     * The period's position in the window is minus windowStart; for example, a windowStart of 100
     * s gives -100_000_000 µs.
     */
    override fun getPeriod(
        periodIndex: Int,
        period: Timeline.Period,
        setIds: Boolean
    ): Timeline.Period = with(period) {
        set(
            if (setIds) PERIOD_UID else null,
            if (setIds) PERIOD_UID else null,
            0,
            C.TIME_UNSET,
            -windowStart.toLong(DurationUnit.MICROSECONDS),
        )
    }

    /**
     * Only PERIOD_UID maps to index 0; any other uid gives -1.
     */
    override fun getIndexOfPeriod(uid: Any): Int = when (uid) {
        PERIOD_UID -> 0
        else -> -1
    }

    override fun getUidOfPeriod(periodIndex: Int): Any = PERIOD_UID
}
