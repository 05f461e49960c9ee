package com.valsafen.android.api.event.player

/** Dispatched by a player: seeking. */
interface SeekingEvent : PlayerEvent {
    val currentTime: Double
}
