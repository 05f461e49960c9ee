package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PauseEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's pause event. */
class PauseEvent2(date: Date, override val currentTime: Double) : PlayerEvent<PauseEvent>(PlayerEventTypes.PAUSE, date), PauseEvent {}
