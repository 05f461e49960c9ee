/*
 * Keeps player state in plain fields that the getters return, while each mutator updates its field
 * and dispatches the matching player event through EventDispatcher2; no media is decoded or
 * loaded. setSource and destroy both run reset first and finish their work in its callback, which
 * reset calls right away. Buffered, played and seekable ranges, ready state and video size are
 * fixed values. DummyPlayerFactory accepts no source but can still build one of these players.
 */
package com.valsafen.android.internal.contentplayer

import android.content.Context
import android.view.Surface

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.event.PauseEvent2
import com.valsafen.android.internal.event.PlayEvent2
import com.valsafen.android.internal.event.RateChangeEvent2
import com.valsafen.android.internal.event.SeekingEvent2
import com.valsafen.android.internal.event.SourceChangeEventImpl
import com.valsafen.android.internal.event.VolumeChangeEvent2
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.abr.DefaultAbr
import com.valsafen.android.internal.hesp2.DefaultHespApi
import com.valsafen.android.internal.metrics.MetricsImpl
import com.valsafen.android.internal.latency.DefaultLatencyManager
import com.valsafen.android.internal.range.TimeRangesImpl
import com.valsafen.android.internal.mediatrack.AudioTrackList
import com.valsafen.android.internal.mediatrack.VideoTrackList
import com.valsafen.android.internal.texttrack3.TextTrackList
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.api.event.player.PlayerEvent

import java.util.Date

/**
 * The most essential information of a content player implementation.
 * This class itself is not fully functional!
 */
open class DefaultContentPlayer : EventDispatcher2<PlayerEvent>(), ContentPlayer {

    /**
     * Cleared by reset; only setCurrentProgramDateTime assigns a date.
     */
    private var _currentProgramDateTime: Date? = null
    /**
     * Public and writable, so other code can change it directly without the SeekingEvent2 that
     * setCurrentTime dispatches; reset returns it to 0.0.
     */
    var _currentTime: Double = 0.0
    /**
     * Holds the exception given to invalidatePlayer; getError exposes only its message, and reset
     * clears it.
     */
    private var _error: ValsaFenException? = null
    private var _muted: Boolean = false
    /**
     * Raised by both seek setters and lowered here only by reset, so isSeeking stays true after a
     * seek until the next reset.
     */
    var _seeking: Boolean = false
    private var _source: SourceDescription? = null
    private var _surface: Surface? = null
    /**
     * reset does not touch this flag, so a player marked invalid stays invalid across setSource
     * and destroy.
     */
    private var isInvalid: Boolean = false
    private val _abr: Abr = DefaultAbr()
    /**
     * NaN rather than 0 marks an unknown duration; reset restores NaN.
     */
    private var _duration: Double = Double.NaN
    private val _hesp: HespApi = DefaultHespApi()
    private val _metrics: Metrics = MetricsImpl()
    private val _latencyManager: LatencyManager = DefaultLatencyManager()
    /**
     * Starts paused, so the first play() flips it and dispatches a PlayEvent2.
     */
    private var _paused: Boolean = true
    /**
     * Playback rate, volume, mute, preload, surface and the track lists are not touched by reset,
     * so they carry over from one source to the next.
     */
    private var _playbackRate: Double = 1.0
    private var _preload: PreloadType = PreloadType.NONE
    private var _volume: Double = 1.0
    /**
     * Created once and returned by reference; nothing in this class fills or clears these lists.
     */
    private val audioTracks = AudioTrackList()
    private val videoTracks = VideoTrackList()
    private val textTracks = TextTrackList()

    /**
     * invalidatePlayer sets the flag through this open method, so an override also sees
     * invalidation.
     */
    open fun setInvalid(isInvalid: Boolean) {
        this.isInvalid = isInvalid
    }

    override fun getAbr(): Abr = _abr

    override fun getAudioTracks(): AudioTrackList = audioTracks

    /**
     * Buffered, played and seekable are always fresh empty ranges because this player never loads
     * media.
     */
    override fun getBuffered(): TimeRanges = TimeRangesImpl.empty()

    override fun getCurrentProgramDateTime(): Date? = _currentProgramDateTime

    override fun getCurrentTime(): Double = _currentTime

    override fun getDuration(): Double = _duration

    /**
     * Null when no error is stored, for example right after reset.
     */
    override fun getError(): String? = _error?.message

    override fun getHespApi(): HespApi = _hesp

    override fun getIntegration(integrationType: IntegrationType): Integration? {
        return null
    }

    override fun getLatencyManager(): LatencyManager = _latencyManager

    override fun getMetrics(): Metrics = _metrics

    override fun getPlaybackRate(): Double = _playbackRate

    override fun getPlayed(): TimeRanges = TimeRangesImpl.empty()

    override fun getPreload(): PreloadType = _preload

    override fun getReadyState(): ReadyState = ReadyState.HAVE_NOTHING

    override fun getRenderingTarget(): RenderingTarget = RenderingTarget.SURFACE_VIEW

    override fun getSeekable(): TimeRanges = TimeRangesImpl.empty()

    override fun getSource(): SourceDescription? = _source

    override fun getSurface(): Surface? = _surface

    override fun getTextTracks(): TextTrackList = textTracks

    override fun getVideoHeight(): Int = 0

    override fun getVideoTracks(): VideoTrackList = videoTracks

    override fun getVideoWidth(): Int = 0

