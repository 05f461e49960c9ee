package app.impressions

/**
 * One recorded impression, counted per metric name and developer labels.
 */
public data class ImpressionEntity(
    val timestamp: Long,
    val metricName: String,
    val developerLabels: String,
    val screenName: String,
    val id: Int
) {
    // Volume of this metric and label pair once this entry is counted
    var sequenceNumber: Long = 0L
}
