package com.valsafen.android.internal.renderer

import androidx.media3.common.W_2
import androidx.media3.common.x_2
import androidx.media3.exoplayer.M0_2
import androidx.media3.exoplayer.N0_2
import androidx.media3.exoplayer.source.D_2
import androidx.media3.exoplayer.source.c0_2

import b3.S_2
import b3.V_2

import c3.G1_2

/**
 * Forwards every call to the wrapped renderer, so a subclass can change single methods and keep
 * the rest.
 */
open class RendererWrapper(private val renderer: androidx.media3.exoplayer.h_2) : M0_2, N0_2 {

  override fun clearListener() {
    renderer.clearListener()
  }

  override fun disable() {
    renderer.disable()
  }

  override fun enable(
    configuration: V_2, formats: Array<out x_2>, stream: c0_2,
    positionUs: Long, joining: Boolean, mayRenderStartOfStream: Boolean, startPositionUs: Long, offsetUs: Long,
    mediaPeriodId: D_2.b_2
  ) {
    renderer.enable(configuration, formats, stream, positionUs, joining, mayRenderStartOfStream, startPositionUs, offsetUs, mediaPeriodId)
  }

  override fun enableMayRenderStartOfStream() {
    renderer.enableMayRenderStartOfStream()
  }

  /**
   * Returning this, not the wrapped renderer's capabilities, means callers see any supportsFormat
   * override a subclass makes.
   */
  override fun getCapabilities(): N0_2 {
    return this
  }

  override fun getDurationToProgressUs(positionUs: Long, elapsedRealtimeUs: Long): Long {
    return renderer.getDurationToProgressUs(positionUs, elapsedRealtimeUs)
  }

  override fun getMediaClock(): S_2? {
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

  override fun getStream(): c0_2? {
    val result = renderer.stream
    return result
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

  override fun init(index: Int, playerId: G1_2, clock: U2.i_2) {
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
    formats: Array<out x_2>, stream: c0_2, startPositionUs: Long, offsetUs: Long,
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

  // Capability changes of the wrapped renderer are reported as changes of this wrapper.
  override fun setListener(listener: N0_2.a_2) {
    // The listener receives this wrapper, so callers can match the event to the renderer object
    // they hold.
    renderer.setListener {
      listener.onRendererCapabilitiesChanged(this)
    }
  }

  override fun setPlaybackSpeed(currentPlaybackSpeed: Float, targetPlaybackSpeed: Float) {
    renderer.setPlaybackSpeed(currentPlaybackSpeed, targetPlaybackSpeed)
  }

  override fun setTimeline(timeline: W_2) {
    renderer.setTimeline(timeline)
  }

  override fun start() {
    renderer.start()
  }

  override fun stop() {
    renderer.stop()
  }

  /**
   * This is the default answer, which subclasses override to claim extra formats.
   */
  override fun supportsFormat(format: x_2): Int {
    return renderer.supportsFormat(format)
  }

  override fun supportsMixedMimeTypeAdaptation(): Int {
    return renderer.supportsMixedMimeTypeAdaptation()
  }
}
