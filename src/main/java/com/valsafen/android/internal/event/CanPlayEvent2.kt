package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.CanPlayEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's canplay event. */
class CanPlayEvent2(type: EventType<CanPlayEvent>, date: Date, override val currentTime: Double) : PlayerEvent<CanPlayEvent>(type, date), CanPlayEvent {}
