package com.valsafen.android.api.cache

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationChannelCompat

/**
 * Provides an opportunity to further customise notifications.
 */
interface CacheNotificationsBuilder {

  /**
   * Provide the notification channel that the download notifications will be
   * posted to.
   *
   * @param channel The default channel object for the downloader
   * @return The channel object to use.
   */
  fun createNotificationChannel(channel: NotificationChannelCompat.Builder): NotificationChannelCompat.Builder? {
    // Default hands back the given channel unchanged; overriding is optional, and the nullable
    // return type also allows null.
    return channel
  }

  /**
   * Modify a [NotificationCompat.Builder] before a progress notification is built.
   *
   * @param task The task for which the progress notification is being updated.
   * @param builder The builder that will be used to build the notification.
   * @return A [NotificationCompat.Builder] that will be used to build the notification.
   * The builder may be [builder]
   */
  fun createProgressNotificationBuilder(
    task: CachingTask,
    builder: NotificationCompat.Builder
  ): NotificationCompat.Builder? {
    // Default returns the same builder, so overriding is optional; an override may change it in
    // place or return another builder.
    return builder
  }

  /**
   * Modify a [NotificationCompat.Builder] before a status notification is built.
   *
   * @param task The task for which the status notification is being updated.
   * @param builder The builder that will be used to build the notification.
   * @return A [NotificationCompat.Builder] that will be used to build the notification.
   * The builder may be [builder]
   */
  fun createStatusNotificationBuilder(
    task: CachingTask,
    builder: NotificationCompat.Builder
  ): NotificationCompat.Builder? {
    // Same default as for progress notifications: the builder is returned unchanged.
    return builder
  }

  /**
   * Modify a [NotificationCompat.Builder] before the summary notification of the running tasks is
   * built; [size] is the number of tasks it sums up.
   */
  fun createSummaryNotificationBuilder(size: Int, builder: NotificationCompat.Builder): NotificationCompat.Builder = builder

}
