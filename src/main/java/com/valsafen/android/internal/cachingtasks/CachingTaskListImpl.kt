/*
 * Keeps caching tasks in insertion order alongside an index by id, and dispatches added and
 * removed events when the set changes. Callers only get read-only views of the list.
 */
package com.valsafen.android.internal.cachingtasks

import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskList
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEvent
import com.valsafen.android.internal.tasklistevents.CachingTaskAddedEvent
import com.valsafen.android.internal.tasklistevents.CachingTaskRemovedEvent
import com.valsafen.android.internal.event2.EventDispatcher2

import java.util.Collections
import java.util.Date

class CachingTaskListImpl<T : CachingTask> : EventDispatcher2<CachingTaskListEvent<*>>(), CachingTaskList {

    private val tasks: MutableList<T> = ArrayList()
    /**
     * Mirrors tasks keyed by id, and add and remove keep the two in step, so getTaskById finds
     * exactly the tasks that are in the list.
     */
    private val taskById: MutableMap<String, T> = LinkedHashMap()

    fun asList(): List<T> {
        return Collections.unmodifiableList(tasks)
    }

    override fun getItem(index: Int): T = tasks[index]

    /**
     * A null or unknown id gives null.
     */
    override fun getTaskById(id: String?): T? {
        return taskById[id]
    }

    override fun iterator(): Iterator<T> {
        return Collections.unmodifiableList(tasks).iterator()
    }

    override fun length(): Int = tasks.size

    fun add(cachingTask: T) {
        when {
            // A task whose id is already present is ignored and no event is sent, so ids stay
            // unique within the list.
            taskById.containsKey(cachingTask.id) -> {
                return
            }
        }
        tasks.add(cachingTask)
        taskById[cachingTask.id] = cachingTask
        dispatchEvent(CachingTaskAddedEvent(Date(), cachingTask))
    }

    fun remove(cachingTask: T) {
        when {
            // Removing a task that is not in the list changes nothing and sends no event.
            !tasks.remove(cachingTask) -> {
                return
            }
        }
        taskById.remove(cachingTask.id)
        dispatchEvent(CachingTaskRemovedEvent(Date(), cachingTask))
    }
}
