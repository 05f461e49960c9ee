package com.valsafen.android.api.event.player

/** Dispatched by a player: loadedmetadata. */
interface LoadedMetadataEvent : PlayerEvent {
    val currentTime: Double
}
