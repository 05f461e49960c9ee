package com.valsafen.android.internal.hesp2

import androidx.media3.exoplayer.source.b0_2
import androidx.media3.exoplayer.source.c0_2
import a3.f_2
import b3.P_2

/**
 * Adapts sampleQueue to c0_2, passing false for each extra flag argument.
 */
internal class SampleQueueStream(private val sampleQueue: b0_2) : c0_2 {

    override fun isReady(): Boolean {
        return sampleQueue.G(false)
    }

    override fun maybeThrowError() {
        return sampleQueue.J()
    }

    override fun readData(formatHolder: P_2, buffer: f_2, readFlags: Int): Int {
        return sampleQueue.O(formatHolder, buffer, readFlags, false)
    }

    /**
     * Returns exactly the count that was passed to a0.
     */
    override fun skipData(positionUs: Long): Int {
        val skipCount = sampleQueue.A(positionUs, false)
        sampleQueue.a0(skipCount)
        return skipCount
    }
}
