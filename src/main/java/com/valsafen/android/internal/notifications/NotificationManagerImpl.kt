/*
 * Wraps NotificationManagerCompat for the cache notifier. At construction it offers a preset
 * channel to the builder's hook and registers whatever channel the hook returns. It then posts and
 * cancels notifications under one fixed tag. channelId falls back to the default id when the hook
 * returns null, and in that case no channel is registered here.
 */
package com.valsafen.android.internal.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

import com.valsafen.android.api.cache.CacheNotificationsBuilder
import com.valsafen.android.internal.cache.notifications.TheoNotificationManager

import res.R

internal class NotificationManagerImpl(
    context: Context,
    notificationBuilder: CacheNotificationsBuilder,
) : TheoNotificationManager {
    private val notificationManagerCompat = NotificationManagerCompat.from(context)
    private val notificationChannel: NotificationChannelCompat?

    override val channelId: String
        get() = notificationChannel?.id ?: DEFAULT_NOTIFICATION_CHANNEL_ID

    init {
        // The hook may change the preset or return null. Null leaves notificationChannel null and
        // skips registration.
        notificationChannel = notificationBuilder.createNotificationChannel(
            NotificationChannelCompat.Builder(
                DEFAULT_NOTIFICATION_CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT
            )
                .setName(context.getString(R.string.theo_cache_notifications_channel_name))
                .setDescription(context.getString(R.string.theo_cache_notifications_channel_description))
        )?.build()
        if (notificationChannel != null) {
            notificationManagerCompat.createNotificationChannel(notificationChannel)
        }
    }


    override fun cancel(id: Int) {
        // The system matches a notification by tag plus id, so cancel must use the same tag as
        // notify or it will miss.
        notificationManagerCompat.cancel("com.valsafen.android", id)
    }

    @SuppressLint("MissingPermission")
    override fun notify(id: Int, notification: Notification) {
        notificationManagerCompat.notify("com.valsafen.android", id, notification)
    }

    companion object {
        private const val DEFAULT_NOTIFICATION_CHANNEL_ID = "valsafen_mediadownloader"
    }
}
