package com.valsafen.android.api.cache

import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEvent

/** The cache's tasks, in the order they were added. */
interface CachingTaskList : EventDispatcher<CachingTaskListEvent<*>>, Iterable<CachingTask> {
    fun getItem(index: Int): CachingTask

    fun getTaskById(id: String?): CachingTask?

    fun length(): Int
}
