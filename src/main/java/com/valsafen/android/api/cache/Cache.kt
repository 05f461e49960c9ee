package com.valsafen.android.api.cache

import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.cache.CacheEvent
import com.valsafen.android.api.source.SourceDescription

/** The player's offline store: its status, its caching tasks and the notifications' builder. */
interface Cache : EventDispatcher<CacheEvent<*>> {
    val status: CacheStatus
    val tasks: CachingTaskList
    var notificationBuilder: CacheNotificationsBuilder

    /** Adds a task that caches the source (IDLE until started). */
    fun createTask(source: SourceDescription, parameters: CachingParameters?): CachingTask
}
