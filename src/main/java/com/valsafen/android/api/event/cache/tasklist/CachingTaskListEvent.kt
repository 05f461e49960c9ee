/*
 * Defines the events of the cache's task list: each carries the CachingTask involved, and each of
 * the two kinds passes itself as Event's type argument.
 */
package com.valsafen.android.api.event.cache.tasklist

import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.EventTypeImpl

/** A task was added to or removed from the cache's list. */
interface CachingTaskListEvent<E> : Event<E> {
    val task: CachingTask
}

interface AddTaskEvent : CachingTaskListEvent<AddTaskEvent>

interface RemoveTaskEvent : CachingTaskListEvent<RemoveTaskEvent>

object CachingTaskListEventTypes {
    @JvmField val ADD_TASK: EventType<AddTaskEvent> = EventTypeImpl("addtask")
    @JvmField val REMOVE_TASK: EventType<RemoveTaskEvent> = EventTypeImpl("removetask")
}
