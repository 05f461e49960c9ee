/*
 * Routes playback between a local content player and a cast content player by calling swapPlayer
 * on its routing base. Switching to cast does several things in order. It records the enabled
 * audio track and the showing text track, moves the ADDTRACK listeners to the cast player and
 * copies the playback rate. It then pauses and resets the local player, and after that reset it
 * shows the overlay. Switching back mirrors this, then sets the source and restores time, rate and
 * play state. Cast integrations live in the ChromecastWrapper rather than in the base player.
 * switchToChromecastPlayer must run before switchToContent.
 */
package com.valsafen.android.internal.cast

import android.widget.FrameLayout
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes
import com.valsafen.android.api.player.track.Track
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.castcontrol.ChromecastWrapper
import com.valsafen.android.internal.cast.chromecast.InternalCastIntegration
import com.valsafen.android.internal.contentplayer.RoutingContentPlayer
import com.valsafen.android.internal.common.ThreadUtil
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.ResultCallback
import trackevent.TrackAddedEvent

/**
 * castOverlay defaults to a controller built on castContainer; castContainer is used nowhere else.
 */
internal class CastPlayer @JvmOverloads internal constructor(private val basePlayer: ContentPlayer,
                                      castContainer: FrameLayout,
                                      private val config: ValsaFenConfig,
                                      private val lifecycleManager: ActivityLifeCycleDispatcher,
                                      private val onSourceSet: ResultCallback<Void>,
                                      private val castOverlay: CastOverlayController = CastOverlayController(castContainer))
    : RoutingContentPlayer(basePlayer) {

    /**
     * Remembered across a switch so that a matching track added to the newly active player can be
     * re-enabled; null means none was enabled.
     */
    private var lastActiveAudioTrack: MediaTrack<AudioQuality>? = null
    private var lastActiveTextTrack: TextTrack? = null

    /**
     * Casts the added track to TextTrack without checking and marks it SHOWING when invoked.
     */
    private class ShowTextTrackAction(private val event: TrackAddedEvent<TextTrack, *>) : () -> Unit {
        override fun invoke() {
            val mediaTextTrack = event.track as TextTrack
            mediaTextTrack.mode = TextTrackMode.SHOWING
        }
    }

    /**
     * Holds the current cast integration, which addIntegration, getIntegration and destroy read
     * and replace.
     */
    private val chromecastImpl = ChromecastWrapper()

    /**
     * Assigned only in switchToChromecastPlayer; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var castContentPlayer: ContentPlayer

    val cast = CastWrapper(chromecastImpl)

    /**
     * The same listener objects are added and removed on each switch, so removal matches the
     * earlier registration.
     */
    private val textTrackUpdate = EventListener<TrackAddedEvent<TextTrack, *>> { onTextTrackAdded(it) }

    private val audioTrackUpdate = EventListener<TrackAddedEvent<MediaTrack<AudioQuality>, *>> { onAudioTrackAdded(it) }

    private fun onAudioTrackAdded(event: TrackAddedEvent<MediaTrack<AudioQuality>, *>) {
        // Enables the added audio track only when it matches the remembered one by language and
        // label.
        if (isSameTrack(event.track, lastActiveAudioTrack)) {
            (event.track as MediaTrack<*>).isEnabled = true
        }
    }

    private fun onTextTrackAdded(event: TrackAddedEvent<TextTrack, *>) {
        if (isSameTrack(event.track, lastActiveTextTrack)) {
            // Show the matching track after a delay
            runDelayedOnMainThread(ShowTextTrackAction(event))
        }
    }

    private fun onSourceSetDone(callback: ResultCallback<Void?>?) {
        // Notifies onSourceSet first, then shows the overlay, then completes the caller's
        // callback.
        onSourceSet.onResult(null)
        castOverlay.show()
        callback?.onResult(null)
    }

    private fun restorePlayback(callback: ResultCallback<Void?>?) {
        // Position and rate are copied from the cast player before the swap back.
        basePlayer.currentTime = castContentPlayer.currentTime
        basePlayer.playbackRate = castContentPlayer.playbackRate
        // Read before swapPlayer(basePlayer), so it reflects play state before the switch.
        val paused = isPaused()
        castOverlay.hide()
        swapPlayer(basePlayer)

        castContentPlayer.pause()
        castContentPlayer.reset {
            // Resumes only if playback was running and the app is in the foreground; otherwise the
            // base player stays paused.
            if (!paused && !lifecycleManager.isInBackground) {
                basePlayer.play()
            } else {
                basePlayer.pause()
            }
            callback?.onResult(null)
        }
    }

    /**
     * Languages compare case-insensitively and labels exactly: "EN"/"Main" matches "en"/"Main",
     * but "en"/"main" does not; two null languages count as equal, while a null track never
     * matches.
     */
    fun isSameTrack(track1: Track?, track2: Track?): Boolean {
        if (track1 == null || track2 == null) {
            return false
        }
        val language1 = track1.language?.lowercase()
        val language2 = track2.language?.lowercase()
        val label1 = track1.label
        val label2 = track2.label
        return language1 == language2 && label1 == label2
    }

    // Runs the given action on the main thread after one second
    fun runDelayedOnMainThread(callback: () -> Unit) {
        // 1000 ms delay on the main thread.
        ThreadUtil.createMainThreadUtil().postDelayed({ callback() }, 1000)
    }

    override fun addIntegration(integration: Integration) {
        if (integration is InternalCastIntegration) {
            val previousIntegration = chromecastImpl.castIntegration
            // The new integration is set up and stored before the previous one is destroyed, so a
            // cast integration is always present during replacement.
            integration.setup(this)
            chromecastImpl.castIntegration = integration
            previousIntegration?.destroy()
        } else {
            super.addIntegration(integration)
        }
    }

    override fun destroy(force: Boolean, callback: ResultCallback<Void>?) {
        // Clean up reference to chromecast integration and destroy the integration
        val integration = chromecastImpl.castIntegration
        if (integration != null) {
            chromecastImpl.castIntegration = null
            integration.destroy()
        }
        // The base player is destroyed only after the cast integration is released.
        super.destroy(force, callback)
    }

    override fun getIntegration(integrationType: IntegrationType): Integration? {
        return if (integrationType === IntegrationType.CAST) {
            chromecastImpl.castIntegration
        } else {
            super.getIntegration(integrationType)
        }
    }

    override fun removeIntegration(integration: Integration) {
        // Cast integrations are ignored here and are released only by replacement or destroy.
        if (integration !is InternalCastIntegration) {
            super.removeIntegration(integration)
        }
    }

    fun switchToChromecastPlayer(castContentPlayer: ContentPlayer, callback: ResultCallback<Void?>?) {
        this.castContentPlayer = castContentPlayer
        val audioTracks = basePlayer.audioTracks
        val textTracks = basePlayer.textTracks
        lastActiveAudioTrack = null
        for (audioTrack in audioTracks) {
            if (audioTrack.isEnabled) {
                lastActiveAudioTrack = audioTrack
                break
            }
        }
        lastActiveTextTrack = null
        for (textTrack in textTracks) {
            if (textTrack.mode === TextTrackMode.SHOWING) {
                lastActiveTextTrack = textTrack
                break
            }
        }
        // Removes listeners left on the base lists by an earlier switchToContent so they are not
        // registered twice.
        audioTracks.removeEventListener(AudioTrackListEventTypes.ADDTRACK, audioTrackUpdate)
        textTracks.removeEventListener(TextTrackListEventTypes.ADDTRACK, textTrackUpdate)
        castContentPlayer.audioTracks.addEventListener(AudioTrackListEventTypes.ADDTRACK, audioTrackUpdate)
        castContentPlayer.textTracks.addEventListener(TextTrackListEventTypes.ADDTRACK, textTrackUpdate)
        castContentPlayer.playbackRate = basePlayer.playbackRate
        // Routing moves to the cast player before the base player is paused and reset.
        swapPlayer(castContentPlayer)
        basePlayer.pause()
        // onSourceSetDone runs only after the reset completes.
        basePlayer.reset { onSourceSetDone(callback) }
    }

    /**
     * Assumes castContentPlayer was set by switchToChromecastPlayer; description is passed through
     * to setSource as given.
     */
    fun switchToContent(description: SourceDescription?, callback: ResultCallback<Void?>?) {
        val audioTracks = castContentPlayer.audioTracks
        val textTracks = castContentPlayer.textTracks
        // Listeners come off the cast lists before the active tracks are read, so later additions
        // there do not fire.
        audioTracks.removeEventListener(AudioTrackListEventTypes.ADDTRACK, audioTrackUpdate)
        textTracks.removeEventListener(TextTrackListEventTypes.ADDTRACK, textTrackUpdate)
        lastActiveAudioTrack = null
        for (audioTrack in audioTracks) {
            if (audioTrack.isEnabled) {
                lastActiveAudioTrack = audioTrack
                break
            }
        }
        lastActiveTextTrack = null
        for (textTrack in textTracks) {
            if (textTrack.mode === TextTrackMode.SHOWING) {
                lastActiveTextTrack = textTrack
                break
            }
        }
        basePlayer.audioTracks.addEventListener(AudioTrackListEventTypes.ADDTRACK, audioTrackUpdate)
        basePlayer.textTracks.addEventListener(TextTrackListEventTypes.ADDTRACK, textTrackUpdate)
        // restorePlayback runs only once the new source is set, so time and rate are applied to
        // the loaded content.
        basePlayer.setSource(description, config) { restorePlayback(callback) }
    }
}
