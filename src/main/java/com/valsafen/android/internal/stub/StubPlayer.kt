/*
 * A content player with no media behind it that only reports the ValsaFenException it was built
 * with. Getters return fixed values: empty ranges, zero sizes and times, paused, ended and
 * invalid. Setters do nothing. setSource and play each dispatch an ErrorEvent2 carrying the
 * exception. The nested factory never matches a source and refuses to build players, so a
 * StubPlayer is only made by calling its constructor directly.
 */
package com.valsafen.android.internal.stub

import android.content.Context
import android.view.Surface
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.internal.contentplayer.AbstractContentPlayer
import com.valsafen.android.internal.contentplayer.ContentPlayerType
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.hesp2.DefaultHespApi
import com.valsafen.android.internal.latency.DefaultLatencyManager
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.metrics.MetricsImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.range.TimeRangesImpl
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.util.ResultCallback
import java.util.Date

class StubPlayer(
    context: Context,
    private val exception: ValsaFenException,
    private val viewsHolder: RenderingTargetController
) : AbstractContentPlayer() {

    /**
     * ABR queries get the fixed answers of DummyAbr, and strategy or buffer changes are dropped.
     */
    private val abr: Abr = DummyAbr()

    /**
     * HESP, metrics and latency use the regular default implementations, each created new for this
     * player, so callers get working objects instead of null.
     */
    private val hesp: HespApi = DefaultHespApi()

    private val metrics: Metrics = MetricsImpl()

    private val latencyManager: LatencyManager = DefaultLatencyManager()

    override fun getAbr(): Abr = abr

    override fun getHespApi(): HespApi = hesp

    override fun getMetrics(): Metrics = metrics

    override fun getLatencyManager(): LatencyManager = latencyManager

    /**
     * Buffered, played and seekable are all empty, which matches the zero duration and current
     * time below.
     */
    override fun getBuffered(): TimeRanges = TimeRangesImpl.empty()

    override fun getPlayed(): TimeRanges = TimeRangesImpl.empty()

    override fun getSeekable(): TimeRanges = TimeRangesImpl.empty()

    override fun getPlaybackRate(): Double = 1.0

    override fun setPlaybackRate(playbackRate: Double) = Unit

    override fun getVideoWidth(): Int = 0

    override fun getVideoHeight(): Int = 0

    override fun getCurrentProgramDateTime(): Date? = null

    override fun setCurrentProgramDateTime(date: Date?) = Unit

    override fun getVolume(): Double = 1.0

    override fun setVolume(volume: Double) = Unit

    override fun isSeeking(): Boolean = false

    /**
     * HAVE_NOTHING, together with paused, ended and invalid all being true, tells callers that
     * nothing is loaded or will load.
     */
    override fun getReadyState(): ReadyState = ReadyState.HAVE_NOTHING

    override fun getSource(): SourceDescription? = null

    /**
     * This is null when the exception was created without a message.
     */
    override fun getError(): String? = exception.message

    override fun isPaused(): Boolean = true

    override fun isEnded(): Boolean = true

    override fun getDuration(): Double = 0.0

    override fun isInvalid(): Boolean = true

    override fun getPreload(): PreloadType = PreloadType.NONE

    override fun setPreload(preload: PreloadType) = Unit

    override fun getCurrentTime(): Double = 0.0

    override fun setCurrentTime(currentTime: Double) = Unit

    override fun getSurface(): Surface? = null

    override fun setSurface(surface: Surface?) = Unit

    override fun isMuted(): Boolean = false

    override fun setMuted(muted: Boolean) = Unit

    override fun setSource(
        description: SourceDescription?,
        config: ValsaFenConfig,
        callback: ResultCallback<Void>?
    ) {
        // Each call dispatches a new event stamped with the current time. The description and
        // config are not used, and the callback is not called, so listeners learn of the failure
        // only through the event.
        dispatchEvent(ErrorEvent2(Date(), exception))
    }

    override fun play() {
        // Trying to start playback reports the same exception again as a new event rather than
        // changing any state.
        dispatchEvent(ErrorEvent2(Date(), exception))
    }

    override fun pause() = Unit

    override fun setAspectRatio(aspectRatio: AspectRatio) = Unit

    /**
     * Registers under ContentPlayerType.INVALID and rejects every source in canPlaySource.
     */
    object StubPlayerFactory : ContentPlayerFactory {

        override val contentPlayerType: ContentPlayerType = ContentPlayerType.INVALID

        override fun canPlaySource(source: SourceDescription): Boolean = false

        override fun createPlayer(
            context: Context,
            viewsHolder: RenderingTargetController,
            config: ValsaFenConfig,
            lifecycleManager: ActivityLifeCycleDispatcher,
            network: InterceptingNetwork
        ): ContentPlayer {
            // Throws UnsupportedOperationException because the factory has no exception to pass to
            // a StubPlayer.
            throw UnsupportedOperationException()
        }
    }
}
