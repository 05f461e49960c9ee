package com.valsafen.android.internal.chromecastevents

import castevent.ChromecastEvent
import com.valsafen.android.api.cast.chromecast.CastError
import com.valsafen.android.api.cast.chromecast.PlayerCastState
import com.valsafen.android.api.event.EventType
import java.util.Date

/** The player's cast state changed. */
class PlayerCastStateChangeEvent(override val type: EventType<ChromecastEvent>, override val date: Date, val state: PlayerCastState) : ChromecastEvent

/** Casting failed. */
class CastErrorEvent(override val type: EventType<ChromecastEvent>, override val date: Date, val error: CastError) : ChromecastEvent
