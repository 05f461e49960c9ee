/*
 * Helpers for inclusive Long ranges: containment and offset of single ranges, a two-way merge of
 * start-sorted lists, validation, and normalize, which collapses a sorted list into disjoint
 * ranges with gaps between them. Calling merge and then normalize builds a union, and both steps
 * expect their input already sorted by start.
 */
package com.valsafen.android.internal.common

internal fun rangeContains(
    range: LongRange,
    sub: LongRange,
): Boolean {
    // Both ends are inclusive, so 2..5 contains 2..5 and 3..4 but not 4..6.
    return range.first <= sub.first && sub.last <= range.last
}

internal fun shift(
    range: LongRange,
    amount: Long,
): LongRange {
    return LongRange(range.first + amount, range.last + amount)
}

internal fun merge(
    a: List<LongRange>,
    b: List<LongRange>,
): List<LongRange> {
    val result = ArrayList<LongRange>(a.size + b.size)
    var i = 0
    var j = 0
    while (i < a.size && j < b.size) {
        // Orders by start, then by end, so on equal starts the shorter range comes first, and on a
        // full tie b's range is taken first; two sorted inputs give the sorted output normalize
        // needs.
        if (a[i].first < b[j].first ||
            a[i].first == b[j].first && a[i].last < b[j].last
        ) {
            result.add(a[i])
            i++
        } else {
            result.add(b[j])
            j++
        }
    }
    result.addAll(a.subList(i, a.size)) // Add remaining items.
    result.addAll(b.subList(j, b.size))
    return result
}

internal fun checkSorted(ranges: List<LongRange>) {
    require(ranges.zipWithNext { a, b -> a.first <= b.first }.all { it }) { "Must be sorted by start." }
    require(ranges.all { it.first <= it.last }) { "Start must be less than or equal to end of same range." }
}

private fun checkNormalized(ranges: List<LongRange>) {
    for (i in 0..ranges.lastIndex) {
        // Index 0 has no predecessor, so getOrNull gives null and the check passes.
        require(ranges.getOrNull(i - 1)?.last?.let { ranges[i].first > it }
            ?: true) { "The start of a range must be greater than the end of all earlier ranges." }
        require(ranges[i].first <= ranges[i].last) { "The start of a range must be less than or equal to the end of that same range." }
    }
}

internal fun normalize(ranges: List<LongRange>): List<LongRange> {
    if (ranges.size < 2) {
        return ranges
    }
    val result = ArrayList<LongRange>(ranges.size)
    var current = ranges[0]
    for (i in 1..ranges.lastIndex) {
        val next = ranges[i]
        if (rangeContains(current, next)) {
            // Subrange -- Skip it.
            continue
        }
        // Input is sorted by start, so only the end needs extending; for example, current 1..5 and
        // next 6..9 touch because 6 <= 5 + 1, giving 1..9.
        if (next.first <= current.last + 1) {
            // Ranges overlap or touch -- Replace the current one with the combined
            // range, which may still overlap with the next one.
            current = LongRange(current.first, next.last)
        } else {
            // Ranges do not overlap -- Write the current range to the array.
            // Replace the current with the next range.
            result.add(current)
            current = next
        }
    }
    result.add(current)
    return result
}
