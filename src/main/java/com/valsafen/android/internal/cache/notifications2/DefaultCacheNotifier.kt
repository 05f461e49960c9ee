/*
 * Builds and posts the cache download notifications: one progress notification per task, a status
 * notification when a task leaves LOADING, and a summary that counts the downloads. Each
 * NotificationCompat.Builder is first preset here and then handed to the client's
 * CacheNotificationsBuilder, which may return null to suppress progress and status notifications.
 * A SharedPreferences file keeps the next free notification id and each progress notification's
 * start time, so both persist across instances that share the file. Task ids are read with !!, so
 * callers must assign progressNotificationId and statusNotificationId before calling the matching
 * methods.
 */
package com.valsafen.android.internal.cache.notifications2

import android.app.Notification
import android.content.Context
import android.content.SharedPreferences

import androidx.core.app.NotificationCompat

import app.res.DrawableIds
import app.res.StringIds

import com.valsafen.android.api.cache.CacheNotificationsBuilder
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.internal.cache.notifications.CacheNotifier
import com.valsafen.android.internal.cache.notifications.TheoNotificationManager

import res.R

import kotlin.math.roundToInt

/**
 * The defaults open the preferences file named by cache_pref_key and build a
 * ChannelNotificationManager, which registers the channel during its construction; passing other
 * instances skips both.
 */
