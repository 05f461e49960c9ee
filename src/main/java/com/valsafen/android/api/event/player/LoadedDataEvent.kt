package com.valsafen.android.api.event.player

/** Dispatched by a player: loadeddata. */
interface LoadedDataEvent : PlayerEvent {
    val currentTime: Double
}
