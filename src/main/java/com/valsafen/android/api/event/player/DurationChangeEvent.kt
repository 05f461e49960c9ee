package com.valsafen.android.api.event.player

/** Dispatched by a player: durationchange. */
interface DurationChangeEvent : PlayerEvent {
    val duration: Double?
}
