package app.impressions

/**
 * One recorded engagement span, counted per metric name and developer labels.
 */
public data class EngageTimeEntity(
    @JvmField val startTime: EngageTime.Start,
    @JvmField val endTime: EngageTime.End,
    @JvmField val metricName: String,
    @JvmField val developerLabels: String,
    @JvmField val screenName: String,
    @JvmField val id: Int
) {
    // Volume of this metric and label pair once this entry is counted
    @JvmField var sequenceNumber: Long = 0L
}
