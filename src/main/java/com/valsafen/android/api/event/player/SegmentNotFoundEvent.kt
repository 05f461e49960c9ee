package com.valsafen.android.api.event.player

/** Dispatched by a player: segmentnotfound. */
interface SegmentNotFoundEvent : PlayerEvent {
    val currentTime: Double
    val description: String?
    val code: Int
}
