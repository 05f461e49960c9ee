/*
 * Converts each impression group into a SingleRfv by sampling it at every requested timestamp. At
 * each one it appends recency, bucket counts, the timestamp as text and a volume, so index i of
 * each list matches timestamps[i]. Unlike the engagement mapping, no average frequency is built.
 */
package analytics.rfv

import com.mirivan.api.model.Frequency
import com.mirivan.api.model.Recency
import com.mirivan.api.model.SingleRfv
import flow.paywall.model.TrackingEvent
import com.mirivan.api.request.ExternalIdentifier
import com.squareup.moshi.JsonAdapter
import java.time.OffsetDateTime

internal fun List<ImpressionGroup>.toSingleRfvs(
    externalIds: List<ExternalIdentifier>?,
    appEnvironment: String,
    deviceId: String,
    timestamps: List<OffsetDateTime>,
    devLabelAdapter: JsonAdapter<List<String>>): List<SingleRfv> {
    return this.map { group ->
        val recencyScores = mutableListOf<Long>()
        val frequencyVolume = mutableListOf<List<Long>>()
        val times = mutableListOf<String>()
        val volumes = mutableListOf<Long>()
        timestamps.forEach { time ->
            val now = time.toEpochSecond()
            recencyScores.add(ImpressionCalculator.recencyOfLastImpression(now, group.timeStamps))
            frequencyVolume.add(ImpressionCalculator.bucketImpressions(now, group.timeStamps))
            times.add(time.toString())
            // The volume reported is the one stored at the last timestamp strictly before now,
            // e.g. stamps 10,20,30 with now 25 give volume[1]; volume needs an entry at every
            // index this can reach.
            val idx = group.timeStamps.indexOfLast { it < now }
            volumes.add(if (idx < 0) 0 else group.volume[idx])
        }
        SingleRfv(metricName = group.metricName,
            developerLabel = devLabelAdapter.fromJson(group.developerLabels) ?: emptyList(),
            screenNames = group.screenNames,
            timestamps = times,
            recency = Recency(recencyScores),
            frequency = Frequency(frequencyVolume),
            volume = volumes,
            deviceId = deviceId,
            type = TrackingEvent.IMPRESSION,
            appEnvironment = appEnvironment,
            externalIds = externalIds)
    }
}
