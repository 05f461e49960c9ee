package com.valsafen.android.api.event.player

/** Dispatched by a player: seeked. */
interface SeekedEvent : PlayerEvent {
    val currentTime: Double
}
