package com.valsafen.android.api.player.track.texttrack

/** Whether a text track's cues are loaded. */
enum class TextTrackReadyState {
    NONE, LOADING, LOADED, ERROR
}
