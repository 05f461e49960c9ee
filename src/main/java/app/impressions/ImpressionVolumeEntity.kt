package app.impressions

/**
 * Running count of impressions per metric name and developer labels pair.
 */
public data class ImpressionVolumeEntity(
    val metricName: String,
    val developerLabels: String,
    val volume: Long
)
