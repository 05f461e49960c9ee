/*
 * Events a caching task dispatches: progress, status change and error. Each binds its public event
 * type to a BaseEvent and carries the dispatch date and its payload.
 */
package com.valsafen.android.internal.cacheevents

import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.cache.task.CachingTaskErrorEvent
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.api.event.cache.task.CachingTaskProgressEvent
import com.valsafen.android.api.event.cache.task.CachingTaskStateChangeEvent
import com.valsafen.android.internal.cache.CachingTaskProgressImpl
import com.valsafen.android.internal.event2.BaseEvent
import java.util.Date

/** A caching task's progress, as it stands when dispatched. */
class ProgressEvent2(date: Date, val progress: CachingTaskProgressImpl) :
    BaseEvent<CachingTaskProgressEvent>(CachingTaskEventTypes.CACHING_TASK_PROGRESS, date), CachingTaskProgressEvent

/**
 * A caching task's status changed; carries the new status under CACHING_TASK_STATE_CHANGE.
 */
class StatusEvent(date: Date, override val status: CachingTaskStatus) :
    BaseEvent<CachingTaskStateChangeEvent>(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, date), CachingTaskStateChangeEvent

/**
 * A caching task failed; carries the error under CACHING_TASK_ERROR.
 */
class ErrorEvent2(date: Date, override val error: CachingTaskError) :
    BaseEvent<CachingTaskErrorEvent>(CachingTaskEventTypes.CACHING_TASK_ERROR, date), CachingTaskErrorEvent
