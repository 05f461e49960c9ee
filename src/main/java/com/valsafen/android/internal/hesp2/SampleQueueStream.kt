package com.valsafen.android.internal.hesp2

import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.exoplayer.source.SampleStream

/**
 * Adapts sampleQueue to SampleStream, passing false for each extra flag argument.
 */
internal class SampleQueueStream(private val sampleQueue: SampleQueue) : SampleStream {

    override fun isReady(): Boolean {
        return sampleQueue.isReady(false)
    }

    override fun maybeThrowError() {
        return sampleQueue.maybeThrowError()
    }

    override fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int): Int {
        return sampleQueue.read(formatHolder, buffer, readFlags, false)
    }

    /**
     * Returns exactly the count that was passed to skip.
     */
    override fun skipData(positionUs: Long): Int {
        val skipCount = sampleQueue.getSkipCount(positionUs, false)
        sampleQueue.skip(skipCount)
        return skipCount
    }
}
