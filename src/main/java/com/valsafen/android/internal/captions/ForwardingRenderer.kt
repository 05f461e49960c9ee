/*
 * Wraps a BaseRenderer and acts as both its Renderer and its RendererCapabilities by passing each
 * lifecycle, playback and capability call straight to it. The wrapper keeps no state of its own:
 * state, name, stream, track type, clock and reading position are all read back from the inner
 * renderer. Two calls differ. getCapabilities hands out the wrapper itself, and setListener adapts
 * the listener so that callbacks name the wrapper. Because the class is open, an override of one
 * method changes only that call and leaves the rest delegated.
 */
package com.valsafen.android.internal.captions

import I2.i_2
import P2.T_2
import P2.W_2
import Q2.G1_2
import androidx.media3.common.Format
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.BaseRenderer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RendererCapabilities
import g3.D_2
import g3.c0_2

/**
 * Renderer that forwards all calls to a different renderer.
 */
open class ForwardingRenderer(private val renderer: BaseRenderer) :
    Renderer,
    RendererCapabilities {

    /**
     * Clears whatever listener the inner renderer holds, which is the adapting lambda that
     * setListener installed.
     */
    override fun clearListener() {
        renderer.clearListener()
    }

    override fun disable() {
        renderer.disable()
    }

    override fun enable(
        configuration: W_2,
        formats: Array<out Format>,
        stream: c0_2,
        positionUs: Long,
        joining: Boolean,
        mayRenderStartOfStream: Boolean,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: D_2.b_2
    ) {
        // All nine arguments go through unchanged and in the same order, so the inner renderer's
        // enable logic sees exactly what the player passed.
        renderer.enable(
            configuration,
            formats,
            stream,
            positionUs,
            joining,
            mayRenderStartOfStream,
            startPositionUs,
            offsetUs,
            mediaPeriodId
        )
    }

    override fun enableMayRenderStartOfStream() {
        renderer.enableMayRenderStartOfStream()
    }

    /**
     * Returns the wrapper rather than the inner renderer's own capabilities. Any supportsFormat
     * override in a subclass is then what the player queries; returning the inner renderer would
     * bypass it.
     */
    override fun getCapabilities(): RendererCapabilities {
        return this
    }

    override fun getDurationToProgressUs(positionUs: Long, bufferedDurationUs: Long): Long {
        return renderer.getDurationToProgressUs(positionUs, bufferedDurationUs)
    }

    /**
     * Nullable because the inner renderer may supply no clock of its own.
     */
    override fun getMediaClock(): T_2? {
        return renderer.mediaClock
    }

    override fun getName(): String {
        return renderer.name
    }

    override fun getReadingPositionUs(): Long {
        return renderer.readingPositionUs
    }

    /**
     * This is the inner renderer's state, which moves only through the lifecycle calls forwarded
     * here.
     */
    override fun getState(): Int {
        return renderer.state
    }

    override fun getStream(): c0_2? {
        return renderer.stream
    }

    override fun getTrackType(): Int {
        return renderer.trackType
    }

    override fun handleMessage(messageType: Int, message: Any?) {
        renderer.handleMessage(messageType, message)
    }

    override fun hasReadStreamToEnd(): Boolean {
        return renderer.hasReadStreamToEnd()
    }

    /**
     * The inner renderer receives the index, player id and clock, so its later name, state and
     * position answers stay consistent with this init.
     */
    override fun init(index: Int, playerId: G1_2, clock: i_2) {
        renderer.init(index, playerId, clock)
    }

    override fun isCurrentStreamFinal(): Boolean {
        return renderer.isCurrentStreamFinal
    }

    override fun isEnded(): Boolean {
        return renderer.isEnded
    }

    override fun isReady(): Boolean {
        return renderer.isReady
    }

    override fun maybeThrowStreamError() {
        renderer.maybeThrowStreamError()
    }

    override fun release() {
        renderer.release()
    }

    override fun render(positionUs: Long, elapsedRealtimeUs: Long) {
        renderer.render(positionUs, elapsedRealtimeUs)
    }

    override fun replaceStream(
        formats: Array<out Format>,
        stream: c0_2,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: D_2.b_2
    ) {
        renderer.replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId)
    }

    override fun reset() {
        renderer.reset()
    }

    override fun resetPosition(positionUs: Long) {
        renderer.resetPosition(positionUs)
    }

    override fun setCurrentStreamFinal() {
        renderer.setCurrentStreamFinal()
    }

    override fun setListener(listener: RendererCapabilities.Listener) {
        // Report capability changes with this renderer as the source
        renderer.setListener {
            // `this` here is the ForwardingRenderer, because a Kotlin lambda has no receiver of
            // its own. The renderer argument the inner renderer passes is dropped and replaced by
            // the wrapper.
            listener.onRendererCapabilitiesChanged(this)
        }
    }

    override fun setPlaybackSpeed(currentPlaybackSpeed: Float, targetPlaybackSpeed: Float) {
        renderer.setPlaybackSpeed(currentPlaybackSpeed, targetPlaybackSpeed)
    }

    override fun setTimeline(timeline: Timeline) {
        renderer.setTimeline(timeline)
    }

    override fun start() {
        renderer.start()
    }

    override fun stop() {
        renderer.stop()
    }

    override fun supportsFormat(format: Format): Int {
        return renderer.supportsFormat(format)
    }

    override fun supportsMixedMimeTypeAdaptation(): Int {
        return renderer.supportsMixedMimeTypeAdaptation()
    }
}
