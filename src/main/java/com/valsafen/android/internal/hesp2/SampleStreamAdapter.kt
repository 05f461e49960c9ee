/*
 * Exposes a SampleQueue as a SampleStream so a consumer can read from it; each call forwards
 * straight to the queue, with every boolean flag passed as false.
 */
package com.valsafen.android.internal.hesp2

import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.exoplayer.source.SampleStream

internal class SampleStreamAdapter(
  private val sampleQueue: SampleQueue
) : SampleStream {

  override fun isReady(): Boolean = sampleQueue.isReady(false)

  override fun maybeThrowError() {
    sampleQueue.maybeThrowError()
  }

  /**
   * The queue's result code is returned unchanged, so format and buffer contents come only from
   * the queue.
   */
  override fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int): Int =
    sampleQueue.read(formatHolder, buffer, readFlags, false)

  override fun skipData(positionUs: Long): Int {
    // The same count is passed to skip and returned.
    val skipCount = sampleQueue.getSkipCount(positionUs, false)
    // Skipping before returning keeps the reported count equal to what the queue discarded.
    sampleQueue.skip(skipCount)
    return skipCount
  }

}
