package com.valsafen.android.internal.daterange

import I2.H

import androidx.media3.common.l_2
import androidx.media3.common.u_2

import o3.J_2
import o3.O_2
import o3.r_2

internal class TrackEndingExtractorOutput(val output: r_2) : r_2 {
    private var shouldEndTracks = false
    private var tracksEnded = false

    /**
     * Ending is deferred rather than forwarded, and it takes effect only in signalEndOfInput.
     */
    override fun endTracks() {
        shouldEndTracks = true
    }

    override fun seekMap(seekMap: J_2) {
        output.seekMap(seekMap)
    }

    fun signalEndOfInput() {
        // The delegate's endTracks is called at most once, and only if the extractor asked for it.
        if (shouldEndTracks && !tracksEnded) {
            output.endTracks()
            tracksEnded = true
        }
    }

    override fun track(id: Int, type: Int): O_2 {
        // Each call returns a new lazy wrapper, and the delegate's track is not requested yet.
        return LazyTrackOutput(id, type)
    }

    inner class LazyTrackOutput(val id: Int, val type: Int) : O_2 {
        /**
         * The delegate registers the track only when data, format or metadata first arrives, so
         * tracks that stay silent are never created on it.
         */
        val trackOutput by lazy(LazyThreadSafetyMode.NONE) { output.track(id, type) }

        override fun sampleData(input: l_2, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
            return trackOutput.sampleData(input, length, allowEndOfInput, sampleDataPart)
        }

        override fun sampleData(data: H, length: Int, sampleDataPart: Int) {
            trackOutput.sampleData(data, length, sampleDataPart)
        }

        override fun format(format: u_2) {
            trackOutput.format(format)
        }

        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: O_2.a_2?) {
            trackOutput.sampleMetadata(timeUs, flags, size, offset, cryptoData)
        }
    }
}
