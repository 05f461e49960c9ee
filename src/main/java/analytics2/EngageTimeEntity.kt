package analytics2

/**
 * Equality and hashCode cover only constructor fields, so syncTime never affects them.
 */
data class EngageTimeEntity(

  // the start and end markers of an onscreen duration (aka a session)
  val startTime: TimeMarker.Start,
  val endTime: TimeMarker.End,

  // this is the identifier / bundle that groups all these timeMarkers together
  val metricName: String,
  val developerLabels: String,

  // <- all metadata relevant to the tracking metric event
  val screenName: String,

  // the id, 0 by default
  val id: Int = 0

) {
  // the timestamp assigned when the event was synced
  var syncTime = 0L

}
