/*
 * Keeps playback state in memory without decoding any media: setters store a value and dispatch
 * the matching event through the inherited dispatcher, while getters return stored values or fixed
 * empty ones. Its factory declines every source. reset clears the per-source fields and completes
 * its callback at once; setSource and destroy both run reset first and continue inside its
 * callback, so clearing always comes before the source change or the listener removal. Track
 * lists, ABR, HESP, metrics and latency objects are built once per instance and kept across
 * resets.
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
import com.valsafen.android.internal.texttrack3.TextTrackList
import com.valsafen.android.internal.metrics.MetricsImpl
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.event.PauseEvent2
import com.valsafen.android.internal.event.PlayEvent2
import com.valsafen.android.internal.event.PlaybackRateChangeEvent
import com.valsafen.android.internal.event.SeekStartEvent
import com.valsafen.android.internal.event.SourceChangeEventImpl
import com.valsafen.android.internal.event.VolumeChangeEvent2
import com.valsafen.android.internal.abr.AbrConfig
import com.valsafen.android.internal.http.DefaultNetwork
import com.valsafen.android.internal.hesp2.NoOpHespApi
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.range.TimeRangesImpl
import com.valsafen.android.internal.render.PlayerSurfaceController
import com.valsafen.android.internal.mediatrack.AudioTrackList
import com.valsafen.android.internal.mediatrack.VideoTrackList
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.latency.LatencyManagerImpl
import com.valsafen.android.internal.event2.EventDispatcher2
import java.util.Date
import playerevent.PlayerEventTarget

/**
 * Is both the ContentPlayer and its own event target, so every dispatchEvent call below reaches
 * listeners registered on this instance until destroy removes them.
 */
class DummyContentPlayer : ContentPlayer, EventDispatcher2<PlayerEventTarget>() {

    object DummyContentPlayerFactory : ContentPlayerFactory {

        override fun getContentPlayerType(): ContentPlayerType {
            return ContentPlayerType.DUMMY
        }

        /**
         * Returns false for any source description.
         */
        override fun canPlaySource(source: SourceDescription): Boolean {
            return false
        }

        /**
         * Ignores every argument and returns a new player each call.
         */
        override fun createPlayer(
            context: Context,
            viewsHolder: PlayerSurfaceController,
            config: ValsaFenConfig,
            lifecycleManager: LifecycleManager,
            network: DefaultNetwork
        ): ContentPlayer {
            return DummyContentPlayer()
        }
    }

    /**
     * Set only by invalidatePlayer and never cleared, not even by reset, so an invalidated player
     * stays invalid.
     */
    private var isInvalid: Boolean = false
    override fun isInvalid(): Boolean = isInvalid
    /**
     * Only its message is exposed, through getError; reset sets it back to null.
     */
    private var _error: ValsaFenException? = null

    /**
     * Created once per instance; reset does not replace this or the lists and helpers below.
     */
    private val _abr: Abr = AbrConfig()

    private val audioTracks: AudioTrackList = AudioTrackList()
    override fun getAudioTracks(): AudioTrackList = audioTracks

    private val videoTracks: VideoTrackList = VideoTrackList()
    override fun getVideoTracks(): VideoTrackList = videoTracks

    private val textTracks: TextTrackList = TextTrackList()
    override fun getTextTracks(): TextTrackList = textTracks

    private val _hesp: HespApi = NoOpHespApi()

    private val _metrics: Metrics = MetricsImpl()

    private val _latencyManager: LatencyManager = LatencyManagerImpl()

    override fun getAbr(): Abr = _abr

    override fun getHespApi(): HespApi = _hesp

    override fun getMetrics(): Metrics = _metrics

    override fun getLatencyManager(): LatencyManager = _latencyManager

    /**
     * reset invokes its callback synchronously, so finishDestroy runs before destroy returns.
     */
    override fun destroy(callback: ResultCallback<Void>?) {
        reset(ResultCallback { finishDestroy(callback, it) })
    }

    private fun finishDestroy(
        callback: ResultCallback<Void>?,
        result: Void?,
    ) {
        // Runs after reset, which dispatches no events itself, so no listener is notified during
        // destroy.
        removeAllEventListeners()
        callback?.onResult(null)
    }

    /**
     * Nothing is loaded, so buffered, played and seekable are always empty ranges.
     */
    override fun getBuffered(): TimeRanges = TimeRangesImpl.empty()

    override fun getCurrentProgramDateTime(): Date? = _currentProgramDateTime
    /**
     * Stores the date but leaves _currentTime unchanged, so the seek event carries the old time;
     * seeking stays true until storeSeeking(false) or reset.
     */
    override fun setCurrentProgramDateTime(currentProgramDateTime: Date?) {
        _currentProgramDateTime = currentProgramDateTime
        _seeking = true
        dispatchEvent(SeekStartEvent(Date(), readCurrentTime()))
    }
    private var _currentProgramDateTime: Date? = null

    fun readCurrentTime(): Double = _currentTime
    /**
     * Changes the time with no event and no seeking flag, unlike setCurrentTime.
     */
    fun storeCurrentTime(currentTime: Double) {
        _currentTime = currentTime
    }
    private var _currentTime = 0.0

    /**
     * No clamping: setCurrentTime(12.5) with a NaN duration still stores 12.5, sets seeking and
     * dispatches SeekStartEvent with 12.5.
     */
    override fun setCurrentTime(currentTime: Double) {
        storeCurrentTime(currentTime)
        _seeking = true
        dispatchEvent(SeekStartEvent(Date(), readCurrentTime()))
    }
    override fun getCurrentTime(): Double = readCurrentTime()

