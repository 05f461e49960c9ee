package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.EventListener

/** An event dispatcher whose listeners may also hear every event, whatever its type. */
interface EventDispatcherWithAll<E> : EventDispatcher<E> {
    fun addAllEventListener(listener: EventListener<in E>)
    fun removeAllEventListener(listener: EventListener<in E>)
    fun dispatchEvent(event: E)
}
