package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.RateChangeEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's ratechange event. */
class RateChangeEvent2(date: Date, override val currentTime: Double, override val playbackRate: Double) : PlayerEvent<RateChangeEvent>(PlayerEventTypes.RATECHANGE, date), RateChangeEvent {}
