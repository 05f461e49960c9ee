package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's playing event. */
class PlayingEvent2(date: Date, override val currentTime: Double) : PlayerEvent<PlayingEvent>(PlayerEventTypes.PLAYING, date), PlayingEvent {}
