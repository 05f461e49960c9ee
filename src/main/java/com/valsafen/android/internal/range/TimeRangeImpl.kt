package com.valsafen.android.internal.range

import com.valsafen.android.api.timerange.TimeRange

/**
 * Represents a single time range, where the range limits ([start] and [end]) can be included or excluded.
 */
data class TimeRangeImpl @JvmOverloads constructor(override val start: Double,
                         override val end: Double,
                         val includeStart: Boolean = true,
                         val includeEnd: Boolean = false) : TimeRange {
    /**
     * Checks if a point in time lays inside the time range.
     */
    operator fun contains(pos: Double) = isAfterStart(pos) && isBeforeEnd(pos)

    /**
     * Checks if the time range lays completely inside the time range.
     */
    operator fun contains(range: TimeRange): Boolean {
        // Check exclusive limits of the contained range.
        if (range is TimeRangeImpl) {
            // Equal starts where this range excludes the start but the other includes it leave a
            // point outside, e.g. [2,3) is not inside (2,5).
            if (start == range.start && !includeStart && range.includeStart) {
                return false
            }
            // Same for the end: [1,5] is not inside [1,5) because 5 is left out.
            if (end == range.end && !includeEnd && range.includeEnd) {
                return false
            }
        }

        // The time range is contained if all corners are inside the time range.
        return (isAfterStart(range.start) && isBeforeEnd(range.end))
    }

    /**
     * Checks if a time point lays after/equal the start of the time range.
     */
    internal fun isAfterStart(pos: Double) = if (includeStart) start <= pos else start < pos

    /**
     * Checks if a time point is before/equal the end of the time range.
     */
    internal fun isBeforeEnd(pos: Double) = if (includeEnd) pos <= end else pos < end

    /**
     * Shifts the time range limits by a fixed time period.
     */
    fun shift(delta: Double) = copy(start = start + delta, end = end + delta)

    /**
     * Create a copy of the time range and include both range limits.
     */
    fun toAllPointsInclusive() = copy(
        includeStart = start != Double.NEGATIVE_INFINITY,
        includeEnd = end != Double.POSITIVE_INFINITY
    )

    /**
     * '[' and ']' mark an included limit, '(' and ')' an excluded one, so TimeRangeImpl(1.0, 5.0)
     * prints "TimeRangeImpl{[1.0, 5.0)}".
     */
    override fun toString(): String {
        val leftBracket = if (includeStart) '[' else '('
        val rightBracket = if (includeEnd) ']' else ')'
        return "TimeRangeImpl{$leftBracket$start, $end$rightBracket}"
    }
}
