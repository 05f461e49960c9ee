/*
 * Holds one metric's impression timestamps, a volume aligned by index with each timestamp, and its
 * labels and screens.
 */
package analytics.rfv

data class ImpressionGroup(
    val metricName: String,
    val developerLabels: String,
    val screenNames: List<String>,
    val timeStamps: List<Long>,
    val volume: List<Long>,
)
