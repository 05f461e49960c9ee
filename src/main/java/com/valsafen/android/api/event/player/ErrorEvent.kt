package com.valsafen.android.api.event.player

/** Dispatched by a player: error. */
interface ErrorEvent : PlayerEvent {
    val error: String
    val errorObject: com.valsafen.android.api.error.ValsaFenException
}
