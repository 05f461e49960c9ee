/*
 * Records one impression and keeps a running count for each metricName and developerLabels pair.
 * It reads the stored volume, stamps the impression with that volume plus one, inserts it, then
 * inserts or updates the volume row with the new number.
 */
package app.impressions

import com.mirivan.store.NamiDatabase

object ImpressionRecorder {

    suspend fun record(database: NamiDatabase, impression: ImpressionEntity) {
        val paywallDao = database.paywallDao()

        val existing = paywallDao.findVolume(
            metricName = impression.metricName,
            developerLabels = impression.developerLabels
        )

        // Example: the first impression for a pair gets 1, and a stored volume of 9 gives 10.
        val nextSequence = (existing?.volume ?: 0L) + 1L
        // Set before the insert so the stored impression carries its sequence number.
        impression.sequenceNumber = nextSequence

        database.campaignDao().insert(impression)

        if (existing == null) {
            paywallDao.insert(
                ImpressionVolumeEntity(
                    metricName = impression.metricName,
                    developerLabels = impression.developerLabels,
                    volume = nextSequence
                )
            )
        } else {
            paywallDao.update(
                ImpressionVolumeEntity(
                    metricName = existing.metricName,
                    developerLabels = existing.developerLabels,
                    volume = nextSequence
                )
            )
        }

    }
}
