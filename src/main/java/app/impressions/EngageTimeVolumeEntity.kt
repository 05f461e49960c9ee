package app.impressions

/**
 * Running count of entries per metric name and developer labels pair.
 */
public data class EngageTimeVolumeEntity(
    val metricName: String,
    val developerLabels: String,
    val volume: Long
)
