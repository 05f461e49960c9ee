package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.ContentProtectionSuccessEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import java.util.Date

/** The player's contentprotectionsuccess event. */
class ContentProtectionSuccessEvent(type: EventType<ContentProtectionSuccessEvent>, date: Date, override val keySystem: String) : PlayerEvent<ContentProtectionSuccessEvent>(type, date), ContentProtectionSuccessEvent {}
