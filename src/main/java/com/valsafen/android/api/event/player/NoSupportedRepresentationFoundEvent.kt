package com.valsafen.android.api.event.player

/** Dispatched by a player: nosupportedrepresentationfound. */
interface NoSupportedRepresentationFoundEvent : PlayerEvent 
