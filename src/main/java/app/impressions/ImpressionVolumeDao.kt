/*
 * Suspending insert, update and nullable lookup of impression volume entities by metric name and
 * developer labels.
 */
package app.impressions

interface ImpressionVolumeDao {
    suspend fun findVolume(metricName: String, developerLabels: String): ImpressionVolumeEntity?
    suspend fun insert(impressionVolumeEntity: ImpressionVolumeEntity)
    suspend fun update(impressionVolumeEntity: ImpressionVolumeEntity)
}
