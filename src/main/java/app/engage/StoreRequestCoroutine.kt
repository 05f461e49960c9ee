/*
 * Stores one impression entity by passing an ImpressionRecorder for it to the tracker database's d
 * call, the same way engage times are saved.
 */
package app.engage

import app.impressions.ImpressionEntity
import app.impressions.ImpressionRecorder
import com.mirivan.ml.EngageTimeTracker
import i4.d

class StoreRequestCoroutine(
    private val tracker: EngageTimeTracker,
    private val entity: ImpressionEntity,
) {
    suspend operator fun invoke() {
        tracker.database.d(ImpressionRecorder(tracker.database, entity))
    }
}
