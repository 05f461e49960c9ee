package com.valsafen.android.internal.event2

import com.valsafen.android.api.event.EventType
import java.util.Date

/** Holds the type and date of an event; subclasses add the event's interface. */
abstract class BaseEvent<E>(open val type: EventType<E>, open val date: Date) {
    override fun toString(): String = "${javaClass.simpleName}(type=${type.name})"
}
