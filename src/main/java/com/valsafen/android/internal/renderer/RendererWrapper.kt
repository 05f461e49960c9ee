/*
 * Passes Renderer calls through to a wrapped BaseRenderer, so a subclass can change one behaviour
 * by overriding a single method, as CueTextRenderer does with supportsFormat. The wrapper acts as
 * its own RendererCapabilities, so capability queries reach its overrides rather than the inner
 * renderer's. Listener registration is adapted so that capability-change notices name the wrapper,
 * which is the renderer the player holds.
 */
package com.valsafen.android.internal.renderer

import androidx.media3.common.Format
import androidx.media3.common.Timeline
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.MediaClock
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.RendererConfiguration
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SampleStream

/**
 * The wrapped renderer is private, so subclasses cannot reach it directly and change behaviour by
 * overriding these methods and calling super.
 */
open class RendererWrapper(private val renderer: androidx.media3.exoplayer.BaseRenderer) : Renderer, RendererCapabilities {

  override fun clearListener() {
    renderer.clearListener()
  }

  override fun disable() {
    renderer.disable()
  }

  override fun enable(
    configuration: RendererConfiguration, formats: Array<out Format>, stream: SampleStream,
    positionUs: Long, joining: Boolean, mayRenderStartOfStream: Boolean, startPositionUs: Long, offsetUs: Long,
    mediaPeriodId: MediaSource.MediaPeriodId
  ) {
    // The argument order must match BaseRenderer.enable exactly, because positionUs,
    // startPositionUs and offsetUs are all Longs and a swap would still compile.
    renderer.enable(configuration, formats, stream, positionUs, joining, mayRenderStartOfStream, startPositionUs, offsetUs, mediaPeriodId)
  }

  override fun enableMayRenderStartOfStream() {
    renderer.enableMayRenderStartOfStream()
  }

  /**
   * Returning this instead of renderer.capabilities makes the player's format checks go through
   * this class's supportsFormat, including any subclass override.
   */
  override fun getCapabilities(): RendererCapabilities {
    return this
  }

  override fun getDurationToProgressUs(positionUs: Long, elapsedRealtimeUs: Long): Long {
    return renderer.getDurationToProgressUs(positionUs, elapsedRealtimeUs)
  }

  override fun getMediaClock(): MediaClock? {
    return renderer.mediaClock
  }

  override fun getName(): String {
    return renderer.name
  }

  override fun getReadingPositionUs(): Long {
    return renderer.readingPositionUs
  }

  override fun getState(): Int {
    return renderer.state
  }

  override fun getStream(): SampleStream? {
    val result = renderer.stream
    return result
  }

  override fun getTrackType(): Int {
    return renderer.trackType
  }

  /**
   * The player addresses messages to the wrapper, so they reach the inner renderer only through
   * this call.
   */
  override fun handleMessage(messageType: Int, message: Any?) {
    renderer.handleMessage(messageType, message)
  }

  override fun hasReadStreamToEnd(): Boolean {
    return renderer.hasReadStreamToEnd()
  }

  /**
   * Must run before enable; the wrapped renderer stores the index, playerId and clock, not this
   * wrapper.
   */
  override fun init(index: Int, playerId: PlayerId, clock: Clock) {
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
    formats: Array<out Format>, stream: SampleStream, startPositionUs: Long, offsetUs: Long,
    mediaPeriodId: MediaSource.MediaPeriodId
  ) {
    // startPositionUs and offsetUs are both Longs, so only careful reading keeps their order
    // correct.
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

  // Capability changes of the wrapped renderer are reported as changes of this wrapper.
  override fun setListener(listener: RendererCapabilities.Listener) {
    // Inside this SAM-converted lambda, this refers to the wrapper and not the inner renderer.
    // Each call registers a new adapter, and clearListener removes it from the wrapped renderer.
    renderer.setListener {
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

  /**
   * Returns the wrapped renderer's packed capability flags unchanged.
   */
  override fun supportsFormat(format: Format): Int {
    return renderer.supportsFormat(format)
  }

  override fun supportsMixedMimeTypeAdaptation(): Int {
    return renderer.supportsMixedMimeTypeAdaptation()
  }
}
