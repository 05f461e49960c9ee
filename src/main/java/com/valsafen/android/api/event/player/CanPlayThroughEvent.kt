package com.valsafen.android.api.event.player

/** Dispatched by a player: canplaythrough. */
interface CanPlayThroughEvent : PlayerEvent {
    val currentTime: Double
}
