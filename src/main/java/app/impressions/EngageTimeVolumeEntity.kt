/*
 * Running count of engage-time entries for each metricName and developerLabels pair.
 */
package app.impressions

public data class EngageTimeVolumeEntity(
    @JvmField val metricName: String,
    @JvmField val developerLabels: String,
    @JvmField val volume: Long
)
