package com.valsafen.android.api.event.player

/** Dispatched by a player: pause. */
interface PauseEvent : PlayerEvent {
    val currentTime: Double
}