    override fun getVolume(): Double = _volume

    override fun addIntegration(integration: Integration) {
        //no op
    }

    /**
     * reset calls its callback at once, so by the time destroy returns all listeners are removed
     * and the caller's callback has run; reset itself dispatches no event, so listeners hear
     * nothing about the teardown.
     */
    override fun destroy(callback: ResultCallback<Void>?) {
        reset { clearListenersAndNotify(callback) }
    }

    /**
     * The error is stored before dispatch, so an ErrorEvent2 listener already sees isInvalid()
     * true and a non-null getError().
     */
    override fun invalidatePlayer(exception: ValsaFenException) {
        setInvalid(true)
        _error = exception
        dispatchEvent(ErrorEvent2(Date(), exception))
    }

    override fun isEnded(): Boolean = false

    override fun isInvalid(): Boolean = isInvalid

    override fun isMuted(): Boolean = _muted

    override fun isPaused(): Boolean = _paused

    override fun isSeeking(): Boolean = _seeking

    override fun pause() {
        // Guard makes repeated pause calls dispatch only one PauseEvent2 until play flips the flag
        // back.
        if (_paused) return
        _paused = true
        dispatchEvent(PauseEvent2(Date(), getCurrentTime()))
    }

    override fun play() {
        // Same guard as pause: a second play() while playing dispatches nothing.
        if (!_paused) return
        _paused = false
        dispatchEvent(PlayEvent2(Date(), getCurrentTime()))
    }

    override fun removeIntegration(integration: Integration) {
        //no op
    }

    /**
     * Clears position, timing, error, pause and seek state and the source without dispatching any
     * event, then reports success with a null result.
     */
    override fun reset(callback: ResultCallback<Void>?) {
        _currentTime = 0.0
        _currentProgramDateTime = null
        _duration = Double.NaN
        _error = null
        _paused = true
        _seeking = false
        _source = null
        callback?.onResult(null)
    }

    override fun setAspectRatio(aspectRatio: AspectRatio) {
        // no op
    }

    /**
     * Only the date is stored; _currentTime is unchanged, so the SeekingEvent2 carries the old
     * position.
     */
    override fun setCurrentProgramDateTime(date: Date?) {
        _currentProgramDateTime = date
        _seeking = true
        dispatchEvent(SeekingEvent2(Date(), getCurrentTime()))
    }

    /**
     * Any value is stored as given, and the event is dispatched even when the time is the same as
     * before.
     */
    override fun setCurrentTime(currentTime: Double) {
        _currentTime = currentTime
        _seeking = true
        dispatchEvent(SeekingEvent2(Date(), currentTime))
    }

    /**
     * Width and height are ignored; getSurface returns this surface, while setSurface below
     * changes nothing.
     */
    override fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
        _surface = surface
    }

    /**
     * A mute change is reported as a VolumeChangeEvent2 carrying the unchanged volume, and it is
     * dispatched even when the flag did not change.
     */
    override fun setMuted(muted: Boolean) {
        _muted = muted
        dispatchEvent(VolumeChangeEvent2(Date(), getCurrentTime(), getVolume()))
    }

    /**
     * Stored as given and dispatched on every call, even when the rate is unchanged.
     */
    override fun setPlaybackRate(playbackRate: Double) {
        _playbackRate = playbackRate
        dispatchEvent(RateChangeEvent2(Date(), getCurrentTime(), playbackRate))
    }

    override fun setPreload(preload: PreloadType) {
        _preload = preload
    }

    override fun setRenderingTarget(renderingTarget: RenderingTarget) {
        // no op
    }

    /**
     * config is ignored. reset clears the old state first; a null description then clears the
     * source and still dispatches a SourceChangeEventImpl.
     */
    override fun setSource(description: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>?) {
        reset { applySourceAndNotify(description, callback) }
    }

    override fun setSurface(surface: Surface?) {
        //no op
    }

    override fun setVolume(volume: Double) {
        _volume = volume
        dispatchEvent(VolumeChangeEvent2(Date(), getCurrentTime(), volume))
    }

    /**
     * Runs after reset, so listeners are removed only once the state is cleared.
     */
    private fun clearListenersAndNotify(callback: ResultCallback<Void>?) {
        removeAllEventListeners()
        callback?.onResult(null)
    }

    /**
     * The event is dispatched before the callback, so listeners learn of the new source before the
     * caller continues.
     */
    private fun applySourceAndNotify(description: SourceDescription?, callback: ResultCallback<Void>?) {
        _source = description
        dispatchEvent(SourceChangeEventImpl(Date(), description))
        callback?.onResult(null)
    }

    /**
     * canPlaySource is always false, so ContentPlayerRegistry.getSupportedFactory never returns
     * this factory; SwitchingContentPlayer uses it as its starting factory.
     */
    object DummyPlayerFactory : ContentPlayerFactory {
        override fun canPlaySource(source: SourceDescription): Boolean {
            return false
        }

        override fun createPlayer(
            context: Context,
            viewsHolder: RenderingTargetController,
            config: ValsaFenConfig,
            lifecycleManager: ActivityLifeCycleDispatcher,
            network: InterceptingNetwork
        ): ContentPlayer {
            // All arguments are ignored; the result is a bare DefaultContentPlayer.
            return DefaultContentPlayer()
        }

        override val contentPlayerType: ContentPlayerType
            get() = ContentPlayerType.DUMMY
    }
}
