package com.valsafen.android.internal.event2

import com.valsafen.android.api.event.EventType

/** An event type; two with the same name are the same type. */
class EventTypeImpl<E>(override val name: String) : EventType<E> {
    override fun equals(other: Any?): Boolean = other is EventType<*> && other.name == name
    override fun hashCode(): Int = name.hashCode()
    override fun toString(): String = name
}
