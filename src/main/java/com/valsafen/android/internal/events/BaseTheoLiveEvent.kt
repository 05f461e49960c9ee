/*
 * Shared base for TheoLive events that passes the event type and timestamp straight to BaseEvent
 * without adding members.
 */
package com.valsafen.android.internal.events

import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.BaseEvent
import com.valsafen.android.api.event.player.PlayerEvent
import java.util.Date

abstract class BaseTheoLiveEvent<E : PlayerEvent> constructor(type: EventType<E>, date: Date) :
    BaseEvent<E>(type, date)
