/*
 * Maps each playback state of the background audio service to its notification on one
 * low-importance channel, a media-style notification tied to the session. Playing starts the
 * foreground with the media-playback type and keeps the notification ongoing. Any other state that
 * isn't stopped or none leaves the foreground but keeps the notification posted, so it can be
 * swiped away.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.audio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.pm.ServiceInfo
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.callerix.dm.rn.android.modules.anvatovideo.model.AudioInfo

/**
 * The background audio service's media notification: while playing the service runs in the
 * foreground with it; paused it stays posted with a play action; stopped it is removed.
 */
class MediaNotificationManager(private val service: Service, private val mediaSession: MediaSessionCompat) {
    private val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun updateNotification(state: Int, info: AudioInfo?) {
        // STATE_NONE is handled like stopped, so a session that never played shows no
        // notification.
        if (state == PlaybackStateCompat.STATE_STOPPED || state == PlaybackStateCompat.STATE_NONE) {
            ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
            notificationManager.cancel(NOTIFICATION_ID)
            return
        }
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Audio", NotificationManager.IMPORTANCE_LOW))
        val playing = state == PlaybackStateCompat.STATE_PLAYING
        val builder = NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(info?.title)
            .setContentText(info?.subtitle)
            .setContentIntent(mediaSession.controller.sessionActivity)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(playing)
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mediaSession.sessionToken))
        // Live streams and ads can't be paused, as in the session's actions
        if (info?.isLive != true && info?.isAd != true) {
            // The button sends a play/pause media button through MediaButtonReceiver, so the
            // session's callback chooses what to do. Its icon and label show the opposite of the
            // current state.
            builder.addAction(
                if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
                if (playing) "Pause" else "Play",
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY_PAUSE))
        }
        val notification = builder.build()
        if (playing) {
            ServiceCompat.startForeground(service, NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            // DETACH keeps the notification on screen after leaving the foreground. The notify
            // that follows replaces it with the paused version under the same id.
            ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_DETACH)
            notificationManager.notify(NOTIFICATION_ID, notification)
        }
    }

    companion object {
        const val CHANNEL_ID = "background_audio"
        /**
         * The same id is used for startForeground, notify and cancel, so each update replaces the
         * one notification.
         */
        const val NOTIFICATION_ID = 4100
    }
}
