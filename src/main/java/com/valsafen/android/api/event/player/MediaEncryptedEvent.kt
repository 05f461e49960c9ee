package com.valsafen.android.api.event.player

/** Dispatched by a player: encrypted. */
interface MediaEncryptedEvent : PlayerEvent {
    val currentTime: Double
    val initDataType: String
    val initData: String?
}
