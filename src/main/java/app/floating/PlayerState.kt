/*
 * Mutable playback and ad flags for a player; every flag starts false.
 */
package app.floating

data class PlayerState(
    var adShowing: Boolean = false,
    var adSkipped: Boolean = false,
    var adTapped: Boolean = false,
    var ended: Boolean = false,
    var paused: Boolean = false,
    var wasPlayingAd: Boolean = false,
)
