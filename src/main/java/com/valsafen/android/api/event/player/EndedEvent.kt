package com.valsafen.android.api.event.player

/** Dispatched by a player: ended. */
interface EndedEvent : PlayerEvent {
    val currentTime: Double
}
