/*
 * Requests media-usage audio focus and turns focus changes into calls on the session callback. A
 * transient loss pauses and sets resumeOnGain, so only the next gain plays again. A permanent loss
 * pauses without setting it. Any other change, such as a request to duck, is ignored.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.audio

import android.content.Context
import android.media.AudioManager
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

/**
 * Audio focus for the background audio service: a loss pauses through the session callback, and
 * focus that comes back after a short loss plays again.
 */
class AudioFocusManager(context: Context, private val callback: MediaSessionCompat.Callback) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Set only by a transient loss. It is cleared by the gain that consumes it or by
     * abandonAudioFocus.
     */
    private var resumeOnGain = false

    private val request = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
        .setAudioAttributes(AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
            .build())
        .setOnAudioFocusChangeListener { change ->
            when (change) {
                AudioManager.AUDIOFOCUS_GAIN -> if (resumeOnGain) {
                    resumeOnGain = false
                    callback.onPlay()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    resumeOnGain = true
                    callback.onPause()
                }
                AudioManager.AUDIOFOCUS_LOSS -> callback.onPause()
            }
        }
        .build()

    /**
     * True only when focus is granted. Any other result gives false, and the caller should not
     * start playback.
     */
    fun requestAudioFocus(): Boolean =
        AudioManagerCompat.requestAudioFocus(audioManager, request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    /**
     * The flag is cleared first, so a gain arriving later doesn't call onPlay on a player that
     * gave up focus.
     */
    fun abandonAudioFocus() {
        resumeOnGain = false
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, request)
    }
}
