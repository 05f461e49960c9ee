package app.impressions

/**
 * One recorded impression, counted per metric name and developer labels.
 */
public data class ImpressionEntity(
    @JvmField val timestamp: Long,
    @JvmField val metricName: String,
    @JvmField val developerLabels: String,
    @JvmField val screenName: String,
    @JvmField val id: Int
) {
    // Volume of this metric and label pair once this entry is counted
    @JvmField var sequenceNumber: Long = 0L
}
