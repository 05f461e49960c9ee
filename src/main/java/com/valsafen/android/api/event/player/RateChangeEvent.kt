package com.valsafen.android.api.event.player

/** Dispatched by a player: ratechange. */
interface RateChangeEvent : PlayerEvent {
    val currentTime: Double
    val playbackRate: Double
}
