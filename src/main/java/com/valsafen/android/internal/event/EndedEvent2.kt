package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's ended event. */
class EndedEvent2(date: Date, override val currentTime: Double) : PlayerEvent<EndedEvent>(PlayerEventTypes.ENDED, date), EndedEvent {}
