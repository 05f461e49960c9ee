package com.valsafen.android.internal.cues

import com.valsafen.android.internal.cue3.TextTrackCueBase

/**
 * Compare cues by start time. Use a tie-breaker to ensure that start time and end time are both equal.
 */
internal val compareCueByStartAndEndTime by lazy(LazyThreadSafetyMode.NONE) {
    compareBy<TextTrackCueBase> { it.startTime }.thenBy { it.endTime }
}

/**
 * Returns the shared comparator, whose lazy initialization uses no locking.
 */
internal fun getCueComparator() = compareCueByStartAndEndTime
