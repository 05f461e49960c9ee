package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.LoadStartEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's loadstart event. */
class LoadStartEvent(type: EventType<LoadStartEvent>, date: Date) : PlayerEvent<LoadStartEvent>(type, date), LoadStartEvent {}
