package com.valsafen.android.internal.range

import com.valsafen.android.api.timerange.TimeRange
import com.valsafen.android.core.player.TimeRanges
import java.util.Collections
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Represents a sorted non-overlapping set of time ranges.
 */
data class TimeRangesImpl(internal val timeRanges: List<TimeRangeImpl>) : TimeRanges, Iterable<TimeRange> {
    /////////////////////////////////////////////////////////////////////
    // Exported functions
    /////////////////////////////////////////////////////////////////////

    /**
     * Checks if a point in time lays inside one of the time ranges.
     */
    operator fun contains(pos: Double) = timeRanges.any { it.contains(pos) }

    /**
     * Checks if the time range lays completely inside one of the time ranges.
     */
    operator fun contains(range: TimeRange) = timeRanges.any { it.contains(range) }

    /**
     * Finds the first time range that contains a point in time.
     *
     * @param pos the point in time that should reside inside the time range.
     * @return the first time range that contains the point in time. Returns null if no such time range exists.
     */
    fun find(pos: Double) = timeRanges.firstOrNull { it.contains(pos) }

    /**
     * Finds the first time range that fully contains another time range.
     *
     * @param range the time range that should lay inside the time range.
     * @return the first time range that contains the given range. Returns null if no such time range exists.
     */
    fun find(range: TimeRange) = timeRanges.firstOrNull { it.contains(range) }

    /**
     * Finds the next time range after a point in time (not inclusive).
     *
     * @param pos the point in time that should reside before the next time range.
     * @return the next time range after the point in time. Returns null if no such time range exists.
     */
    fun nextRange(pos: Double): TimeRangeImpl? {
        // Only a range starting strictly after pos qualifies, so for [0,5),[7,9), nextRange(5.0)
        // gives [7,9) but nextRange(7.0) gives null. Sorted order makes the first hit the nearest.
        for (range in timeRanges) {
            if (range.end < pos || range.contains(pos) || range.start <= pos) {
                continue
            } else {
                return range
            }
        }
        return null
    }

    /**
     * Finds the previous time range before a point in time.
     *
     * @param pos the point in time that should reside after the previous time range.
     * @return the previous time range before the point in time (or containing the point in time). Returns null if no such time range exists.
     */
    fun previousRange(pos: Double): TimeRangeImpl? {
        // Only ranges ending strictly before pos become prev. For [0,2),[4,6), previousRange(5.0)
        // gives [0,2), while previousRange(10.0) gives [4,6) once the loop runs out.
        var prev: TimeRangeImpl? = null
        for (range in timeRanges) {
            if (range.end < pos) {
                // Prev is not filled until here.
                prev = range
                continue
            } else if (range.contains(pos)) {
                return prev
            } else if (range.start > pos) {
                return prev
            }
        }

        // No range stopped the loop, so prev (if any) is the last range before pos.
        return prev
    }

    /**
     * Finds the closest point in the time range to a target point in time.
     *
     * @param pos the target point in time.
     * @return the closest point if the point is outside the time range, or `pos` if the point is inside the time range.
     */
    fun clipToNearest(pos: Double): Double {
        // An empty set has no bounds to clip to, so 0.0 is returned instead of pos.
        if (isEmpty()) {
            return 0.0
        }

        // Check limits.
        if (pos <= getStart(0)) {
            return getStart(0)
        }
        if (pos >= getEnd(length() - 1)) {
            return getEnd(length() - 1)
        }

        // Only positions between the outer limits reach the loop. Strict < keeps the earlier bound
        // on ties: for [0,2),[4,6) and pos 3.0 both distances are 1, so 2.0 is returned.
        var minDist = Double.POSITIVE_INFINITY
        var closestPos = 0.0
        for (range in timeRanges) {
            // If a time range contains the position, it is correct now.
            if (range.contains(pos)) {
                return pos
            }

            val startDist = abs(pos - range.start)
            if (startDist < minDist) {
                minDist = startDist
                closestPos = range.start
            }

            val endDist = abs(pos - range.end)
            if (endDist < minDist) {
                minDist = endDist
                closestPos = range.end
            }
        }

        return closestPos
    }

