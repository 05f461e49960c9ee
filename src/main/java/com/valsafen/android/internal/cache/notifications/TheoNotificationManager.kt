/*
 * Posts and cancels download notifications by integer id, with a default channel id shared by
 * implementations.
 */
package com.valsafen.android.internal.cache.notifications

import android.app.Notification

interface TheoNotificationManager {

    fun notify(progressNotificationId: Int, notification: Notification)

    fun cancel(notificationId: Int)

    /**
     * Returns CHANNEL_ID unless an implementation overrides this getter.
     */
    val channelId: String get() = CHANNEL_ID

    companion object {
        const val CHANNEL_ID = "valsafen_mediadownloader"
    }
}
