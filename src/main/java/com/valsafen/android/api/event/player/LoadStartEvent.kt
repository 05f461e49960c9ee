package com.valsafen.android.api.event.player

/** Dispatched by a player: loadstart. */
interface LoadStartEvent : PlayerEvent 