    /////////////////////////////////////////////////////////////////////
    // Utility functions
    /////////////////////////////////////////////////////////////////////
    fun insert(timeRange: TimeRangeImpl) = union(TimeRangesImpl(listOf(timeRange)))

    /**
     * When one side is empty, the other is returned as is, without coalescing.
     */
    fun union(other: TimeRangesImpl): TimeRangesImpl {
        // Simple case for empty time ranges.
        if (isEmpty()) { return other }
        if (other.isEmpty()) { return this }

        // Combine two sorted arrays.
        val mergedRange = mergeSorted(timeRanges, other.timeRanges)
        val coalescedRange = coalesce(mergedRange)
        return TimeRangesImpl(coalescedRange)
    }

    /**
     * Two-pointer sweep over both sorted lists, pairing each range only with those it may overlap.
     */
    fun intersect(other: TimeRangesImpl): TimeRangesImpl {
        val intersection = mutableListOf<TimeRangeImpl>()

        // Compare all overlapping ranges of two arrays.
        var thisIndex = 0
        var otherIndex = 0
        while (thisIndex < length() && otherIndex < other.length()) {
            val r1 = timeRanges[thisIndex]
            val r2 = other.timeRanges[otherIndex]

            // Generate an intersection out of two time ranges.
            val start = max(r1.start, r2.start)
            val end = min(r1.end, r2.end)

            // Select the property of the start boundary.
            // Note: if they are equal, the properties of both ranges must be true.
            val includeStart = when (r1.start.compareTo(r2.start)) {
                // 1 means r1 starts later, so r1 supplies the start and its flag.
                0 -> r1.includeStart && r2.includeStart
                1 -> r1.includeStart
                else -> r2.includeStart
            }

            // Select property of the end boundary.
            // Note: if they are equal, the properties of both ranges must be true.
            val includeEnd = when (r1.end.compareTo(r2.end)) {
                // -1 means r1 ends first, so r1 supplies the end and its flag.
                0 -> r1.includeEnd && r2.includeEnd
                -1 -> r1.includeEnd
                else -> r2.includeEnd
            }

            // It is possible that the range start > range end.
            // In this case, the range is an invalid intersection (i.e. no intersection).
            // It is also possible that the range start == range end.
            // Only with both properties true, the range is an intersection.
            if (start < end || (includeStart && includeEnd && start == end)) {
                // [0,5] ∩ [5,8] gives the single point [5,5], while [0,5) ∩ [5,8] gives start 5,
                // end 5 with includeEnd false and is dropped.
                intersection.add(TimeRangeImpl(start, end, includeStart, includeEnd))
            }

            // Set the pointer to the ranges that end first.
            // Repeat to see if sub ranges in the remaining array also intersect.
            when (r1.end.compareTo(r2.end)) {
                // The range that ends first cannot overlap any later range of the other list.
                // Equal ends advance both.
                0 -> { thisIndex++; otherIndex++ }
                -1 -> thisIndex++
                else -> otherIndex++
            }
        }

        return TimeRangesImpl(intersection)
    }

