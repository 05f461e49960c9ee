package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.LoadedMetadataEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's loadedmetadata event. */
class LoadedMetadataEvent2(type: EventType<LoadedMetadataEvent>, date: Date, override val currentTime: Double) : PlayerEvent<LoadedMetadataEvent>(type, date), LoadedMetadataEvent {}
