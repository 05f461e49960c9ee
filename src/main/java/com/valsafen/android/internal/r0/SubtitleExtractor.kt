package com.valsafen.android.internal.r0

import I2.H
import L3.o_2
import L3.s_2
import U3.h_2
import androidx.media3.common.u_2
import o3.I_2
import o3.p_2
import o3.q_2
import o3.r_2

/**
 * Delegates to whichever subtitle extractor matches the sniffed content. The match is chosen on
 * the first sniff or read and kept until release.
 */
internal class SubtitleExtractor(
    private val format: u_2,
    private val subtitleParserFactory: s_2.a_2
) : p_2 {
    private var extractor: p_2? = null
    /**
     * Holds an output passed to init before an extractor is known, so it can be handed over once
     * detection succeeds.
     */
    private var output: r_2? = null
    private val buffer: H = H(ByteArray(TtmlDetector.maxPeekLength), 0)

    /**
     * Order matters. WebVTT and TTML need a positive content check, but SRT only needs parser
     * support, so it must stay last as the fallback. Returns null when no format is supported.
     */
    fun detectSubtitleFormat(input: H): p_2? {
        val position = input.g()

        // WebVTT
        val webVttFormat = format.b().u0("text/vtt").N()
        input.S(position)
        if (this.subtitleParserFactory.supportsFormat(webVttFormat)
            && h_2.b(input)) {
            return o_2(this.subtitleParserFactory.b(webVttFormat), webVttFormat)
        }

        // TimedTextMarkupLanguage TTML
        val ttmlFormat = format.b().u0("application/ttml+xml").N()
        input.S(position)
        if (this.subtitleParserFactory.supportsFormat(ttmlFormat)
            && TtmlDetector.hasTtRoot(input)) {
            return o_2(this.subtitleParserFactory.b(ttmlFormat), ttmlFormat)
        }

        // SubRip SRT
        val srtFormat = format.b().u0("application/x-subrip").N()
        input.S(position)
        if (this.subtitleParserFactory.supportsFormat(srtFormat)) {
            return o_2(this.subtitleParserFactory.b(srtFormat), srtFormat)
        }

        return null
    }

    fun resolveExtractor(input: q_2): p_2? {
        // An extractor is already resolved, return immediately
        val value = extractor
        if (value != null) {
            return value
        }

        // Try to sniff what kind of subtitle we've got and return it
        buffer.S(0)
        // Detection only sees what fits in the buffer sized by TtmlDetector.maxPeekLength.
        val length = input.peek(buffer.e(), 0, buffer.b())
        buffer.V(length)
        // A failed detection leaves extractor null, so the next sniff or read peeks and detects
        // again.
        this.extractor = detectSubtitleFormat(buffer)

        // Deliver any output/extractor that has been detected
        val result = this.extractor
        if (result != null) {
            val bufferedOutput = output
            // An output buffered by an earlier init is delivered once, then dropped.
            if (bufferedOutput != null) {
                result.init(bufferedOutput)
                output = null
            }
        }

        return result
    }

    override fun sniff(input: q_2): Boolean {
        return resolveExtractor(input) != null
    }

    override fun init(output: r_2) {
        val value = extractor
        if (value == null) {
            this.output = output
        } else {
            // Extractor is already sniffed, just initialize it with the provided output
            value.init(output)
        }
    }

    override fun read(input: q_2, seekPosition: I_2): Int {
        // Fails if no subtitle format could be detected.
        val value = checkNotNull(resolveExtractor(input))
        return value.read(input, seekPosition)
    }

    override fun seek(position: Long, timeUs: Long) {
        // Seeking before an extractor has been resolved fails.
        val value = checkNotNull(this.extractor)
        value.seek(position, timeUs)
    }

    override fun release() {
        this.extractor?.release()
        extractor = null
        output = null
    }

}
