package com.valsafen.android.api.event.player

/** Dispatched by a player: playing. */
interface PlayingEvent : PlayerEvent {
    val currentTime: Double
}
