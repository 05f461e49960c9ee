package com.valsafen.android.api.event.player

/** Dispatched by a player: play. */
interface PlayEvent : PlayerEvent {
    val currentTime: Double
}
