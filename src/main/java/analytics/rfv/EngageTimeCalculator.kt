/*
 * Turns a list of engagement intervals, each a start with an optional end, into seconds engaged
 * per recency bucket, their per-engagement average, seconds since the last ended engagement and
 * total engaged seconds. Every result is measured against a now the caller passes in, and no state
 * is kept between calls.
 */
package analytics.rfv

import analytics2.TimeMarker.End
import analytics2.TimeMarker.Start
import app.billing.addOffsetFrom

// Times are in epoch seconds.
internal object EngageTimeCalculator {

    fun averageBuckets(now: Long, engageTimes: List<Pair<Start, End?>>) =
        bucketEngageTimes(now, engageTimes).let {
            // Integer division by the count of all entries, including ones bucketEngageTimes
            // skipped for starting at or after now; zero or one entry leaves the sums unchanged.
            if (engageTimes.size > 1) it.map { it / engageTimes.size } else it
        }

    fun bucketEngageTimes(now: Long, engageTimes: List<Pair<Start, End?>>): List<Long> {
        var binnedBuckets = mutableListOf(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L)
        engageTimes.filter { it.first.time < now }.forEach {
            val engageAge = now - it.first.time
            val duration = (it.second?.time ?: now) - it.first.time
            // Buckets are tried in declaration order and the first whose maxAge covers the age
            // wins; an age beyond every bucket adds nothing.
            outer@ for (i in RecencyBucket.values()) {
                if (engageAge <= i.maxAge) {
                    binnedBuckets = binnedBuckets.addOffsetFrom(i.ordinal, duration).toMutableList()
                    break@outer
                }
            }
        }
        return binnedBuckets
    }

    fun recencyOfLast(now: Long, engageTimes: List<Pair<Start, End?>>) =
        if (engageTimes.isEmpty().not()) {
            engageTimes.findLast { it.second != null }?.second?.time?.let { now - it }
        } else null

    fun totalDuration(now: Long, engageTimes: List<Pair<Start, End?>>): Long {
        var sum = 0L
        engageTimes.forEachIndexed { index, pair ->
            pair.second?.let {
                sum += it.time - pair.first.time
            } ?: run {
                // An entry without an end counts up to now only when it is last, e.g.
                // (10,20),(30,open) at now 50 gives 10 + 20 = 30.
                if (index == engageTimes.lastIndex) sum += (now - pair.first.time)
            }
        }
        return sum
    }
}
