package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.LoadedDataEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's loadeddata event. */
class LoadedDataEvent2(type: EventType<LoadedDataEvent>, date: Date, override val currentTime: Double) : PlayerEvent<LoadedDataEvent>(type, date), LoadedDataEvent {}
