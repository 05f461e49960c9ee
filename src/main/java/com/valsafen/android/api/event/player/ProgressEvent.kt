package com.valsafen.android.api.event.player

/** Dispatched by a player: progress. */
interface ProgressEvent : PlayerEvent {
    val currentTime: Double
}
