/*
 * Holds two events of a caching task list, one for an added task and one for a removed task. Each
 * fixes its type to the matching CachingTaskListEventTypes constant, so a caller gives only the
 * date and the task.
 */
package com.valsafen.android.internal.tasklistevents

import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.event.cache.tasklist.AddTaskEvent
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEventTypes
import com.valsafen.android.api.event.cache.tasklist.RemoveTaskEvent
import com.valsafen.android.internal.event2.BaseEvent
import java.util.Date

class CachingTaskAddedEvent(date: Date, override val task: CachingTask) :
    BaseEvent<AddTaskEvent>(CachingTaskListEventTypes.ADD_TASK, date), AddTaskEvent

class CachingTaskRemovedEvent(date: Date, override val task: CachingTask) :
    BaseEvent<RemoveTaskEvent>(CachingTaskListEventTypes.REMOVE_TASK, date), RemoveTaskEvent
