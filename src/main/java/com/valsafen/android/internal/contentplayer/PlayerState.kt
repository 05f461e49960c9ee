/*
 * Holds an immutable snapshot of a player's playback fields, which applyPlayerState compares
 * against a player's live state.
 */
package com.valsafen.android.internal.contentplayer

import com.valsafen.android.api.player.ReadyState

data class PlayerState(
    val currentTime: Double,
    val duration: Double,
    val isEnded: Boolean,
    val error: String?,
    val isMuted: Boolean,
    val isPaused: Boolean,
    val playbackRate: Double,
    val readyState: ReadyState,
    val isSeeking: Boolean,
    val videoWidth: Int,
    val videoHeight: Int,
    val volume: Double
)
