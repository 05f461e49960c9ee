/*
 * Posts and cancels notifications through NotificationManagerCompat. On construction it also
 * builds one notification channel with default importance and a localized name and description.
 * The client's CacheNotificationsBuilder may adjust that channel builder, or return null so that
 * no channel is registered.
 */
package com.valsafen.android.internal.cache.notifications2

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

import app.res.StringIds

import com.valsafen.android.api.cache.CacheNotificationsBuilder
import com.valsafen.android.internal.cache.notifications.TheoNotificationManager

internal class ChannelNotificationManager(
    context: Context,
    notificationBuilder: CacheNotificationsBuilder
) : TheoNotificationManager {
    private val defaultImportance = NotificationManagerCompat.IMPORTANCE_DEFAULT
    private var notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)

    override fun cancel(id: Int) {
        notificationManagerCompat.cancel(id)
    }

    /**
     * Runs after the property initializers above, so defaultImportance and
     * notificationManagerCompat are already set when the channel is built.
     */
    init {
        val channelBuilder = NotificationChannelCompat.Builder(
            "valsafen_mediadownloader",
            defaultImportance
        )
        channelBuilder.setName(context.getString(StringIds.theo_cache_notifications_channel_name))
        channelBuilder.setDescription(context.getString(StringIds.theo_cache_notifications_channel_description))
        // The channel id above must match the id DefaultCacheNotifier passes to
        // NotificationCompat.Builder, or its notifications will not land on this channel.
        notificationBuilder.createNotificationChannel(channelBuilder)?.build()?.also {
            notificationManagerCompat.createNotificationChannel(it)
        }
    }

    @SuppressLint("MissingPermission")
    override fun notify(id: Int, notification: Notification) {
        notificationManagerCompat.notify(id, notification)
    }

}
