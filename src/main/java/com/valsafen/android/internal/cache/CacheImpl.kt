/*
 * Restores the stored caching tasks when constructed, then mirrors each task's changes into
 * persistent storage. Every task made here shares one intercepting network, HTTP bridge and source
 * cacher registry. Tasks report updates and removal back through the Listener callbacks, which
 * rewrite or drop their stored entry. Each status change goes out as a cache state change event.
 */
package com.valsafen.android.internal.cache

import android.content.Context
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.cache.CacheNotificationsBuilder
import com.valsafen.android.api.cache.CacheStatus
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.NoChangeBuilder
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.cache.CacheEvent
import com.valsafen.android.api.event.cache.CacheEventTypes
import com.valsafen.android.api.event.cache.CacheStateChangeEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.cache.PersistentStorage
import com.valsafen.android.core.cache.model.CachingTaskEntry
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.cachingtasks.CachingTaskListImpl
import com.valsafen.android.internal.cachingtasks.SourceCacherRegistry
import com.valsafen.android.internal.event2.BaseEvent
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.network.InterceptingNetwork
import java.util.Date
import java.util.UUID

/**
 * The player's cache: reads the stored caching tasks back (INITIALISED once read), makes new ones,
 * and keeps each task's entry in the persistent storage up to date until the task is removed.
 */
class CacheImpl(private val context: Context) : EventDispatcher2<CacheEvent<*>>(), Cache, CachingTaskImpl.Listener {
    /**
     * Holds one entry per task; entries are read back once in init and removed by task id.
     */
    private val storage = PersistentStorage(context)
    /**
     * These three are handed to every task this cache builds, so all tasks share one network stack
     * and registry.
     */
    val network = InterceptingNetwork()
    private val httpClientBridge = HttpClientBridge(network)
    val sourceCacherRegistry = SourceCacherRegistry()

    /**
     * Stays UNINITIALISED until the stored tasks have been read, whether that read succeeds or
     * fails.
     */
    override var status: CacheStatus = CacheStatus.UNINITIALISED
        private set
    override val tasks = CachingTaskListImpl<CachingTaskImpl>()
    override var notificationBuilder: CacheNotificationsBuilder = NoChangeBuilder

    init {
        storage.cachingTasks.getAll(object : Callback<List<CachingTaskEntry>> {
            override fun onSuccess(result: List<CachingTaskEntry>?) {
                // A null result counts as no tasks; restored tasks keep their stored id and
                // progress and are not written back.
                result.orEmpty().forEach { addTask(it.id, it.sourceDescription, it.parameters, it.progress) }
                setStatus(CacheStatus.INITIALISED)
            }

            // A failed read still marks the cache initialised, only with no tasks restored.
            override fun onError(code: ErrorCode, message: String?) = setStatus(CacheStatus.INITIALISED)
        })
    }

    /**
     * The field is set before the event is dispatched, so listeners that read status see the new
     * value.
     */
    private fun setStatus(status: CacheStatus) {
        this.status = status
        dispatchEvent(StateChangeEvent(Date(), status))
    }

    private fun addTask(id: String, source: SourceDescription, parameters: CachingParameters, progress: CachingTaskProgressImpl): CachingTaskImpl {
        // Tasks get the application context rather than the context passed to the cache.
        val task = CachingTaskImpl(id, source, parameters, progress, context.applicationContext, network, httpClientBridge, sourceCacherRegistry)
        // This listener link is the only way a task's later updates and removal reach storage.
        task.setListener(this)
        tasks.add(task)
        return task
    }

    override fun createTask(source: SourceDescription, parameters: CachingParameters?): CachingTask {
        // Null parameters become defaults; the same object goes to both the task and its stored
        // entry.
        val params = parameters ?: CachingParameters()
        val progress = CachingTaskProgressImpl()
        // A fresh random UUID serves as both task id and storage key; the entry is persisted right
        // after the task is listed.
        val task = addTask(UUID.randomUUID().toString(), source, params, progress)
        storage.cachingTasks.add(CachingTaskEntry(task.id, task.id, source, params, progress))
        return task
    }

    override fun onUpdateTask(cachingTask: CachingTaskImpl, entry: CachingTaskEntry) {
        // After creation, this is where a task's latest entry is written to storage.
        storage.cachingTasks.add(entry)
    }

    override fun onRemoveTask(cachingTask: CachingTaskImpl) {
        // The stored entry goes first, so the task is not restored on a later start, then the task
        // leaves the list.
        storage.cachingTasks.removeEntryWithKey(cachingTask.id)
        tasks.remove(cachingTask)
    }

    /**
     * Carries the new status in a CACHE_STATE_CHANGE event stamped with the given date.
     */
    private class StateChangeEvent(date: Date, override val status: CacheStatus) :
        BaseEvent<CacheStateChangeEvent>(CacheEventTypes.CACHE_STATE_CHANGE, date), CacheStateChangeEvent
}
