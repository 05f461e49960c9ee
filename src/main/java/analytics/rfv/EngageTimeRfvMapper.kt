/*
 * Converts each engagement group into a SingleRfv by evaluating it at every requested timestamp.
 * At each one, only engagements that have ended by that instant are kept, and EngageTimeCalculator
 * supplies recency, bucket sums, bucket averages and total duration. Each value is appended in
 * timestamp order, so index i of every list matches timestamps[i].
 */
package analytics.rfv

import com.mirivan.api.model.Frequency
import com.mirivan.api.model.Recency
import com.mirivan.api.model.SingleRfv
import flow.paywall.model.TrackingEvent
import com.mirivan.api.request.ExternalIdentifier
import com.squareup.moshi.JsonAdapter
import java.time.OffsetDateTime

internal fun List<EngageTimeGroup>.toSingleRfvs(
    externalIds: List<ExternalIdentifier>?,
    appEnvironment: String,
    deviceId: String,
    timestamps: List<OffsetDateTime>,
    devLabelAdapter: JsonAdapter<List<String>>,
): List<SingleRfv> {
    return this.map { group ->
        val recencyScores = mutableListOf<Long>()
        val frequencyVolume = mutableListOf<List<Long>>()
        val frequencyAvg = mutableListOf<List<Long>>()
        val volumes = mutableListOf<Long>()
        timestamps.forEach { time ->
            val now = time.toEpochSecond()
            // Open engagements and those ending after now are dropped here, so totalDuration's
            // open-ended branch and bucketEngageTimes' now fallback never apply to this input.
            val engageTimes = group.engagements.filter { it.second?.let { end -> end.time <= now } ?: false }
            // 0 is reported both when no engagement has ended and when the last one ended exactly
            // at now.
            recencyScores.add(EngageTimeCalculator.recencyOfLast(now, engageTimes) ?: 0)
            frequencyVolume.add(EngageTimeCalculator.bucketEngageTimes(now, engageTimes))
            frequencyAvg.add(EngageTimeCalculator.averageBuckets(now, engageTimes))
            volumes.add(EngageTimeCalculator.totalDuration(now, engageTimes))
        }

        val stringTimelines = timestamps.map { it.toString() }
        val rfvRecency = Recency(recencyScores)
        val rfvFrequency = Frequency(sum = frequencyVolume, average = frequencyAvg)

        // Labels are parsed from JSON; a null parse result becomes an empty list, while malformed
        // JSON throws out of the whole mapping.
        SingleRfv(metricName = group.metricName,
            developerLabel = devLabelAdapter.fromJson(group.developerLabels) ?: emptyList(),
            screenNames = group.screenNames,
            timestamps = stringTimelines,
            recency = rfvRecency,
            frequency = rfvFrequency,
            volume = volumes,
            deviceId = deviceId,
            type = TrackingEvent.ENGAGE_TIME,
            appEnvironment = appEnvironment,
            externalIds = externalIds)
    }
}
