/*
 * Closes an engage-time span begun by the builder and stores it, with the builder's metric, labels
 * and screen, through the tracker's database.
 */
package app.engage

import app.impressions.EngageTime
import app.impressions.EngageTimeEntity
import app.impressions.EngageTimeRecorder
import com.mirivan.ml.EngageTimeTracker
import com.mirivan.ml.EngageTimeTracker.EngageTimeEntityBuilder
import deviceinfo.DateFormatter
import i4.d

class SaveEngageTimeAction(
    private val builder: EngageTimeEntityBuilder,
    private val tracker: EngageTimeTracker,
) {
    suspend operator fun invoke() {
        // The end is taken when this runs, so the span covers builder start to now in UTC seconds.
        val engageEnd = DateFormatter.nowUtc().toEpochSecond()
        val start = EngageTime.Start(builder.startTime)
        val end = EngageTime.End(engageEnd)
        val entity = EngageTimeEntity(
            start,
            end,
            builder.metricName,
            builder.developerLabels,
            builder.screenName,
            0
        )
        // The recorder is built on the same database that receives it.
        tracker.database.d(EngageTimeRecorder(tracker.database, entity))
    }
}
