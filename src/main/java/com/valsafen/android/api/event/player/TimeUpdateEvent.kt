package com.valsafen.android.api.event.player

/** Dispatched by a player: timeupdate. */
interface TimeUpdateEvent : PlayerEvent {
    val currentTime: Double
    val currentProgramDateTime: java.util.Date?
}