    fun readSeeking(): Boolean = _seeking
    /**
     * Apart from reset, this is the only way to turn seeking back off.
     */
    fun storeSeeking(seeking: Boolean) {
        _seeking = seeking
    }
    private var _seeking = false

    override fun getDuration(): Double {
        return _duration
    }
    /**
     * Never given a real value; reset also sets it to NaN.
     */
    private var _duration = Double.NaN


    override fun getError(): String? {
        return _error?.message
    }

    /**
     * Integrations are neither stored nor looked up, so this always returns null.
     */
    override fun getIntegration(integrationType: IntegrationType): Integration? = null

    override fun addIntegration(integration: Integration) {
    }

    override fun removeIntegration(integration: Integration) {
    }

    override fun getPlayed(): TimeRanges = TimeRangesImpl.empty()

    /**
     * Any value, including 0 or negative, is stored, and the event is dispatched even if the rate
     * is unchanged.
     */
    override fun setPlaybackRate(playbackRate: Double) {
        _playbackRate = playbackRate
        dispatchEvent(PlaybackRateChangeEvent(Date(), readCurrentTime(), playbackRate))
    }

    override fun getPlaybackRate(): Double = _playbackRate
    private var _playbackRate = 1.0

    override fun getPreload(): PreloadType = _preload
    /**
     * Stored without an event, and reset leaves it as is.
     */
    override fun setPreload(preload: PreloadType) {
        _preload = preload
    }
    private var _preload: PreloadType = PreloadType.NONE

    /**
     * Fixed because no media is ever loaded.
     */
    override fun getReadyState(): ReadyState = ReadyState.HAVE_NOTHING

    override fun getRenderingTarget(): RenderingTarget = RenderingTarget.SURFACE_VIEW

    override fun setRenderingTarget(renderingTarget: RenderingTarget) {
    }

    override fun getSeekable(): TimeRanges = TimeRangesImpl.empty()

    override fun getSource(): SourceDescription? = _source
    private var _source: SourceDescription? = null

    /**
     * Returns whatever setCustomSurface stored; setSurface below does not change it.
     */
    override fun getSurface(): Surface? = _surface
    private var _surface: Surface? = null

    override fun setSurface(surface: Surface?) {
    }

    override fun getVideoHeight(): Int = 0

    override fun getVideoWidth(): Int = 0

    override fun getVolume(): Double = _volume
    /**
     * No range check; an event is dispatched on every call, even with an unchanged value.
     */
    override fun setVolume(volume: Double) {
        _volume = volume
        dispatchEvent(VolumeChangeEvent2(Date(), readCurrentTime(), volume))
    }
    private var _volume = 1.0

    /**
     * Marks the player invalid, keeps the exception for getError and notifies listeners with an
     * error event.
     */
    override fun  invalidatePlayer(exception: ValsaFenException) {
        isInvalid = true
        _error = exception
        dispatchEvent(ErrorEvent2(Date(), exception))
    }

    override fun  isEnded(): Boolean = false

    override fun isMuted(): Boolean = _muted
    /**
     * The dispatched event carries the current volume, which muting does not change.
     */
    override fun setMuted(muted: Boolean) {
        _muted = muted
        dispatchEvent(VolumeChangeEvent2(Date(), readCurrentTime(), getVolume()))
    }
    private var _muted = false

    override fun  isPaused(): Boolean { return _paused }
    override fun  isSeeking(): Boolean = _seeking

    override fun setAspectRatio(aspectRatio: AspectRatio) {
    }

    /**
     * Starts paused, so a pause before any play dispatches nothing; repeated calls are ignored.
     */
    override fun pause() {
        if (_paused) return
        _paused = true
        dispatchEvent(PauseEvent2(Date(), readCurrentTime()))
    }
    private var _paused = true

    /**
     * Dispatches only on a paused-to-playing change, so a second play in a row is ignored.
     */
    override fun play() {
        if (!_paused) return
        _paused = false
        dispatchEvent(PlayEvent2(Date(), readCurrentTime()))
    }

    override fun preloadSource(
        source: SourceDescription,
        config: ValsaFenConfig,
    ) {
        // currently not supported
    }

    override fun switchToPreloaded() {
        // currently not supported
    }

    /**
     * Playback rate, volume, muted, preload, surface and the invalid flag are not cleared here.
     */
    override fun  reset(callback: ResultCallback<Void>?) {
        storeCurrentTime(0.0)
        _currentProgramDateTime = null
        _duration = Double.NaN
        _error = null
        _paused = true
        _seeking = false
        _source = null
        // Completes with null at once; the elvis yields Unit when no callback is given.
        return callback?.onResult(null) ?: Unit
    }

    override fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
        _surface = surface
    }

    override fun setSource(
        sourceDescription: SourceDescription?,
        config: ValsaFenConfig,
        callback: ResultCallback<Void>?
    ) {
        // The new source is stored only after reset, so getSource is null while reset runs.
        reset(ResultCallback { finishSetSource(sourceDescription, callback, it) })
    }

    /**
     * A null description is stored as is, and a source change event is still dispatched with null.
     */
    private fun finishSetSource(sourceDescription: SourceDescription?, callback: ResultCallback<Void>?, result: Void?) {
        _source = sourceDescription
        dispatchEvent(SourceChangeEventImpl(Date(), sourceDescription))
        callback?.onResult(null)
    }
}
