package com.valsafen.android.api.event.player

/** Dispatched by a player: readystatechange. */
interface ReadyStateChangeEvent : PlayerEvent {
    val currentTime: Double
    val readyState: com.valsafen.android.api.player.ReadyState
}
