package com.valsafen.android.internal.renderer

import android.os.Looper

import androidx.media3.common.x_2
import androidx.media3.exoplayer.source.D_2

import java.io.IOException

import kotlin.time.Duration

class ThumbnailRenderer(
  output: o3.b_2,
  looper: Looper?,
  decoderFactory: o3.a_2,
  targetBuffer: Duration,
) : DecoderRenderer(output, looper, decoderFactory, trackType = 3) {

  /**
   * Truncated to whole microseconds, so 20 seconds becomes 20,000,000.
   */
  private val targetBufferUs: Long = targetBuffer.inWholeMicroseconds
  private var streamFormat: x_2? = null
  private var outputEagerly = false

  // A thumbnails track whose codecs list a WebVTT mime type.
  fun isVttThumbnail(format: x_2): Boolean {
    if (format.b != "thumbnails") {
      return false
    }
    return format.k?.split(' ')?.any { mime -> mime == "text/vtt" || mime == "application/x-mp4-vtt" } ?: false
  }

  /**
   * Ready when no stream is set, when output is pending, or when the stream has not ended and D()
   * holds. A stream IOException counts as not ready instead of being thrown.
   */
  override fun isReady(): Boolean {
    return streamFormat == null
      || super.hasPendingOutput()
      || !super.isEnded() && try { super.maybeThrowStreamError(); super.D() } catch (_: IOException) { false }
  }

  override fun onDisabled() {
    streamFormat = null
    super.onDisabled()
  }

  override fun onStreamChanged(formats: Array<out x_2>, startPositionUs: Long, offsetUs: Long, mediaPeriodId: D_2.b_2) {
    // Only the first format decides the stream format and whether output is eager.
    streamFormat = formats[0]
    outputEagerly = isVttThumbnail(formats[0])
    super.onStreamChanged(formats, startPositionUs, offsetUs, mediaPeriodId)
  }

  // VTT thumbnails are rendered without a position limit, others up to the target buffer ahead.
  override fun render(positionUs: Long, elapsedRealtimeUs: Long) {
    // Long.MAX_VALUE lets every decoded thumbnail out at once. Otherwise a position of 5,000,000
    // allows output up to 25,000,000 with a 20-second buffer.
    super.render(if (outputEagerly) Long.MAX_VALUE else positionUs + targetBufferUs, elapsedRealtimeUs)
  }
}
