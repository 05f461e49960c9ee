package analytics2

import analytics.rfv.ImpressionGroup
import app.impressions.ImpressionEntity

/**
 * Simplifies this list of [ImpressionEntity] and groups common measurement identifiers
 *
 * Splits each [ImpressionGroup] into the natural groupings of metricName and developerLabels.
 */
fun List<ImpressionEntity>.groupByMetricAndLabels(): List<ImpressionGroup> {
  // Insertion-ordered map: groups follow first appearance, e.g. (m,a),(m,b),(m,a) yields [m,a]
  // with two entities, then [m,b].
  val map: MutableMap<Pair<String, String>, MutableList<ImpressionEntity>> = mutableMapOf()

  // create the map & store each item under the specific groupings
  this.forEach { entity: ImpressionEntity ->
    val groupKey = (entity.metricName to entity.developerLabels)

    // initialize if doesn't exist
    if (map[groupKey].isNullOrEmpty())
      map[groupKey] = mutableListOf()

    map[groupKey]?.add(entity)
  }

  // convert each (metric, label) + timestamp pair into a Impression group
  return map.map {
    // summarize the collection
    val summary = summarize(it.value)

    // unwrap into a group encompassing the props
    ImpressionGroup(
        metricName = it.key.first, developerLabels = it.key.second,
        // the list of screen names and timestamps which are now attached to the metric + label
        screenNames = summary.second,
        timeStamps = summary.first,
        volume = summary.third)
  }
}


// summarize the bundle into 3 categories -> the timestamps, screen name, and volume
// return them as a Triple
private fun summarize(list: List<ImpressionEntity>): Triple<MutableList<Long>, List<String>, MutableList<Long>> {

  // the TIMESTAMP & SCREEN NAMES
  val timestamps: MutableList<Long> = mutableListOf()
  // Deduplicated, so screenNames is not index-aligned with timestamps; only timestamps and
  // syncTimestamps match one-to-one per entity.
  val screenNames = mutableSetOf<String>()

  // the VOLUME of the record: its number within its metric and labels
  val syncTimestamps: MutableList<Long> = mutableListOf()

  list.forEach {
    timestamps.add(it.timestamp)
    screenNames.add(it.screenName)
    // Entities never counted contribute their default sequence number of 0.
    syncTimestamps.add(it.sequenceNumber)
  }
  return Triple(timestamps, screenNames.toList(), syncTimestamps)
}
