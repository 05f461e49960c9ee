package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's timeupdate event. */
class TimeUpdateEvent2(date: Date, override val currentTime: Double, override val currentProgramDateTime: java.util.Date? = null) : PlayerEvent<TimeUpdateEvent>(PlayerEventTypes.TIMEUPDATE, date), TimeUpdateEvent {}
