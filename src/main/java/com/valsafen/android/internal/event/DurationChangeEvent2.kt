package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.DurationChangeEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's durationchange event. */
class DurationChangeEvent2(type: EventType<DurationChangeEvent>, date: Date, override val duration: Double?) : PlayerEvent<DurationChangeEvent>(type, date), DurationChangeEvent {}
