package com.valsafen.android.api.event.player

import com.valsafen.android.api.event.Event

/** An event a player dispatches. */
interface PlayerEvent : Event<PlayerEvent>
