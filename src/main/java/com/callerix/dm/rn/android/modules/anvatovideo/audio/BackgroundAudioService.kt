/*
 * Runs a media-browser service that mirrors an outside video player as a background audio session,
 * so that media buttons, the notification and headphone unplugging can control playback. Clients
 * that bind with any action other than the browser interface get an AudioServiceBinder. Through it
 * they hand over the player, a PlaybackCallback, track info and position, and they can start
 * playback. All control goes through sessionCallback, which drives the player, updates the shared
 * playbackState, pushes state and metadata to the session and the notification, and reports back
 * through the callback. onCreate builds the session before the helpers that take it or its
 * callback.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.audio

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.jalvilix.androidsdk.integration.JalvilixSDK
import com.callerix.dm.rn.android.modules.anvatovideo.model.AudioInfo
import java.lang.ref.WeakReference
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class BackgroundAudioService : MediaBrowserServiceCompat() {

    /**
     * Set once in onCreate; every callback and binder method relies on them already being
     * initialised.
     */
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaNotificationManager: MediaNotificationManager
    private lateinit var audioFocusManager: AudioFocusManager

    /**
     * If the lookup yields null, the isInteractive checks are false, so pause and play run only
     * when active is false, and seek never runs.
     */
    private var powerManager: PowerManager? = null
    /**
     * Held weakly so the service does not keep the player or listener alive; once either is
     * collected, calls through it are skipped.
     */
    private var callbackRef: WeakReference<PlaybackCallback>? = null
    private var playerSdkRef: WeakReference<JalvilixSDK>? = null
    private var audioInfo: AudioInfo? = null

    /**
     * The last state set by sessionCallback, reused by updateAudioInfo and updatePosition so that
     * new metadata or a new position keeps the current state.
     */
    private var playbackState: Int = PlaybackStateCompat.STATE_NONE
    /**
     * Defaults to true, so the screen-off guard in onPause and onPlay applies until a client calls
     * setActive(false).
     */
    private var active: Boolean = true

    private val binder: AudioServiceBinder by lazy { AudioServiceBinder() }
    private var position: Long = POSITION_UNKNOWN

    /**
     * These builders are reused, and each applyPlaybackState call overwrites their state before
     * building.
     */
    private val stopActions = PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_STOP)

    private val playActions = PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE
                        or PlaybackStateCompat.ACTION_PLAY
                        or PlaybackStateCompat.ACTION_PAUSE
                        or PlaybackStateCompat.ACTION_SEEK_TO
                        or PlaybackStateCompat.ACTION_STOP
            )

    /**
     * Pause, stop and destroy all unregister through getAndSet(false), which checks and clears the
     * flag in one step, so the receiver is unregistered at most once.
     */
    private val receiverRegistered = AtomicBoolean()

    /**
     * Audio-becoming-noisy broadcasts are routed to onPause, so the same screen-off guard applies
     * to them.
     */
    private val noisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) sessionCallback.onPause()
        }
    }

    val sessionCallback = object : MediaSessionCompat.Callback() {

        override fun onPause() {
            super.onPause()
            // Ignored while the screen is off, unless the service is marked inactive
            if (powerManager?.isInteractive == true || !active) {
                playerSdkRef?.get()?.video?.pause()
                playbackState = PlaybackStateCompat.STATE_PAUSED
                mediaSession.applyPlaybackState(playbackState, audioInfo, position)
                mediaNotificationManager.updateNotification(playbackState, audioInfo)
                if (receiverRegistered.getAndSet(false)) {
                    unregisterReceiver(noisyReceiver)
                }
                callbackRef?.get()?.onPause()
                Timber.d("BackgroundAudioService:: paused")
            }
        }

        override fun onPlay() {
            super.onPlay()
            if (powerManager?.isInteractive == true || !active) {
                // Playback goes ahead even when focus is denied; the failure is only logged.
                if (!audioFocusManager.requestAudioFocus()) {
                    Timber.w("BackgroundAudioService:: audio focus gaining was failed")
                }
                playbackState = PlaybackStateCompat.STATE_PLAYING
                mediaSession.isActive = true
                mediaSession.setMetadata(MediaMetadataBuilder(this@BackgroundAudioService, audioInfo).build())
                mediaSession.applyPlaybackState(playbackState, audioInfo, position)
                mediaNotificationManager.updateNotification(playbackState, audioInfo)
                // The receiver is added only while playing; the pause and stop paths remove it.
                registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
                receiverRegistered.set(true)
                playerSdkRef?.get()?.video?.resume()
                callbackRef?.get()?.onPlay()
                Timber.d("BackgroundAudioService:: playing")
            }
        }

        override fun onStop() {
            super.onStop()
            // Unlike pause and play, stop ignores both the screen state and the active flag, and
            // it pauses the player rather than releasing it.
            playerSdkRef?.get()?.video?.pause()
            audioFocusManager.abandonAudioFocus()
            playbackState = PlaybackStateCompat.STATE_STOPPED
            mediaSession.isActive = false
            // No position is passed here, so the stopped state carries POSITION_UNKNOWN.
            mediaSession.applyPlaybackState(playbackState, audioInfo)
            callbackRef?.get()?.onStop()
            stopForegroundService()
            Timber.d("BackgroundAudioService:: stopped")
        }

        override fun onSeekTo(pos: Long) {
            super.onSeekTo(pos)
            if (powerManager?.isInteractive == true) {
                // pos arrives in milliseconds and the player takes seconds, so 90000 becomes 90.0.
                // Unlike play and pause, a seek is dropped whenever the screen is off, whatever
                // active says.
                playerSdkRef?.get()?.video?.seek((pos / 1000f))
                callbackRef?.get()?.onSeekTo2(pos)
                Timber.d("BackgroundAudioService:: seek to $pos")
            }
        }
    }

    /**
     * Returned from onBind for non-browser binds. Its setters only store or forward values, while
     * play goes through the same guarded onPlay that a media button uses.
     */
    inner class AudioServiceBinder: Binder() {

        fun getSessionToken(): MediaSessionCompat.Token? {
            return mediaSession.sessionToken
        }

        fun play() {
            sessionCallback.onPlay()
        }

        fun setCallback(callback: PlaybackCallback) {
            callbackRef = WeakReference(callback)
        }

        fun setActive(isActive: Boolean) {
            active = isActive
        }

        fun setPlayerSdk(playerSDK: JalvilixSDK) {
            playerSdkRef = WeakReference(playerSDK)
        }

        fun setAudioInfo(audioInfo: AudioInfo) {
            updateAudioInfo(audioInfo)
        }

        fun setPosition(pos: Long) {
            updatePosition(pos)
        }
    }

    interface PlaybackCallback {
        fun onSeekTo2(position: Long)
        fun onPause()
        fun onPlay()
        fun onStop()
    }

    override fun onBind(intent: Intent): IBinder? {
        // MediaBrowser clients get the framework's binder, and every other bind gets
        // AudioServiceBinder.
        if (intent.action == MediaBrowserServiceCompat.SERVICE_INTERFACE) {
            return super.onBind(intent)
        }
        return binder
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        // Only this app's own package is given the browsable root; any other caller gets the empty
        // root.
        return BrowserRoot(
                if (TextUtils.equals(clientPackageName, packageName))
                    UAMP_BROWSABLE_ROOT else UAMP_EMPTY_ROOT, null)
    }

    override fun onLoadChildren(parentMediaId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        // The empty root answers null and every other id answers an empty list, so no media items
        // are ever offered for browsing.
        if (UAMP_EMPTY_ROOT == parentMediaId) {
            result.sendResult(null)
        } else {
            result.sendResult(emptyList())
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The session is built first because MediaNotificationManager is constructed with it.
        initMediaSession()
        audioFocusManager = AudioFocusManager(this, sessionCallback)
        mediaNotificationManager = MediaNotificationManager(this, mediaSession)
        powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
        // Enters the foreground straight away with a playing notification, before any track info
        // has arrived, so audioInfo is still null at this point.
        showNotification()
        Timber.d("BackgroundAudioService:: created")
    }

    private fun initMediaSession() {
        // If the package has no launch intent, the session activity is left null.
        val sessionActivityIntent = packageManager?.getLaunchIntentForPackage(packageName)
        val sessionActivityPendingIntent = sessionActivityIntent?.let {
            PendingIntent.getActivity(this, 0, it, 0)
        }
        val mediaButtonIntent = PendingIntent.getBroadcast(
                this,
                0,
                Intent(Intent.ACTION_MEDIA_BUTTON, null, applicationContext, MediaButtonReceiver::class.java),
                0
        )
        val mediaSession = MediaSessionCompat(this, "MediaBrowserService")
        mediaSession.setCallback(sessionCallback)
        mediaSession.setSessionActivity(sessionActivityPendingIntent)
        mediaSession.setMediaButtonReceiver(mediaButtonIntent)
        // Publishing the token is what lets MediaBrowser clients connect to this session.
        sessionToken = mediaSession.sessionToken
        this.mediaSession = mediaSession
    }

    override fun onDestroy() {
        super.onDestroy()
        if (receiverRegistered.getAndSet(false)) {
            unregisterReceiver(noisyReceiver)
        }
        audioFocusManager.abandonAudioFocus()
        mediaSession.release()
        playerSdkRef = null
        callbackRef = null
        Timber.d("BackgroundAudioService:: destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Started intents that carry media-button events are dispatched through the session to
        // sessionCallback.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    private fun stopForegroundService() {
        // Resets the state to STATE_NONE right after onStop set STATE_STOPPED, while the
        // notification is still told STOPPED.
        playbackState = PlaybackStateCompat.STATE_NONE
        if (receiverRegistered.getAndSet(false)) {
            unregisterReceiver(noisyReceiver)
        }
        mediaNotificationManager.updateNotification(PlaybackStateCompat.STATE_STOPPED, audioInfo)
        stopSelf()
        Timber.d("BackgroundAudioService:: stopForegroundService()")
    }

    private fun updateAudioInfo(value: AudioInfo) {
        audioInfo = value
        mediaSession.setMetadata(MediaMetadataBuilder(this, audioInfo).build())
        mediaSession.applyPlaybackState(playbackState, audioInfo, position)
        mediaNotificationManager.updateNotification(playbackState, audioInfo)
    }

    /**
     * Only the session state is refreshed here; a position change does not update the
     * notification.
     */
    private fun updatePosition(value: Long) {
        position = value
        mediaSession.applyPlaybackState(playbackState, audioInfo, position)
    }

    // Live streams and ads only offer the stop action
    private fun MediaSessionCompat.applyPlaybackState(state: Int, info: AudioInfo?, position: Long = POSITION_UNKNOWN) {
        // For example, a live item with isAd false still gets stopActions, and a null info gets
        // playActions.
        val placeholder = if (info?.isLive == true || info?.isAd == true) stopActions else playActions
        setPlaybackState(
            placeholder.setState(
                    state,
                    position,
                    1f
            )
            .build()
        )
    }

    private fun showNotification() {
        ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, BackgroundAudioService::class.java))
        mediaNotificationManager.updateNotification(PlaybackStateCompat.STATE_PLAYING, audioInfo)
    }

    companion object {

        private const val UAMP_EMPTY_ROOT = "@empty@"
        private const val UAMP_BROWSABLE_ROOT = "/"
        private const val POSITION_UNKNOWN = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN
    }
}
