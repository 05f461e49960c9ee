package analytics2

/**
 * Represents the time of either START or END of an onscreen engagement
 */
sealed class TimeMarker {
  /**
   * Distinct Start and End types stop a start being passed where an end belongs.
   */
  data class Start(val time: Long) : TimeMarker()
  data class End(val time: Long) : TimeMarker()
}
