/*
 * Wraps an ExtractorOutput so that an extractor's endTracks call is held back until
 * signalEndOfInput is called, which ExtractorWrapper does once read returns false. Seek maps pass
 * straight through, while each track request gets a LazyTrackOutput that asks the wrapped output
 * for its track only when data, a format or sample metadata first arrives.
 */
package com.valsafen.android.internal.daterange

import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput

internal class TrackEndingExtractorOutput(val output: ExtractorOutput) : ExtractorOutput {
    private var shouldEndTracks = false
    private var tracksEnded = false

    /**
     * Only records the request; the wrapped output's endTracks is called later, from
     * signalEndOfInput.
     */
    override fun endTracks() {
        shouldEndTracks = true
    }

    override fun seekMap(seekMap: SeekMap) {
        output.seekMap(seekMap)
    }

    /**
     * Forwards endTracks at most once, and only if the extractor asked for it; tracksEnded stops
     * repeat calls on later ends of input.
     */
    fun signalEndOfInput() {
        if (shouldEndTracks && !tracksEnded) {
            output.endTracks()
            tracksEnded = true
        }
    }

    override fun track(id: Int, type: Int): TrackOutput {
        return LazyTrackOutput(id, type)
    }

    inner class LazyTrackOutput(val id: Int, val type: Int) : TrackOutput {
        val trackOutput by lazy(LazyThreadSafetyMode.NONE) { output.track(id, type) }

        override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
            return trackOutput.sampleData(input, length, allowEndOfInput, sampleDataPart)
        }

        override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {
            trackOutput.sampleData(data, length, sampleDataPart)
        }

        override fun format(format: Format) {
            trackOutput.format(format)
        }

        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {
            trackOutput.sampleMetadata(timeUs, flags, size, offset, cryptoData)
        }
    }
}
