package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.BaseEvent
import java.util.Date

/** Base of the player events' implementations. */
abstract class PlayerEvent<E>(override val type: EventType<E>, override val date: Date) : BaseEvent<E>(type, date)
