/*
 * Two phases a playback can be in: playing or paused.
 */
package app.compose;

public enum PlaybackPhase {
    PLAYING,
    PAUSED
}
