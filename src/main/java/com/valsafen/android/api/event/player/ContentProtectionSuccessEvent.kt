package com.valsafen.android.api.event.player

/** Dispatched by a player: contentprotectionsuccess. */
interface ContentProtectionSuccessEvent : PlayerEvent {
    val keySystem: String
}