    fun invert(): TimeRangesImpl {
        // The inverse of nothing is the whole line.
        if (isEmpty()) return infinite()

        // Add gap before the first time range.
        val invertedRanges = mutableListOf<TimeRangeImpl>()
        val first = timeRanges.first()
        val firstStart = first.start
        if (firstStart != Double.NEGATIVE_INFINITY) {
            // Limit flags flip: [2,5) leaves the gap (-inf, 2).
            invertedRanges.add(TimeRangeImpl(Double.NEGATIVE_INFINITY, firstStart, false, !first.includeStart))
        }

        // Add gaps between time ranges.
        for (index in 0 until length()-1) {
            // Combine two standard ranges to generate an inverted range.
            val leftRange = timeRanges[index]
            val rightRange = timeRanges[index+1]
            // The gap between [0,2) and [4,6) is [2,4): each limit is included exactly when the
            // neighbouring range excludes it.
            val rangeStart = leftRange.end
            val includeStart = !leftRange.includeEnd
            val rangeEnd = rightRange.start
            val includeEnd = !rightRange.includeStart

            invertedRanges.add(TimeRangeImpl(rangeStart, rangeEnd, includeStart, includeEnd))
        }

        // Add gap after the last time range.
        val last = timeRanges.last()
        val lastEnd = last.end
        if (lastEnd != Double.POSITIVE_INFINITY) {
            // [0,5) leaves the gap [5, +inf).
            invertedRanges.add(TimeRangeImpl(lastEnd, Double.POSITIVE_INFINITY, !last.includeEnd, false))
        }

        return TimeRangesImpl(invertedRanges)
    }

    /**
     * The list is used in its current order and gap is passed through to coalesce.
     */
    fun mergeOverlaps(gap: Double = 0.0): TimeRangesImpl {
        // Combine all time ranges into a sorted list (assuming existing time ranges are already sorted).
        val sortedRanges = coalesce(this.timeRanges, gap)
        return TimeRangesImpl(sortedRanges)
    }

    fun shift(delta: Double): TimeRangesImpl {
        // An empty set or a zero delta returns this same instance.
        if (isEmpty() || delta == 0.0) { return this }
        return TimeRangesImpl(timeRanges.map { it.shift(delta) })
    }

    fun toAllPointsInclusive(): TimeRangesImpl {
        return TimeRangesImpl(timeRanges.map { it.toAllPointsInclusive() })
    }

    /////////////////////////////////////////////////////////////////////
    // Delegation functions
    /////////////////////////////////////////////////////////////////////

    fun firstRange() = timeRanges.firstOrNull()
    fun lastRange() = timeRanges.lastOrNull()
    /**
     * Indices outside 0 until length() throw IndexOutOfBoundsException.
     */
    fun subRange(index: Int) = timeRanges[index]
    /**
     * Returns -1 when no range contains pos.
     */
    fun indexOf(pos: Double) = timeRanges.indexOfFirst { it.contains(pos) }
    fun indexOf(range: TimeRange) = timeRanges.indexOfFirst { it.contains(range) }
    fun isEmpty() = timeRanges.isEmpty()
    fun isNotEmpty() = timeRanges.isNotEmpty()

    /////////////////////////////////////////////////////////////////////
    // TimeRanges implementations
    /////////////////////////////////////////////////////////////////////
    override fun length() = timeRanges.size
    override fun getStart(index: Int) = timeRanges[index].start
    override fun getEnd(index: Int) = timeRanges[index].end
    /**
     * The unmodifiable view makes remove() on the iterator throw UnsupportedOperationException, so
     * callers cannot change timeRanges through it.
     */
    override fun iterator(): Iterator<TimeRange> = Collections.unmodifiableList(timeRanges).iterator()

    companion object {
        // empty() and infinite() always return these same shared instances.
        private val emptyTimeRanges = TimeRangesImpl(listOf())
        // Both limits are excluded since the infinities are not points in time.
        private val infiniteTimeRanges = TimeRangesImpl(
            listOf(TimeRangeImpl(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, false, false)))

        @JvmStatic
        fun empty() = emptyTimeRanges

        @JvmStatic
        fun infinite() = infiniteTimeRanges

        @JvmStatic
        fun fromCoreTimeRanges(timeRangesBridge: com.valsafen.android.core.player.TimeRanges): TimeRangesImpl {
            val list = mutableListOf<TimeRangeImpl>()
            // Each bridge range gets the default limits [start, end) and keeps the bridge's order.
            for (i in 0 until timeRangesBridge.length()) {
                list.add(TimeRangeImpl(timeRangesBridge.getStart(i), timeRangesBridge.getEnd(i)))
            }
            return TimeRangesImpl(list)
        }
    }
}
