/*
 * States a player status value can take, from idle and loading through ended.
 */
package app.compose;

public enum PlayerStatus {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    ENDED,
    CHANGED,
    RESUMED
}
