package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.SeekingEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's seeking event. */
class SeekingEvent2(date: Date, override val currentTime: Double) : PlayerEvent<SeekingEvent>(PlayerEventTypes.SEEKING, date), SeekingEvent {}
