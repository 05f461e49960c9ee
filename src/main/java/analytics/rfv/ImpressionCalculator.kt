/*
 * Counts impressions, given as epoch-second timestamps, into the nine RecencyBucket slots and
 * measures seconds since the latest impression before now.
 */
package analytics.rfv

import app.billing.addOffsetFrom

internal object ImpressionCalculator {
    fun bucketImpressions(now: Long, impressionTimestamps: List<Long>): List<Long> {
        var binnedBuckets = mutableListOf(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L)
        impressionTimestamps.filter { it < now }.forEach {
            val impressionAge = now - it
            outer@ for (i in RecencyBucket.values()) {
                if (impressionAge <= i.maxAge) {
                    binnedBuckets = binnedBuckets.addOffsetFrom(i.ordinal, 1L).toMutableList()
                    break@outer
                }
            }
        }
        return binnedBuckets
    }

    /**
     * findLast takes the last list element before now, which is the latest only if the list is in
     * ascending order; none before now gives 0.
     */
    fun recencyOfLastImpression(now: Long, impressionTimestamps: List<Long>): Long =
        impressionTimestamps.findLast { it < now }?.let { now - it } ?: 0L
}
