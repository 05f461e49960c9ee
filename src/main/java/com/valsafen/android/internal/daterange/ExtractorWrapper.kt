package com.valsafen.android.internal.daterange

import W2.f_2

import o3.q_2
import o3.r_2

/**
 * A delegating wrapper of a reusable extractor that ends the tracks whose ending was
 * requested once [read] reports the end of input.
 */
internal class ExtractorWrapper(private val extractor: f_2): f_2 by extractor {
    private var extractorOutput: TrackEndingExtractorOutput? = null

    override fun init(output: r_2) {
        // The inner extractor writes through the ending-aware output, so its endTracks call can be
        // held back until end of input.
        val trackEndingOutput = TrackEndingExtractorOutput(output)
        extractorOutput = trackEndingOutput
        extractor.init(trackEndingOutput)
    }

    override fun read(input: q_2): Boolean {
        // If read runs before init, there is no output yet and nothing is signalled.
        return extractor.read(input).also { if (!it) extractorOutput?.signalEndOfInput() }
    }

    override fun recreate(): f_2 {
        // The recreated extractor is wrapped again so it keeps the deferred track ending.
        return ExtractorWrapper(extractor.recreate())
    }
}
