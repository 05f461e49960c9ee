/*
 * Declares the cache's only event, a status change carrying the new CacheStatus, and its type.
 */
package com.valsafen.android.api.event.cache

import com.valsafen.android.api.cache.CacheStatus
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.EventTypeImpl

/** An event the cache dispatches. */
interface CacheEvent<E> : Event<E>

/** The cache's status changed. */
interface CacheStateChangeEvent : CacheEvent<CacheStateChangeEvent> {
    val status: CacheStatus
}

object CacheEventTypes {
    /**
     * Named "statechange", the same name as the caching task's state-change type.
     */
    @JvmField val CACHE_STATE_CHANGE: EventType<CacheStateChangeEvent> = EventTypeImpl("statechange")
}
