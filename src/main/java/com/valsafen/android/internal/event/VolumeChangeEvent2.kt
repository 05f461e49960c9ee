package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.VolumeChangeEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's volumechange event. */
class VolumeChangeEvent2(date: Date, override val currentTime: Double, override val volume: Double) : PlayerEvent<VolumeChangeEvent>(PlayerEventTypes.VOLUMECHANGE, date), VolumeChangeEvent {}
