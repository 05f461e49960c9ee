package com.valsafen.android.api.event.player

/** Dispatched by a player: resize. */
interface ResizeEvent : PlayerEvent {
    val currentTime: Double
    val width: Int
    val height: Int
}
