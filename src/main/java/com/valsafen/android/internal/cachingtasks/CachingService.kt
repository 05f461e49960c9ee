/*
 * Runs caching tasks inside an Android service and keeps the service in the foreground while any
 * task it started is still loading. When onStartCommand gets a null intent, as after a sticky
 * restart, it waits for the cache to be initialised and then restarts interrupted tasks. Otherwise
 * it looks up a task by the intent's task id and passes that task and the intent's command to
 * handleCommand. Starting a task attaches progress and state listeners that keep the notifier
 * current. When a task leaves LOADING it is dropped from activeTasks, and when the last one is
 * gone the service leaves the foreground and stops itself.
 */
package com.valsafen.android.internal.cachingtasks

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.cache.CacheStatus
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.cache.CacheEventTypes
import com.valsafen.android.api.event.cache.CacheStateChangeEvent
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.api.event.cache.task.CachingTaskProgressEvent
import com.valsafen.android.api.event.cache.task.CachingTaskStateChangeEvent
import com.valsafen.android.internal.cache.CachingTaskImpl
import com.valsafen.android.internal.cache.notifications.CacheNotifier
import com.valsafen.android.internal.notifications.CacheNotifierImpl
import com.valsafen.android.internal.common.TheoLogger

import java.util.concurrent.CopyOnWriteArrayList

internal class CachingService(
    val service: Service,
    context: Context,
    private val cache: Cache = ValsaFenGlobal.getSharedInstance(context).cache,
    private val notifier: CacheNotifier = CacheNotifierImpl(context, cache.notificationBuilder)
) {
    /**
     * Holds the tasks started here that have not yet reported a status other than LOADING. Whether
     * this list is empty decides whether startTask promotes the service to the foreground and
     * whether the state listener stops the service.
     */
    private val activeTasks: MutableList<CachingTask> = CopyOnWriteArrayList()

    private fun startTask(task: CachingTaskImpl) {
        // The first task brings the service into the foreground using its own progress
        // notification, and later tasks only update the notifier. If the task has no progress
        // notification id, or the notifier returns no notification, startForeground is not called.
        if (activeTasks.isEmpty()) {
            task.progressNotificationId?.let { notificationId ->
                notifier.createProgressNotification(task)?.let {
                    // From API 34 the foreground service type must be passed, and data sync is
                    // used here.
                    if (Build.VERSION.SDK_INT >= 34) {
                        service.startForeground(notificationId, it, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                    } else {
                        service.startForeground(notificationId, it)
                    }
                }
            }
        } else {
            notifier.onProgress(task)
        }
        // The task is added after the foreground check so that the emptiness test above still sees
        // the list as it was before this task.
        activeTasks.add(task)
        val progressListener : EventListener<CachingTaskProgressEvent> = EventListener { notifier.onProgress(task) }
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_PROGRESS, progressListener)
        // Any status other than LOADING ends tracking of the task. Both listeners are removed so
        // the cleanup runs only once, and the task's progress notification is cleared. While the
        // status is still LOADING, only the status notification is cleared.
        val stateListener = object : EventListener<CachingTaskStateChangeEvent> {
            override fun handleEvent(e: CachingTaskStateChangeEvent) {
                notifier.onTaskStatusChange(task)
                if (task.status != CachingTaskStatus.LOADING) {
                    task.removeEventListener(CachingTaskEventTypes.CACHING_TASK_PROGRESS, progressListener)
                    task.removeEventListener(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, this)
                    activeTasks.remove(task)
                    notifier.clearProgressNotification(task)
                    // Last running task finished: the service is no longer needed
                    if (activeTasks.isEmpty()) {
                        service.stopForeground(true)
                        service.stopSelf()
                    }
                } else {
                    notifier.clearStatusNotification(task)
                }
            }
        }
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, stateListener)
        // Both listeners are attached before startInternal so that no early progress or state
        // event is missed.
        task.startInternal()
    }

    private fun pauseTask(task: CachingTaskImpl) {
        task.pauseInternal()
    }

    /**
     * If the cache is not yet initialised, restarting is put off until a state change reports
     * INITIALISED. The listener then removes itself so it acts only once.
     */
    private fun resumeWhenInitialised() {
        if (cache.status != CacheStatus.INITIALISED) {
            val stateChangeListener = object : EventListener<CacheStateChangeEvent> {
                override fun handleEvent(event: CacheStateChangeEvent) {
                    if (cache.status == CacheStatus.INITIALISED) {
                        startQueuedTasks()
                        cache.removeEventListener(CacheEventTypes.CACHE_STATE_CHANGE, this)
                    }
                }
            }
            cache.addEventListener(CacheEventTypes.CACHE_STATE_CHANGE, stateChangeListener)
        } else {
            startQueuedTasks()
        }
    }

    fun handleCommand(task: CachingTaskImpl, command: String?) {
        // Both notification ids are assigned the first time any command arrives for a task and are
        // reused after that.
        if (!task.notificationIdsInitialized()) {
            task.initializeNotificationIds(notifier.generateNotificationId(), notifier.generateNotificationId())
        }
        // Only "start" and "pause" are acted on, and any other or null command does nothing beyond
        // the id setup. A start on a task whose status is neither IDLE nor ERROR is ignored.
        if (command == "start") {
            if (isStartable(task.status)) {
                startTask(task)
            }
        } else if (command == "pause") {
            pauseTask(task)
        }
    }

    private fun isStartable(status: CachingTaskStatus): Boolean {
        return status == CachingTaskStatus.IDLE || status == CachingTaskStatus.ERROR
    }

    // Restarts tasks that were interrupted after they had already cached some content
    private fun startQueuedTasks() {
        // Tasks that are startable but have cached nothing yet are left alone, and the rest are
        // started through the task's own start().
        cache.tasks.filter { isStartable(it.status) && it.percentageCached > 0.0 }.forEach { it.start() }
    }

    fun onStartCommand(intent: Intent?): Int {
        if (intent == null) {
            resumeWhenInitialised()
        } else {
            val taskId = intent.getStringExtra("taskId")
            // A missing or empty id is only logged, and execution still goes on to the lookup
            // below.
            if (taskId == null || taskId.isEmpty()) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.e("THEO_Cache", "onStartCommand called for service without task Id")
                }
            }
            val task = cache.tasks.getTaskById(taskId) as CachingTaskImpl?
            if (task == null) {
                if (TheoLogger.IS_LOGGING_ENABLED) {
                    Log.e("THEO_Cache", "onStartCommand called for service with taskId = $taskId but task was not found")
                }
            } else {
                handleCommand(task, intent.getStringExtra("cacheCommand"))
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, and that restart
        // delivers a null intent, which takes the resume path above.
        return Service.START_STICKY
    }
}
