package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.ResizeEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's resize event. */
class ResizeEvent2(date: Date, override val currentTime: Double, override val width: Int, override val height: Int) : PlayerEvent<ResizeEvent>(PlayerEventTypes.RESIZE, date), ResizeEvent {}
