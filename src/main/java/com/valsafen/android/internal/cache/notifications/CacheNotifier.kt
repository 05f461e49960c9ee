/*
 * Declares the notification operations for caching tasks: a summary id and generated ids, building
 * progress and summary notifications, and reacting to status or progress changes or clearing them.
 */
package com.valsafen.android.internal.cache.notifications

import android.app.Notification
import com.valsafen.android.api.cache.CachingTask

internal interface CacheNotifier {

    fun getSummaryNotificationId(): Int

    fun generateNotificationId(): Int

    fun createProgressNotification(task: CachingTask): Notification?

    fun createSummaryNotification(downloadTasksSize: Int): Notification

    fun onTaskStatusChange(task: CachingTask)

    fun onProgress(task: CachingTask)

    fun clearProgressNotification(task: CachingTask)

    fun clearStatusNotification(task: CachingTask)
}
