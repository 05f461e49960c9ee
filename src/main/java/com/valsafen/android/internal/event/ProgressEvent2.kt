package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.ProgressEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's progress event. */
class ProgressEvent2(type: EventType<ProgressEvent>, date: Date, override val currentTime: Double) : PlayerEvent<ProgressEvent>(type, date), ProgressEvent {}
