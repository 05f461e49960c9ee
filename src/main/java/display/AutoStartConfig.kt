package display

/**
 * Whether a player starts by itself.
 */
data class AutoStartConfig(val startsAutomatically: Boolean)