class DefaultCacheNotifier(
    private val context: Context,
    private val notificationBuilder: CacheNotificationsBuilder,
    private val sharedPref: SharedPreferences = context.getSharedPreferences(
        context.resources.getString(StringIds.cache_pref_key),
        Context.MODE_PRIVATE
    ),
    private val notificationManager: TheoNotificationManager = ChannelNotificationManager(context, notificationBuilder)
) : CacheNotifier {

    companion object {
        private const val NEXT_NOTIFICATION_ID_KEY = "nextNotificationId"
        private const val NOTIFICATION_ID_SUMMARY = 555
        private const val NOTIFICATION_ID_INITIALIZER = 556
        /**
         * Prefix of the per-notification key; for id 557, the key is
         * progressNotificationTimestamp557.
         */
        private const val PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX = "progressNotificationTimestamp"
    }

    override fun clearProgressNotification(task: CachingTask) {
        // Cancelling also drops the stored start time, so a later progress notification with this
        // id records a fresh timestamp.
        notificationManager.cancel(task.progressNotificationId!!)
        val editor = sharedPref.edit()
        editor.remove("$PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX${task.progressNotificationId}")
        editor.apply()
    }

    override fun clearStatusNotification(task: CachingTask) {
        notificationManager.cancel(task.statusNotificationId!!)
        val editor = sharedPref.edit()
        editor.remove("$PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX${task.statusNotificationId}")
        editor.apply()
    }

    override fun createProgressNotification(task: CachingTask): Notification? {
        // percentageCached is treated as a 0 to 1 fraction; for example, 0.456 becomes 46 through
        // roundToInt. That value is used as the text argument and as the bar position out of 100.
        val percentageCached = (task.percentageCached * 100).roundToInt()
        var progressNotificationTimeStamp = sharedPref.getLong("$PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX${task.progressNotificationId}", -1L)

        // If no timestamp is stored yet for this task's progress notification, store the current time as the
        // start time for this notification
        if (progressNotificationTimeStamp < 0L) {
            progressNotificationTimeStamp = System.currentTimeMillis()
            val editor = sharedPref.edit()
            editor.putLong("$PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX${task.progressNotificationId}", progressNotificationTimeStamp)
            editor.apply()
        }
        // setWhen uses the stored start time, so the displayed time stays fixed across updates.
        // setOnlyAlertOnce keeps repeated progress updates from alerting again.
        val builder1 = NotificationCompat.Builder(context, "valsafen_mediadownloader")
            .setSmallIcon(DrawableIds.ic_stat_cloud_download)
            .setContentTitle(context.getString(StringIds.theo_download_progress_title))
            .setContentText(context.getString(StringIds.theo_download_status_percentage, percentageCached))
            .setProgress(/* max */ 100, /* progress */ percentageCached, false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setWhen(progressNotificationTimeStamp)
        // Returns null when the client suppresses the notification; in that case onProgress posts
        // nothing.
        return notificationBuilder.createProgressNotificationBuilder(task, builder1)?.build()
    }

    /**
     * Synchronized so two callers on this instance cannot read the same value and get the same id.
     * apply() updates the in-memory value at once, so the next read sees the increment. Example:
     * the first call returns 556 and stores 557, so no generated id takes the summary's 555.
     */
    @Synchronized
    override fun generateNotificationId(): Int {
        val notificationId = sharedPref.getInt(NEXT_NOTIFICATION_ID_KEY, NOTIFICATION_ID_INITIALIZER)
        // increment to reserve the generated notification ids
        val editor = sharedPref.edit()
        editor.putInt(NEXT_NOTIFICATION_ID_KEY, notificationId + 1)
        editor.apply()
        return notificationId
    }

    override fun getSummaryNotificationId(): Int = NOTIFICATION_ID_SUMMARY

    override fun createSummaryNotification(downloadTasksSize: Int): Notification {
        // getQuantityString picks the plural form from downloadTasksSize and also formats that
        // count into the title.
        val builder1 = NotificationCompat.Builder(context, "valsafen_mediadownloader")
            .setSmallIcon(DrawableIds.ic_stat_cloud_download)
            .setContentTitle(context.resources.getQuantityString(R.plurals.theo_downloads_in_progress, downloadTasksSize, downloadTasksSize))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
        // Unlike the others, the summary cannot be suppressed: the client's builder is never null.
        return notificationBuilder.createSummaryNotificationBuilder(downloadTasksSize, builder1).build()
    }

    override fun onProgress(task: CachingTask) {
        createProgressNotification(task)?.also {
            notificationManager.notify(task.progressNotificationId!!, it)
        }
    }

    /**
     * Any status not listed falls to the default title, and that includes LOADING, but
     * onTaskStatusChange returns before reaching here with LOADING.
     */
    fun getStatusTitle(task: CachingTask): String = when (task.status) {
        CachingTaskStatus.ERROR -> context.getString(StringIds.theo_download_failed_status_title)
        CachingTaskStatus.DONE -> context.getString(StringIds.theo_download_finished_status_title)
        CachingTaskStatus.IDLE -> context.getString(StringIds.theo_download_paused_status_title)
        CachingTaskStatus.EVICTED -> context.getString(StringIds.theo_download_stopped_status_title)
        else -> context.getString(StringIds.theo_download_default_status_title)
    }

    override fun onTaskStatusChange(task: CachingTask) {
        // No status notification is posted while a task is LOADING; every other status posts one,
        // unless the client returns a null builder.
        if (task.status == CachingTaskStatus.LOADING)
            return

        val builder1 = NotificationCompat.Builder(context, "valsafen_mediadownloader")
            .setSmallIcon(
                when (task.status) {
                    // Only ERROR gets the error icon; DONE, IDLE, EVICTED and any other status get
                    // the done icon.
                    CachingTaskStatus.ERROR -> DrawableIds.ic_stat_error
                    else -> DrawableIds.ic_stat_cloud_done
                }
            )
            .setContentTitle(getStatusTitle(task))
            .setOngoing(false)

        // Posted under statusNotificationId, not the progress id, and the progress notification is
        // not cancelled here. A null builder from the client means nothing is posted.
        notificationBuilder.createStatusNotificationBuilder(task, builder1)?.let { statusBuilder ->
            val statusNotificationId = task.statusNotificationId!!
            notificationManager.notify(statusNotificationId, statusBuilder.build())
        }
    }
}
