package com.valsafen.android.api.event.player

/** Dispatched by a player: volumechange. */
interface VolumeChangeEvent : PlayerEvent {
    val currentTime: Double
    val volume: Double
}
