/*
 * Wraps another ContentPlayer and passes each getter, setter and command straight to the current
 * value of player. The exceptions are the three track lists, which are read once from the player
 * given at construction. When forwardEvents is true, init subscribes forwardPlayerEvent to all of
 * the inner player's events. Each event is first offered to handleForwardedPlayerEvent and is
 * re-dispatched to this object's own listeners only if that returns false. destroy tears down the
 * inner player before it clears listeners and marks this wrapper destroyed.
 */
package com.valsafen.android.internal.contentplayer

import android.view.Surface

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.mediatrack.AudioTrackList
import com.valsafen.android.internal.mediatrack.VideoTrackList
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.texttrack3.TextTrackList
import com.valsafen.android.internal.util.ResultCallback

import java.util.Date

import com.valsafen.android.api.event.player.PlayerEvent

open class ForwardingContentPlayer(
    var player: ContentPlayer,
    val forwardEvents: Boolean = true
) : EventDispatcher2<PlayerEvent>(), ContentPlayer {

    /**
     * Set to true only inside destroy's completion callback, so it stays false while the inner
     * player's destroy is still pending.
     */
    var isDestroyed = false
        private set

    /**
     * Throws IllegalStateException with the message below once isDestroyed is true, and does
     * nothing before destroy has finished.
     */
    fun ensureNotDestroyed() {
        check(!isDestroyed) { "Must not be destroyed" }
    }

    /**
     * The three track getters return lists captured at construction rather than reading player, so
     * reassigning player does not change what they return.
     */
    override fun getAudioTracks(): AudioTrackList = audioTracks

    override fun getBuffered(): TimeRanges = player.buffered

    override fun getCurrentProgramDateTime(): Date? = player.currentProgramDateTime

    override fun getCurrentTime(): Double = player.currentTime

    override fun getDuration(): Double = player.duration

    override fun getError(): String? = player.error

    override fun getPlayed(): TimeRanges = player.played

    override fun getPlaybackRate(): Double = player.playbackRate

    override fun getPreload(): PreloadType = player.preload

    override fun getReadyState(): ReadyState = player.readyState

    override fun getSeekable(): TimeRanges = player.seekable

    override fun getSource(): SourceDescription? = player.source

    override fun getRenderingTarget(): RenderingTarget = player.renderingTarget

    override fun getVideoTracks(): VideoTrackList = videoTracks

    override fun getVideoWidth(): Int = player.videoWidth

    override fun getVideoHeight(): Int = player.videoHeight

    override fun getTextTracks(): TextTrackList = textTracks

    override fun getVolume(): Double = player.volume

    override fun isEnded(): Boolean = player.isEnded

    /**
     * Read from the inner player on each call, so a later invalidatePlayer on it is reflected.
     */
    override fun isInvalid(): Boolean = player.isInvalid

    override fun isMuted(): Boolean = player.isMuted

    override fun isPaused(): Boolean = player.isPaused

    override fun isSeeking(): Boolean = player.isSeeking

    override fun play() = player.play()

    override fun pause() = player.pause()

    override fun setCurrentProgramDateTime(currentProgramDateTime: Date?) = player.setCurrentProgramDateTime(currentProgramDateTime)

    override fun setCurrentTime(currentTime: Double) = player.setCurrentTime(currentTime)

    override fun setPlaybackRate(playbackRate: Double) = player.setPlaybackRate(playbackRate)

    override fun setPreload(preload: PreloadType) = player.setPreload(preload)

    override fun setRenderingTarget(renderingTarget: RenderingTarget) = player.setRenderingTarget(renderingTarget)

    override fun getSurface(): Surface? = player.surface

    override fun setSurface(surface: Surface?) = player.setSurface(surface)

    override fun setMuted(muted: Boolean) = player.setMuted(muted)

    override fun setVolume(volume: Double) = player.setVolume(volume)

    override fun getAbr(): Abr = player.abr

    override fun getHespApi(): HespApi = player.hespApi

    /**
     * The callback is handed over unchanged, so the inner player completes it, not this wrapper.
     */
    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>?) = player.setSource(source, config, callback)

    override fun addIntegration(integration: Integration) = player.addIntegration(integration)

    override fun getIntegration(integrationType: IntegrationType): Integration? = player.getIntegration(integrationType)

    override fun removeIntegration(integration: Integration) = player.removeIntegration(integration)

    override fun getLatencyManager(): LatencyManager = player.latencyManager

    override fun getMetrics(): Metrics = player.metrics

    override fun reset(callback: ResultCallback<Void>?) = player.reset(callback)

    override fun setCustomSurface(surface: Surface?, width: Int, height: Int) = player.setCustomSurface(surface, width, height)

    override fun setAspectRatio(aspectRatio: AspectRatio) = player.setAspectRatio(aspectRatio)

    override fun invalidatePlayer(exception: ValsaFenException) = player.invalidatePlayer(exception)

    /**
     * Final, so every external destroy goes through the overload with calledFromChild false, which
     * also destroys the inner player.
     */
    final override fun destroy(callback: ResultCallback<Void>?) {
        destroy(false, callback)
    }

    /**
     * With calledFromChild false, cleanup waits until the inner player's destroy reports back.
     * With true, the inner player is not destroyed and cleanup runs at once, so a subclass can
     * reuse the cleanup. Cleanup marks the wrapper destroyed, drops its listeners, unsubscribes
     * forwardPlayerEvent when it was subscribed, and then completes the caller's callback with
     * null.
     */
    open fun destroy(calledFromChild: Boolean = false, callback: ResultCallback<Void>?) {
        val callbackForSuper: ResultCallback<Void> = ResultCallback {
            isDestroyed = true
            removeAllEventListeners()

            if (forwardEvents) {
                player.removeAllEventListener(forwardPlayerEvent)
            }

            callback?.onResult(null)
        }

        if (calledFromChild) {
            callbackForSuper.onResult(null)
        } else {
            player.destroy(callbackForSuper)
        }
    }

    /**
     * Return true to consume an inner-player event so that it is not re-dispatched to this
     * wrapper's listeners. The base version consumes nothing, so every event is forwarded.
     */
    open fun handleForwardedPlayerEvent(event: PlayerEvent): Boolean {
        return false
    }

    /**
     * Declared before the init block so that it is already initialized when init subscribes it,
     * because property initializers and init blocks run in source order.
     */
    val forwardPlayerEvent: EventListener<PlayerEvent> = EventListener { event: PlayerEvent ->
        if (handleForwardedPlayerEvent(event)) {
            // The subclass has handled the event itself.
        } else {
            // dispatchEventSync delivers the event to this wrapper's listeners before this
            // listener returns.
            dispatchEventSync(event)
        }
    }

    init {
        if (forwardEvents) {
            player.addAllEventListener(forwardPlayerEvent)
        }
    }

    // Taken from the player given at construction.
    private val audioTracks: AudioTrackList = player.audioTracks

    private val videoTracks: VideoTrackList = player.videoTracks

    private val textTracks: TextTrackList = player.textTracks

    private val isInvalid: Boolean = player.isInvalid

}
