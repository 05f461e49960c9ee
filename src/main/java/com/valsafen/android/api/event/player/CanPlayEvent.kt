package com.valsafen.android.api.event.player

/** Dispatched by a player: canplay. */
interface CanPlayEvent : PlayerEvent {
    val currentTime: Double
}
