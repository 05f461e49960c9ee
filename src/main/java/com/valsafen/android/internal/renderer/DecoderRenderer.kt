/*
 * Renders a stream of metadata samples. Each render call loops: it reads and decodes one sample
 * into a single pending Metadata, then emits it once the playback position has reached its time,
 * and it stops after a pass that emits nothing. At most one decoded item is held, so reading
 * pauses until that item is emitted. Output goes through a handler on the given looper, or
 * straight to the output when there is no looper.
 */
package com.valsafen.android.internal.renderer

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.BaseRenderer
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.extractor.metadata.MetadataDecoder
import androidx.media3.extractor.metadata.MetadataInputBuffer

/**
 * A metadata renderer for a given track type: reads the samples of its stream, decodes each with a decoder
 * from its factory and hands the metadata to its output once playback reaches it (at once when
 * outputMetadataEarly is set).
 */
open class DecoderRenderer(
  private val output: MetadataOutput,
  looper: Looper?,
  private val decoderFactory: MetadataDecoderFactory,
  private val outputMetadataEarly: Boolean = false,
  trackType: Int = C.TRACK_TYPE_METADATA,
) : BaseRenderer(trackType), Handler.Callback {
  /**
   * Null when no looper is given; the output is then called on the rendering thread.
   */
  private val outputHandler: Handler? = looper?.let { Util.createHandler(it, this) }
  private val buffer = MetadataInputBuffer()
  private var decoder: MetadataDecoder? = null
  private var inputStreamEnded = false
  private var outputStreamEnded = false
  private var subsampleOffsetUs = 0L
  private var pendingMetadata: Metadata? = null
  /**
   * Unset until the first stream; afterwards it is the current stream's offset, which is
   * subtracted to get stream-relative times.
   */
  private var outputStreamOffsetUs = C.TIME_UNSET

  override fun getName(): String = "DecoderRenderer"

  override fun supportsFormat(format: Format): Int =
    if (decoderFactory.supportsFormat(format)) {
      // A supported format that is encrypted is reported as DRM-unsupported, not as handled.
      RendererCapabilities.create(if (format.cryptoType == C.CRYPTO_TYPE_NONE) C.FORMAT_HANDLED else C.FORMAT_UNSUPPORTED_DRM)
    } else {
      RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE)
    }

  override fun onStreamChanged(formats: Array<out Format>, startPositionUs: Long, offsetUs: Long, mediaPeriodId: MediaSource.MediaPeriodId) {
    // The decoder is created from the first format of each new stream.
    decoder = decoderFactory.createDecoder(formats[0])
    pendingMetadata?.let {
      // Re-bases a held item to the new offset so it keeps its place in playback: time 2_000_000
      // with old offset 1_000_000 and new offset 3_000_000 becomes 0.
      pendingMetadata = it.copyWithPresentationTimeUs(it.presentationTimeUs + outputStreamOffsetUs - offsetUs)
    }
    outputStreamOffsetUs = offsetUs
  }

  override fun onPositionReset(positionUs: Long, joining: Boolean) {
    // A seek drops the held item and reopens both ends of the stream.
    pendingMetadata = null
    inputStreamEnded = false
    outputStreamEnded = false
  }

  override fun render(positionUs: Long, elapsedRealtimeUs: Long) {
    var working = true
    while (working) {
      readMetadata()
      working = outputMetadata(positionUs)
    }
  }

  /** Whether decoded metadata waits for playback to reach it. */
  fun hasPendingOutput(): Boolean = pendingMetadata != null

  private fun readMetadata() {
    // One item at a time: nothing is read while an item waits or after the input ended.
    if (inputStreamEnded || pendingMetadata != null) return
    buffer.clear()
    val formatHolder = formatHolder
    when (readSource(formatHolder, buffer, 0)) {
      C.RESULT_BUFFER_READ -> if (buffer.isEndOfStream) {
        inputStreamEnded = true
      } else if (buffer.timeUs >= lastResetPositionUs) {
        buffer.subsampleOffsetUs = subsampleOffsetUs
        buffer.flip()
        val metadata = decoder?.decode(buffer)
        if (metadata != null && metadata.length() > 0) {
          // Stored relative to the stream offset: a sample at 5_000_000 with offset 1_000_000 is
          // held at 4_000_000.
          pendingMetadata = metadata.copyWithPresentationTimeUs(buffer.timeUs - outputStreamOffsetUs)
        }
      }
      C.RESULT_FORMAT_READ -> subsampleOffsetUs = formatHolder.format!!.subsampleOffsetUs
    }
  }

  private fun outputMetadata(positionUs: Long): Boolean {
    var didOutput = false
    val metadata = pendingMetadata
    // Compares in that same relative time: position 5_200_000 with offset 1_000_000 emits items at
    // or before 4_200_000.
    if (metadata != null && (outputMetadataEarly || metadata.presentationTimeUs <= positionUs - outputStreamOffsetUs)) {
      if (outputHandler != null) outputHandler.obtainMessage(0, metadata).sendToTarget() else output.onMetadata(metadata)
      pendingMetadata = null
      didOutput = true
    }
    // The renderer ends only once end of input was read and no item is held.
    if (inputStreamEnded && pendingMetadata == null) outputStreamEnded = true
    return didOutput
  }

  override fun handleMessage(msg: Message): Boolean {
    output.onMetadata(msg.obj as Metadata)
    return true
  }

  override fun onDisabled() {
    pendingMetadata = null
    decoder = null
    outputStreamOffsetUs = C.TIME_UNSET
  }

  override fun isEnded(): Boolean = outputStreamEnded

  /**
   * Always ready, because a missing metadata sample never holds playback back.
   */
  override fun isReady(): Boolean = true
}
