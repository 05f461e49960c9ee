package app.floating

/**
 * Every field defaults to false, so PlayerState() is the baseline handlers copy from before any
 * state exists.
 */
data class PlayerState(
  val adShowing: Boolean = false,
  val adSkipped: Boolean = false,
  val adTapped: Boolean = false,
  val ended: Boolean = false,
  val paused: Boolean  = false,
  val wasPlayingAd: Boolean  = false)
