/*
 * Turns caching-task events into Android notifications: a progress notification for each task,
 * grouped under one summary notification, plus a status notification when a task leaves the
 * loading state. Each notification starts as a NotificationCompat.Builder preset here. It is then
 * passed to the injected CacheNotificationsBuilder, which may change it or return null so that
 * nothing is posted. Posting and cancelling go through TheoNotificationManager, using the channel
 * id it exposes. Per-task ids come from a counter kept in SharedPreferences, and tasks must
 * already hold their progress and status ids before the notify or cancel methods run, because
 * those ids are force-unwrapped.
 */
package com.valsafen.android.internal.notifications

import android.app.Notification
import android.content.Context
import android.content.SharedPreferences

import androidx.core.app.NotificationCompat
import androidx.core.content.edit

import com.valsafen.android.api.cache.CacheNotificationsBuilder
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.internal.cache.notifications.CacheNotifier
import com.valsafen.android.internal.cache.notifications.TheoNotificationManager

import res.R

import kotlin.math.roundToInt

/**
 * By default the preferences file is named by a string resource and opened private to the app, and
 * the manager is a NotificationManagerImpl built from the same context and builder, so the channel
 * also goes through the builder's hook.
 */
class CacheNotifierImpl(
    private val context: Context,
    private val notificationBuilder: CacheNotificationsBuilder,
    private val sharedPref: SharedPreferences = context.getSharedPreferences(
        context.resources.getString(R.string.cache_pref_key),
        Context.MODE_PRIVATE
    ),
    private val notificationManager: TheoNotificationManager = NotificationManagerImpl(
        context,
        notificationBuilder
    )
) : CacheNotifier {

    companion object {
        /**
         * Progress and summary notifications share this group key, so the system bundles the
         * progress entries under the summary.
         */
        private const val PROGRESS_GROUP_KEY = "com.valsafen.android.internal.cache.notifications.progress"

        /**
         * id of the notification that will just be a summary of all active notifications.
         */
        private const val NOTIFICATION_ID_SUMMARY = 555

        /**
         * Initial value of the notification ids generated for individual notifications.
         */
        private const val NOTIFICATION_ID_INITIALIZER = 556

        /**
         * Key to get the next notification id in shared preferences
         */
        private const val NEXT_NOTIFICATION_ID_KEY = "nextNotificationId"
    }

    /**
     * LOADING and any status not listed fall to the default title, although onTaskStatusChange
     * returns before calling this for LOADING.
     */
    fun getStatusTitle(task: CachingTask): String {
        return when (task.status) {
            CachingTaskStatus.DONE -> context.getString(R.string.theo_download_finished_status_title)
            CachingTaskStatus.EVICTED -> context.getString(R.string.theo_download_stopped_status_title)
            CachingTaskStatus.ERROR -> context.getString(R.string.theo_download_failed_status_title)
            CachingTaskStatus.IDLE -> context.getString(R.string.theo_download_paused_status_title)
            else -> context.getString(R.string.theo_download_default_status_title)
        }
    }

    override fun clearProgressNotification(task: CachingTask) {
        // The !! throws NullPointerException if no progress id has been assigned to the task.
        notificationManager.cancel(task.progressNotificationId!!)
    }

    override fun clearStatusNotification(task: CachingTask) {
        notificationManager.cancel(task.statusNotificationId!!)
    }

    override fun createProgressNotification(task: CachingTask): Notification? {
        // percentageCached is treated as a fraction: 0.456 becomes 45.6, which rounds to 46 and is
        // used both as the text and the bar value out of 100.
        val percentage = (task.percentageCached * 100).roundToInt()

        // The notification is ongoing and alerts only once, so repeated progress updates do not
        // sound again, and the task id sorts it within the group.
        val progressNotificationBuilder =
            NotificationCompat.Builder(context, notificationManager.channelId)
                .setSmallIcon(R.drawable.ic_stat_cloud_download)
                .setContentTitle(context.getString(R.string.theo_download_progress_title))
                .setContentText(
                    context.getString(
                        R.string.theo_download_status_percentage,
                        percentage
                    )
                )
                .setProgress(100, percentage, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setSortKey(task.id)
                .setGroup(PROGRESS_GROUP_KEY)

        // A null return from the hook means no notification, and onProgress then posts nothing.
        return notificationBuilder.createProgressNotificationBuilder(
            task,
            progressNotificationBuilder
        )?.build()
    }

    /**
     * size selects the plural form of the title and fills its count, e.g. 3 gives the "3
     * downloads" form. With GROUP_ALERT_SUMMARY, only the summary alerts for the group.
     */
    override fun createSummaryNotification(size: Int): Notification {
        val summaryNotificationBuilder =
            NotificationCompat.Builder(context, notificationManager.channelId)
                .setSmallIcon(R.drawable.ic_stat_cloud_download)
                .setContentTitle(
                    context.resources.getQuantityString(
                        R.plurals.theo_downloads_in_progress,
                        size,
                        size
                    )
                )
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setGroup(PROGRESS_GROUP_KEY)
                .setGroupSummary(true)
                .setAutoCancel(false)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)

        return notificationBuilder.createSummaryNotificationBuilder(
            size,
            summaryNotificationBuilder
        ).build()
    }

    /**
     * Generates a unique integer id for the notifications.
     */
    @Synchronized
    override fun generateNotificationId(): Int {
        // The read and write happen under the instance lock, so two callers cannot get the same
        // id. The first call returns 556 and stores 557; edit applies to the in-memory preferences
        // at once, so the next read sees 557.
        val currentId = sharedPref.getInt(
            NEXT_NOTIFICATION_ID_KEY,
            NOTIFICATION_ID_INITIALIZER
        )
        sharedPref.edit {
            putInt(NEXT_NOTIFICATION_ID_KEY, currentId + 1)
        }
        return currentId
    }

    /**
     * @return the id for the notification of the summary of all notifications
     */
    override fun getSummaryNotificationId(): Int {
        // A fixed id lets each summary post replace the previous summary instead of adding a new
        // one.
        return NOTIFICATION_ID_SUMMARY
    }

    override fun onProgress(task: CachingTask) {
        createProgressNotification(task)?.let {
            // Posting under the same id replaces the task's earlier progress notification instead
            // of stacking a new one.
            notificationManager.notify(task.progressNotificationId!!, it)
        }
    }

    override fun onTaskStatusChange(task: CachingTask) {
        // Do not show notifications for caching tasks that are "LOADING" (=downloading).
        if (CachingTaskStatus.LOADING == task.status) {
            // Tasks that are loading are shown only through progress notifications.
            return
        }
        val status = task.status

        val statusNotificationBuilder =
            NotificationCompat.Builder(context, notificationManager.channelId)
                .setSmallIcon(
                    if (status == CachingTaskStatus.ERROR) {
                        // Only ERROR uses the error icon; DONE, EVICTED, IDLE and other statuses
                        // use the done icon.
                        R.drawable.ic_stat_error
                    } else {
                        R.drawable.ic_stat_cloud_done
                    }
                )
                .setContentTitle(getStatusTitle(task))
                .setOngoing(false)

        notificationBuilder.createStatusNotificationBuilder(task, statusNotificationBuilder)
            ?.let {
                notificationManager.notify(
                    task.statusNotificationId!!,
                    it.build()
                )
            }
    }
}
