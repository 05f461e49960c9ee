package com.valsafen.android.internal.renderer

import android.os.Looper

import androidx.media3.common.Format
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.source.MediaSource

import java.io.IOException

import kotlin.time.Duration

class ThumbnailRenderer(
  output: MetadataOutput,
  looper: Looper?,
  decoderFactory: MetadataDecoderFactory,
  targetBuffer: Duration,
) : DecoderRenderer(output, looper, decoderFactory, trackType = 3) {

  /**
   * Truncated to whole microseconds, so 20 seconds becomes 20,000,000.
   */
  private val targetBufferUs: Long = targetBuffer.inWholeMicroseconds
  private var streamFormat: Format? = null
  private var outputEagerly = false

  // A thumbnails track whose codecs list a WebVTT mime type.
  fun isVttThumbnail(format: Format): Boolean {
    if (format.label != "thumbnails") {
      return false
    }
    return format.codecs?.split(' ')?.any { mime -> mime == "text/vtt" || mime == "application/x-mp4-vtt" } ?: false
  }

  /**
   * Ready when no stream is set, when output is pending, or when the stream has not ended and its source
   * is ready. A stream IOException counts as not ready instead of being thrown.
   */
  override fun isReady(): Boolean {
    return streamFormat == null
      || super.hasPendingOutput()
      || !super.isEnded() && try { super.maybeThrowStreamError(); isSourceReady() } catch (_: IOException) { false }
  }

  override fun onDisabled() {
    streamFormat = null
    super.onDisabled()
  }

  override fun onStreamChanged(formats: Array<out Format>, startPositionUs: Long, offsetUs: Long, mediaPeriodId: MediaSource.MediaPeriodId) {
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
