/*
 * Declares the events a caching task dispatches. A progress event carries no extra data, a status
 * change carries the new status, and an error carries the task error; each has one event type in
 * CachingTaskEventTypes.
 */
package com.valsafen.android.api.event.cache.task

import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.EventTypeImpl

/** An event a caching task dispatches. */
interface CachingTaskEvent<E> : Event<E>

/**
 * Carries only the type and date of Event; the amounts cached are on CachingTask.
 */
interface CachingTaskProgressEvent : CachingTaskEvent<CachingTaskProgressEvent>

interface CachingTaskStateChangeEvent : CachingTaskEvent<CachingTaskStateChangeEvent> {
    val status: CachingTaskStatus
}

interface CachingTaskErrorEvent : CachingTaskEvent<CachingTaskErrorEvent> {
    val error: CachingTaskError
}

object CachingTaskEventTypes {
    @JvmField val CACHING_TASK_PROGRESS: EventType<CachingTaskProgressEvent> = EventTypeImpl("progress")
    @JvmField val CACHING_TASK_STATE_CHANGE: EventType<CachingTaskStateChangeEvent> = EventTypeImpl("statechange")
    @JvmField val CACHING_TASK_ERROR: EventType<CachingTaskErrorEvent> = EventTypeImpl("error")
}
