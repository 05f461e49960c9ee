/*
 * Adds up engage durations into nine slots, keyed by how long ago each engagement started relative
 * to epochSecond. Only starts strictly before epochSecond count, and an entry older than every
 * bucket limit adds nothing.
 */
package app.engage

import api.addOffsetAfterIndex
import app.impressions.EngageTime

object EngageTimeBucketer {
    fun bucketEngageTimes(
        epochSecond: Long,
        times: ArrayList<Pair<EngageTime.Start, EngageTime.End?>>
    ): List<Long> {
        var payload = List(9) { 0L }
        times.filter { it.first.time.toLong() < epochSecond }
            .forEach { engage ->
                val timeSince = epochSecond - engage.first.time.toLong()
                // An engagement with no end is measured up to epochSecond: a start at 100 with
                // epochSecond 160 gives timeSince 60 and duration 60.
                val endTime = engage.second?.time ?: epochSecond
                val duration = endTime - engage.first.time.toLong()
                // The duration goes to the first bucket whose limit covers the time since the start.
                EngageTimeBucket.values()
                    .firstOrNull { bucket -> timeSince <= bucket.timestamp }
                    ?.let { bucket ->
                        payload = payload.addOffsetAfterIndex(bucket.ordinal, duration)
                    }
            }
        return payload
    }
}
