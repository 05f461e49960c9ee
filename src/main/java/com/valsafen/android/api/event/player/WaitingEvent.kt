package com.valsafen.android.api.event.player

/** Dispatched by a player: waiting. */
interface WaitingEvent : PlayerEvent {
    val currentTime: Double
}
