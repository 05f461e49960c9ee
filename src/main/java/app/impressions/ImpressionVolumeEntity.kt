/*
 * Running count of impressions for each metricName and developerLabels pair.
 */
package app.impressions

public data class ImpressionVolumeEntity(
    @JvmField val metricName: String,
    @JvmField val developerLabels: String,
    @JvmField val volume: Long
)
