package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.SeekedEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's seeked event. */
class SeekedEvent2(date: Date, override val currentTime: Double) : PlayerEvent<SeekedEvent>(PlayerEventTypes.SEEKED, date), SeekedEvent {}
