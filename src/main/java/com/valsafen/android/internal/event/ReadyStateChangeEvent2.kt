package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.ReadyStateChangeEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's readystatechange event. */
class ReadyStateChangeEvent2(date: Date, override val currentTime: Double, override val readyState: com.valsafen.android.api.player.ReadyState) : PlayerEvent<ReadyStateChangeEvent>(PlayerEventTypes.READYSTATECHANGE, date), ReadyStateChangeEvent {}
