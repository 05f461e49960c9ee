package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.WaitingEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's waiting event. */
class WaitingEvent2(date: Date, override val currentTime: Double) : PlayerEvent<WaitingEvent>(PlayerEventTypes.WAITING, date), WaitingEvent {}
