package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's play event. */
class PlayEvent2(date: Date, override val currentTime: Double) : PlayerEvent<PlayEvent>(PlayerEventTypes.PLAY, date), PlayEvent {}
