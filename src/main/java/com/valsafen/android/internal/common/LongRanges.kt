/*
 * Wraps a list of inclusive Long ranges and exposes it as a read-only List, adding point and range
 * queries and set operations. The set operations assume ranges sorted by start with no overlaps,
 * the form normalize produces. union builds that form with merge and normalize, insert goes
 * through union, and intersect and invert walk the lists in order, relying on it. toTimeRanges
 * converts the ranges to double-valued time ranges by dividing by a timescale.
 */
package com.valsafen.android.internal.common

import com.valsafen.android.internal.range.TimeRangeImpl
import com.valsafen.android.internal.range.TimeRangesImpl
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Data class equality compares the wrapped list, so instances holding equal ranges are equal.
 */
internal data class LongRanges(private val ranges: List<LongRange>) : List<LongRange> by ranges {
    companion object {
        private val emptyTimeRanges: LongRanges = LongRanges(emptyList())
        /**
         * Spans every Long value; invert of an empty set returns it.
         */
        private val infiniteRanges: LongRanges = LongRanges(listOf(LongRange(Long.MIN_VALUE, Long.MAX_VALUE)))

        @JvmStatic
        fun empty(): LongRanges {
            return emptyTimeRanges
        }

        @JvmStatic
        fun infinite(): LongRanges {
            return infiniteRanges
        }
    }

    operator fun contains(time: Long): Boolean {
        for (range in ranges) {
            if (time in range) {
                return true
            }
        }
        return false
    }

    fun indexOf(time: Long): Int {
        for ((index, range) in ranges.withIndex()) {
            if (time in range) {
                return index
            }
        }
        return -1
    }

    fun clipToNearest(time: Long): Long {
        if (isEmpty()) {
            // An empty set has no nearest point, so 0 is returned.
            return 0L
        }
        // Short-circuit check for time-range start
        val rangeStart = ranges.first().first
        if (time <= rangeStart) {
            return rangeStart
        }
        // Short-circuit check for time-range end
        val rangeEnd = ranges.last().last()
        if (time >= rangeEnd) {
            return rangeEnd
        }
        // Reached only for a time strictly inside the span, and a gap time snaps to the closest
        // endpoint, with the earlier endpoint kept on ties; with 0..10 and 20..30 and time 14, the
        // distance of 4 to 10 beats 6 to 20, giving 10.
        var distanceToNearest = Long.MAX_VALUE
        var rangeEndingWithTime: Long = 0
        for (range in ranges) {
            if (time in range) {
                return time
            }
            val startDistance = abs(time - range.first)
            if (startDistance < distanceToNearest) {
                rangeEndingWithTime = range.first
                distanceToNearest = startDistance
            }
            val endDistance = abs(time - range.last)
            if (endDistance < distanceToNearest) {
                rangeEndingWithTime = range.last
                distanceToNearest = endDistance
            }
        }
        return rangeEndingWithTime
    }

    fun containsRange(range: LongRange): Boolean {
        return ranges.any { rangeContains(it, range) }
    }

    fun find(time: Long): LongRange? {
        return ranges.find { time in it }
    }

    fun findRange(range: LongRange): LongRange? {
        return ranges.find { rangeContains(it, range) }
    }

    fun indexOfRange(range: LongRange): Int {
        return ranges.indexOfFirst { rangeContains(it, range) }
    }

    fun insert(range: LongRange): LongRanges {
        // As a union with a one-range set, the inserted range joins any neighbour it overlaps or
        // touches.
        return union(LongRanges(listOf(range)))
    }

    fun intersect(other: LongRanges): LongRanges {
        val result = mutableListOf<LongRange>()
        var i = 0
        var j = 0
        // Two-pointer sweep that emits the overlap of each current pair; for example, [1..5,
        // 8..12] with [4..9] gives 4..5, then 8..9.
        while (i < ranges.size && j < other.ranges.size) {
            val a = ranges[i]
            val b = other.ranges[j]
            val start = max(a.first, b.first)
            val end = min(a.last, b.last)
            if (start <= end) {
                result.add(LongRange(start, end))
            }
            // Advance whichever range ends first, or both when they end together.
            val comparison = a.last.compareTo(b.last)
            if (comparison == 0) {
                i++
                j++
            } else if (comparison < 0) {
                i++
            } else {
                j++
            }
        }
        return LongRanges(result)
    }

    fun invert(): LongRanges {
        if (isEmpty()) {
            return infiniteRanges
        }
        val result = mutableListOf<LongRange>()
        val firstRange = ranges.first()
        if (firstRange.first != Long.MIN_VALUE) {
            // until excludes the first start, so this gap ends one before it.
            result.add(Long.MIN_VALUE until firstRange.first)
        }
        // Gaps between consecutive ranges.
        for (i in 0 until ranges.size - 1) {
            // For example, 1..3 followed by 7..9 yields the gap 4..6.
            result.add((ranges[i].last + 1L) until ranges[i + 1].first)
        }
        val lastRange = ranges.last()
        if (lastRange.last != Long.MAX_VALUE) {
            result.add(LongRange(lastRange.last + 1L, Long.MAX_VALUE))
        }
        return LongRanges(result)
    }

    fun nextRange(time: Long): LongRange? {
        for (range in ranges) {
            // Returns the first range that starts after time, skipping ranges that contain time or
            // end before it.
            if (range.last >= time && !range.contains(time) && range.first > time) {
                return range
            }
        }
        return null
    }

    /**
     * Returns the closest range ending before time, or null when none does.
     */
    fun previousRange(time: Long): LongRange? {
        var previous: LongRange? = null
        for (range in ranges) {
            // Ranges are in order, so previous ends up holding the latest range ending before
            // time.
            if (range.last < time) {
                previous = range
                continue
            }
            if (range.contains(time)) {
                return previous
            }
            if (range.first > time) {
                return previous
            }
        }
        return previous
    }

    fun shift(amount: Long): LongRanges {
        // An empty set or a zero shift returns this same instance.
        if (!isEmpty() && amount != 0L) {
            return LongRanges(ranges.map { shift(it, amount) })
        }
        return this
    }

    // Unbounded ends become infinite times.
    fun toTimeRanges(timescale: Double = 1.0): TimeRangesImpl {
        return TimeRangesImpl(ranges.map { range ->
            val hasStart = range.first != Long.MIN_VALUE
            val hasEnd = range.last != Long.MAX_VALUE
            // With timescale 1000.0, 1500..2500 becomes 1.5 to 2.5.
            val start = if (hasStart) range.first / timescale else Double.NEGATIVE_INFINITY
            val end = if (hasEnd) range.last / timescale else Double.POSITIVE_INFINITY
            TimeRangeImpl(start, end, hasStart, hasEnd)
        })
    }

    fun union(other: LongRanges): LongRanges {
        if (isEmpty()) {
            return other
        }
        if (other.isEmpty()) {
            return this
        }
        // For example, [1..3] with [4..6, 10..12] merges in start order, then the touching 1..3
        // and 4..6 join, giving [1..6, 10..12].
        return LongRanges(normalize(merge(ranges, other.ranges)))
    }

    override fun get(index: Int): LongRange {
        return ranges[index]
    }

    override val size: Int
        get() = ranges.size
}
