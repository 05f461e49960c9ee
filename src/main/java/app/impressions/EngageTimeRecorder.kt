/*
 * Records one engage-time entry and keeps a running count for each metricName and developerLabels
 * pair. It reads the stored volume, stamps the entry with that volume plus one, inserts the entry,
 * then inserts or updates the volume row with the new number.
 */
package app.impressions

import com.mirivan.store.NamiDatabase

object EngageTimeRecorder {
    suspend fun record(database: NamiDatabase, engageTime: EngageTimeEntity) {
        val skuDao = database.skuDao()

        val existingVolume = skuDao.getVolumeByKey(
            engageTime.metricName,
            engageTime.developerLabels
        )

        // Example: the first entry for a pair gets 1, and a stored volume of 4 gives 5.
        val newVolume = (existingVolume?.volume ?: 0L) + 1L
        // Set before the insert so the stored entry carries its sequence number.
        engageTime.sequenceNumber = newVolume

        database.purchaseDao().insertEngageTime(engageTime)

        if (existingVolume == null) {
            skuDao.insertVolume(
                EngageTimeVolumeEntity(
                    metricName = engageTime.metricName,
                    developerLabels = engageTime.developerLabels,
                    volume = newVolume
                )
            )
        } else {
            skuDao.updateVolume(
                EngageTimeVolumeEntity(
                    metricName = existingVolume.metricName,
                    developerLabels = existingVolume.developerLabels,
                    volume = newVolume
                )
            )
        }
    }
}
