/*
 * Holds one metric's engagement intervals with their volumes, screens and developer labels as JSON
 * text.
 */
package analytics.rfv

import analytics2.TimeMarker.End
import analytics2.TimeMarker.Start

data class EngageTimeGroup(
    val metricName: String,
    val developerLabels: String,
    val screenNames: List<String>,
    val engagements: List<Pair<Start, End?>>,
    val volume: List<Long>,
)
