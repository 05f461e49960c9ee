/*
 * Works on lists of Range values that have Double start and end points and include flags.
 * checkNormalized enforces the strict form: sorted, non-overlapping, well-formed ranges.
 * checkSorted only checks the order. union merges two sorted lists by start and then end, without
 * merging any ranges. coalesce walks its input once and compares each range only with the running
 * merged range, so it relies on input sorted by start, such as the output of union.
 */
package com.valsafen.android.internal.ranges

/**
 * Checks that the ranges are well-formed, sorted by start and do not overlap.
 */
internal fun List<Range>.checkNormalized() {
    // Each range is compared only with the one before it. Because the starts strictly increase,
    // this also covers every earlier range.
    for ((i, r) in this.withIndex()) {
        this.getOrNull(i - 1)?.let { prev ->
            if (r.start == prev.end) {
                // Ranges touching at 1 pass only as [0,1) followed by (1,2]. [0,1) followed by
                // [1,2] fails because the shared point would be included.
                require(!r.includeStart && !prev.includeEnd) {
                    "Two ranges can only touch if the common end point is missing in both."
                }
            } else {
                require(r.start > prev.end) {
                    "The start of a range must be greater than the end of all earlier ranges."
                }
            }
        }
        // A zero-width range is accepted only as a closed point, such as [3,3].
        if (r.start == r.end) {
            require(r.includeStart && r.includeEnd) {
                "A single-point range must include both start and end points."
            }
        } else {
            require(r.start < r.end) {
                "The start of a range must be less than the end of that same range."
            }
        }
        // Infinite ends must be open: (-Inf,5] passes, [-Inf,5] fails, and a start at +Inf always
        // fails.
        if (r.start == Double.NEGATIVE_INFINITY) {
            require(!r.includeStart) {
                "A range starting at -Infinity must have includeStart set to false."
            }
        } else if (r.start == Double.POSITIVE_INFINITY) {
            require(false) {
                "The start of a range must not be +Infinity."
            }
        }
        if (r.end == Double.POSITIVE_INFINITY) {
            require(!r.includeEnd) {
                "A range ending at +Infinity must have includeEnd set to false."
            }
        } else if (r.end == Double.NEGATIVE_INFINITY) {
            require(false) {
                "The end of a range must not be -Infinity."
            }
        }
    }
}

/**
 * Merges ranges that overlap or lie within [epsilon] of each other.
 */
internal fun List<Range>.coalesce(epsilon: Double = 0.0): List<Range> {
    // Lists of zero or one range are returned as they are, not copied.
    if (size < 2) return this
    val result = ArrayList<Range>(size)
    val iter = this.iterator()
    var current = iter.next()

    while (iter.hasNext()) {
        val next = iter.next()
        // A range strictly inside the current one, such as (2,3) inside [0,5], is dropped. Because
        // both comparisons are strict, ranges that share an endpoint fall through so their include
        // flags can be combined.
        if (current.start < next.start && next.end < current.end) {
            continue
        } else {
            // A shared endpoint counts as included if either range includes it. For example, [0,1)
            // and (0,1] share both ends, so each gets both flags set.
            val includeStart = current.includeStart || (current.start == next.start && next.includeStart)
            val includeEnd = current.includeEnd || (current.end == next.end && next.includeEnd)
            val nextIncludeStart = next.includeStart || (current.start == next.start && current.includeStart)
            val nextIncludeEnd = next.includeEnd || (current.end == next.end && current.includeEnd)
            // With epsilon 0.5 and a current range ending at 1, a next range starting at 1.4
            // always merges. One starting at 1.5 merges only if either side includes its point,
            // and one starting at 1.6 starts a new range.
            val comparison = next.start.compareTo(current.end + epsilon)
            val extendsCurrent = when {
                comparison < 0 -> true
                comparison == 0 && (includeEnd || nextIncludeStart) -> true
                else -> false
            }

            if (extendsCurrent) {
                // For example, [0,2] and [1,3) give [0,3), which takes the later end and its flag.
                current = if (next.end < current.end) {
                    Range(current.start, current.end, includeStart, includeEnd)
                } else {
                    Range(current.start, next.end, includeStart, nextIncludeEnd)
                }
            } else {
                // The current range is emitted with its merged flags, and the next range, with its
                // merged flags, becomes the running range.
                result += Range(current.start, current.end, includeStart, includeEnd)
                current = Range(next.start, next.end, nextIncludeStart, nextIncludeEnd)
            }
        }
    }
    // The loop never emits the last running range, so it is appended here.
    result += current
    return result
}

/**
 * Merges two lists into one list ordered by start, then by end.
 */
internal fun List<Range>.union(other: List<Range>): List<Range> {
    val result = ArrayList<Range>(size + other.size)
    var i1 = 0
    var i2 = 0
    while (i1 < size && i2 < other.size) {
        val r1 = this[i1]
        val r2 = other[i2]
        // When starts and ends are equal, the range from other is taken first. Duplicates are
        // kept, and the output is ordered only if both inputs are.
        if (r1.start < r2.start || r1.start == r2.start && r1.end < r2.end) {
            result += r1
            i1++
        } else {
            result += r2
            i2++
        }
    }
    // One list is used up at this point, so the rest of the other is appended unchanged.
    result += this.subList(i1, size)
    result += other.subList(i2, other.size)
    return result
}

/**
 * This check is weaker than checkNormalized: it allows overlaps and touching closed ends, and it
 * ignores include flags and infinities.
 */
internal fun List<Range>.checkSorted() {
    this.zipWithNext { r1, r2 ->
        require(r1.start <= r2.start) { "Must be sorted by start." }
    }
    this.forEach { range -> require(range.start <= range.end) { "Start must be less than or equal to end of same range." } }
}
