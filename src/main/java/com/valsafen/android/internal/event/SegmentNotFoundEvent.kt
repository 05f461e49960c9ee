package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.SegmentNotFoundEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's segmentnotfound event. */
class SegmentNotFoundEvent(type: EventType<SegmentNotFoundEvent>, date: Date, override val currentTime: Double, override val description: String?, override val code: Int) : PlayerEvent<SegmentNotFoundEvent>(type, date), SegmentNotFoundEvent {}
