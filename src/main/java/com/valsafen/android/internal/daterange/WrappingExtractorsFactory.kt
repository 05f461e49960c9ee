/*
 * Decorates an extractors factory so that the reusable extractors it creates are wrapped in
 * ExtractorWrapper, while its other calls are passed to the wrapped factory.
 */
package com.valsafen.android.internal.daterange

import I2.O_2

import L3.s_2

import Q2.G1_2

import android.net.Uri

import androidx.media3.common.u_2

import o3.q_2

import W2.e_2
import W2.f_2

/**
 * Wrapping factory that wraps reusable extractors in [ExtractorWrapper], so that their
 * tracks get ended once the end of input is reached.
 */
internal class WrappingExtractorsFactory(
    private val factory: e_2
) : e_2 {
    /**
     * Returns this wrapper instead of the wrapped factory's result, so chained configuration calls
     * keep going through the wrapper.
     */
    override fun experimentalParseSubtitlesDuringExtraction(parseDuringExtraction: Boolean): WrappingExtractorsFactory {
        factory.experimentalParseSubtitlesDuringExtraction(parseDuringExtraction)
        return this
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: s_2.a_2): WrappingExtractorsFactory {
        factory.setSubtitleParserFactory(subtitleParserFactory)
        return this
    }

    override fun createExtractor(
        uri: Uri,
        format: u_2,
        muxedCaptionFormats: List<u_2>?,
        timestampAdjuster: O_2,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: q_2,
        playerId: G1_2
    ): f_2 {
        val extractor = factory.createExtractor(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sniffingExtractorInput, playerId)
        // Non-reusable extractors are returned unwrapped, so their endTracks calls reach the
        // output directly.
        return if (extractor.isReusable) ExtractorWrapper(extractor) else extractor
    }

    override fun getOutputTextFormat(sourceFormat: u_2): u_2 = factory.getOutputTextFormat(sourceFormat)
}
