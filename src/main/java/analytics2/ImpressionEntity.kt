package analytics2

/**
 * Represents one of any generic occurrences in time. It can represent anything that occurs, but this
 * class was built explicitly to represent the occurrences of user-impressions.
 */
data class ImpressionEntity(

  // the timestamp of this event
  val timestamp: Long,

  // this is the identifier / bundle that groups all these events
  val metricName: String,
  val developerLabels: String,

  // <- all metadata relevant to the tracking metric event follows
  val screenName: String,

  // the id, 0 by default
  val id: Int = 0
) {

  // the timestamp assigned when the event was synced. default=0
  var syncTime = 0L
}
