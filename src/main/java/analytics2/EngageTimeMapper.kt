package analytics2

import analytics.rfv.EngageTimeGroup
import app.impressions.EngageTimeEntity

private typealias TimeStamp = Long
private typealias TimeStampBundle = Pair<TimeMarker.Start, TimeMarker.End>

/**
 * Simplifies this list of [EngageTimeEntity] and groups common measurement identifiers
 *
 * Splits each [EngageTimeGroup] into the natural groupings of metricName and developerLabels.
 */
fun List<EngageTimeEntity>.groupByMetricAndLabels(): List<EngageTimeGroup> {
  // mutableMapOf keeps insertion order, so groups come out in the order each pair first appears;
  // empty input gives an empty list.
  val map: MutableMap<Pair<String, String>, MutableList<EngageTimeEntity>> = mutableMapOf()

  // create the map & store each item under the specific groupings
  this.forEach { entity: EngageTimeEntity ->
    val groupKey = (entity.metricName to entity.developerLabels)

    // initialize if doesn't exist
    if (map[groupKey].isNullOrEmpty())
      // A list is only created just before an add, so this runs once per key.
      map[groupKey] = mutableListOf()

    map[groupKey]?.add(entity)
  }

  // convert each (metric, label) + onscreen times pair into an EngageTimeGroup
  return map.map {
    // summarize contents of the time markers and unwrap into a group encompassing the props
    val summary = summarize(it.value)
    EngageTimeGroup(
        metricName = it.key.first, developerLabels = it.key.second,
        screenNames = summary.second,
        engagements = summary.first,
        volume = summary.third)
  }
}


// summarize the bundle into 3 categories -> the TIME MARKERS, the SCREEN NAMES, the VOLUME;
// then return them as a Triple
private fun summarize(list: List<EngageTimeEntity>): Triple<MutableList<TimeStampBundle>,
    List<String>, MutableList<TimeStamp>> {

  val onscreenDurations: MutableList<TimeStampBundle> = mutableListOf()
  // A set, so repeated screen names appear once in first-seen order; its size can be smaller than
  // the duration list's.
  val screenNames = mutableSetOf<String>()
  val syncTimestamps: MutableList<TimeStamp> = mutableListOf()

  list.forEach {
    syncTimestamps.add(it.sequenceNumber)
    onscreenDurations.add(TimeMarker.Start(it.startTime.time) to TimeMarker.End(it.endTime.time))
    screenNames.add(it.screenName)
  }
  return Triple(onscreenDurations, screenNames.toList(), syncTimestamps)
}
