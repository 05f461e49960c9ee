package com.valsafen.android.api.event

/** Something listeners can be added to, per event type. */
interface EventDispatcher<E> {
    fun <T : E> addEventListener(type: EventType<T>, listener: EventListener<in T>)
    fun <T : E> removeEventListener(type: EventType<T>, listener: EventListener<in T>)
}
