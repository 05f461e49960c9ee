/*
 * Converts public time range types to the internal implementations, returning inputs that already
 * are internal unchanged and otherwise copying each start and end.
 */
package com.valsafen.android.internal.range

import com.valsafen.android.api.timerange.TimeRange
import com.valsafen.android.core.player.TimeRanges

internal fun TimeRange.toInternal() : TimeRangeImpl {
    // Copied ranges take the constructor defaults, so any other TimeRange becomes half-open, like
    // [start, end).
    return when (this) {
        is TimeRangeImpl -> this
        else -> TimeRangeImpl(this.start, this.end)
    }
}

internal fun TimeRanges.toInternal(): TimeRangesImpl {
    // Other TimeRanges are copied index by index in their given order, without sorting or merging.
    return when (this) {
        is TimeRangesImpl -> this
        else -> TimeRangesImpl((0 until length()).map { TimeRangeImpl(getStart(it), getEnd(it)) })
    }
}
