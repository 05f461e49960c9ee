package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.CanPlayThroughEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's canplaythrough event. */
class CanPlayThroughEvent2(type: EventType<CanPlayThroughEvent>, date: Date, override val currentTime: Double) : PlayerEvent<CanPlayThroughEvent>(type, date), CanPlayThroughEvent {}
