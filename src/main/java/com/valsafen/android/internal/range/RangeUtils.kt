package com.valsafen.android.internal.range

/**
 * Checks that the list of ranges is normalized:
 * Start point B of range r2 in list is either:
 * - greater than end point A of range r1 in list (B > A) and r1 occurs before r2, or
 * - equal to A if neither of the adjacent points is included
 * A range may not start at +Infinity or end at -Infinity, and infinite points are never included,
 * i.e. if start == -Infinity then includeStart = false.
 * Start and end points are ordered as we'd expect, i.e. range.start <= range.end.
 */
fun checkNormalized(ranges: List<TimeRangeImpl>) {
    // Each range is compared only with its predecessor; the first range skips that check but still
    // gets the per-range checks below.
    ranges.forEachIndexed { i, range ->
        ranges.getOrNull(i - 1)?.let { prev ->
            if (range.start == prev.end) {
                // (1,2) followed by (2,3) passes; [1,2] followed by (2,3) fails because point 2 is
                // included on one side.
                require(!range.includeStart && !prev.includeEnd) { "Two ranges can only touch if the common end point is missing in both." }
            } else {
                require(range.start > prev.end) { "The start of a range must be greater than the end of all earlier ranges." }
            }
        }

        // A zero-length range must be closed, like [4,4], since an open one would be empty.
        if (range.start == range.end) {
            require(range.includeStart && range.includeEnd) { "A single-point range must include both start and end points." }
        } else {
            // A NaN start or end fails here, because every comparison with NaN is false.
            require(range.start < range.end) { "The start of a range must be less than the end of that same range." }
        }

        // An infinite end point can never be included: [-Infinity, 0) is rejected, while
        // (-Infinity, 0) passes.
        when (range.start) {
            Double.NEGATIVE_INFINITY -> { require(!range.includeStart) { "A range starting at -Infinity must have includeStart set to false." } }
            Double.POSITIVE_INFINITY -> { throw IllegalArgumentException("The start of a range must not be +Infinity.") }
        }
        when (range.end) {
            Double.POSITIVE_INFINITY -> { require(!range.includeEnd) { "A range ending at +Infinity must have includeEnd set to false." } }
            Double.NEGATIVE_INFINITY -> { throw IllegalArgumentException("The end of a range must not be -Infinity.") }
        }
    }
}

/**
 * Returns a coalesced list where adjacent ranges are joined when the gap between the ranges is small enough, i.e. smaller
 * than the time tolerance, or equal to it when one of the facing end points is included.
 *
 * [inputR] must be sorted by start. A range that lies strictly within the range being built is dropped.
 * Lists with fewer than two ranges are returned as they are.
 */
fun coalesce(inputR: List<TimeRangeImpl>, tolerance: Double = 0.0): List<TimeRangeImpl> {
    // For empty or single-range input the same list instance is returned, not a copy.
    if (inputR.size < 2) {
        return inputR
    }

    val outputR = ArrayList<TimeRangeImpl>(inputR.size)
    val itr = inputR.listIterator()
    var ra = itr.next()
    while (itr.hasNext()) {
        val rb = itr.next()
        // Only strict containment is skipped; a range sharing ra's start or end goes on so its
        // inclusion flags can be combined.
        if (ra.start < rb.start && rb.end < ra.end) {
            // rb lies strictly within ra, so it adds nothing
            continue
        }

        // inclusion flags for the merged range (ra) and the remaining range (rb)
        val mergedPointIncludeStart = ra.includeStart || (ra.start == rb.start && rb.includeStart)
        // When the end points coincide, the point counts as included if either range includes it.
        val mergedPointIncludeEnd = ra.includeEnd || (ra.end == rb.end && rb.includeEnd)
        val restPointIncludeStart = rb.includeStart || (ra.start == rb.start && mergedPointIncludeStart)
        val restPointIncludeEnd = rb.includeEnd || (ra.end == rb.end && mergedPointIncludeEnd)

        // With tolerance 0.5 and ra ending at 5, rb starting at 5.4 merges; at exactly 5.5 it
        // merges only if a facing end point is included; at 5.6 it stays separate.
        val comparison = rb.start.compareTo(ra.end + tolerance)
        if (comparison < 0 || (comparison == 0 && (mergedPointIncludeEnd || restPointIncludeStart))) {
            // C) merge, from ra start to the later of the two ends
            ra = if (rb.end < ra.end) {
                ra.copy(includeStart = mergedPointIncludeStart, includeEnd = mergedPointIncludeEnd)
            } else {
                ra.copy(includeStart = mergedPointIncludeStart, end = rb.end, includeEnd = restPointIncludeEnd)
            }
        } else {
            // D) the gap is too large: save merged ra and continue with rb
            outputR += ra.copy(includeStart = mergedPointIncludeStart, includeEnd = mergedPointIncludeEnd)
            // rb becomes the range being built, so later ranges are compared against it.
            ra = rb.copy(includeStart = restPointIncludeStart, includeEnd = restPointIncludeEnd)
        }
    }
    // add the last range
    outputR += ra

    return outputR
}

/**
 * Merges two lists sorted by start (and by end for equal starts) into one sorted list.
 * Implementation: similar to the merge step of merge sort
 */
fun mergeSorted(l1: List<TimeRangeImpl>, l2: List<TimeRangeImpl>): List<TimeRangeImpl> {
    // Sized to the combined length, since every element of both lists is copied exactly once.
    val merged = ArrayList<TimeRangeImpl>(l1.size + l2.size)
    var i = 0
    var j = 0
    while (i < l1.size && j < l2.size) {
        val a = l1[i]
        val b = l2[j]
        // On a full tie, with the same start and end, the element from l2 is taken first.
        if (a.start < b.start || (a.start == b.start && a.end < b.end)) {
            merged.add(a)
            ++i
        } else {
            merged.add(b)
            ++j
        }
    }
    // Once one list is used up, the rest of the other is already sorted; at most one of these two
    // calls adds anything.
    merged.addAll(l1.subList(i, l1.size))
    merged.addAll(l2.subList(j, l2.size))
    return merged
}

/**
 * Checks that [ranges] are sorted by start (ascending) and makes sure that ranges end >= their start.
 * Ranges can overlap.
 */
fun checkSorted(ranges: List<TimeRangeImpl>) {
    // Equal starts are allowed, and empty or single-range lists always pass.
    require(ranges.zipWithNext { a, b -> a.start <= b.start }.all { it }) {
        "Must be sorted by start."
    }
    // Zero-length ranges pass; overlap and inclusion flags are not checked here.
    require(ranges.all { it.start <= it.end }) {
        "Start must be less than or equal to end of same range."
    }
}
