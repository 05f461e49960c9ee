package com.valsafen.android.api.event.player

/** Dispatched by a player: contentprotectionerror. */
interface ContentProtectionErrorEvent : PlayerEvent {
    val error: String
    val errorObject: com.valsafen.android.api.error.ContentProtectionException
}
