/*
 * Suspending insert, update and nullable keyed lookup of engage-time volume entities.
 */
package app.impressions

interface VolumeDao {
    suspend fun insertVolume(volume: EngageTimeVolumeEntity)
    suspend fun updateVolume(volume: EngageTimeVolumeEntity)
    suspend fun getVolumeByKey(metricName: String, developerLabels: String): EngageTimeVolumeEntity?
}
