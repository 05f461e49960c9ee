package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.NoSupportedRepresentationFoundEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's nosupportedrepresentationfound event. */
class NoSupportedRepresentationEvent(type: EventType<NoSupportedRepresentationFoundEvent>, date: Date) : PlayerEvent<NoSupportedRepresentationFoundEvent>(type, date), NoSupportedRepresentationFoundEvent {}
