/*
 * Data holder pairing one metric name and developer labels with a volume.
 */
package analytics2

data class ImpressionVolumeEntity(
    val metricName: String,
    val developerLabels: String,
    val volume: Long
)
