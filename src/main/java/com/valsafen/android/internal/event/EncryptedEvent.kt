package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.MediaEncryptedEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's encrypted event. */
class EncryptedEvent(type: EventType<MediaEncryptedEvent>, date: Date, override val currentTime: Double, override val initDataType: String, override val initData: String?) : PlayerEvent<MediaEncryptedEvent>(type, date), MediaEncryptedEvent {}
