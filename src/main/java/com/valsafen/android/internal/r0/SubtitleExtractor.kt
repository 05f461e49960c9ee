/*
 * Wraps a Media3 subtitle extractor chosen by content. The first sniff or read peeks up to
 * TtmlDetector.maxPeekLength bytes. It picks WebVTT when the data starts with a WebVTT header,
 * TTML when an XML tt root tag is found, and otherwise SubRip whenever the parser factory supports
 * it. An ExtractorOutput passed to init before that choice is held and handed to the chosen
 * extractor once. Later calls go to the cached extractor, and release clears both the choice and
 * any held output.
 */
package com.valsafen.android.internal.r0

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.text.SubtitleExtractor as Media3SubtitleExtractor
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.webvtt.WebvttParserUtil
import androidx.media3.common.Format
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput

internal class SubtitleExtractor(
    private val format: Format,
    private val subtitleParserFactory: SubtitleParser.Factory
) : Extractor {
    private var extractor: Extractor? = null
    private var output: ExtractorOutput? = null
    /**
     * Starts with a limit of 0, and its full array size is the peek length used by
     * resolveExtractor.
     */
    private val buffer: ParsableByteArray = ParsableByteArray(ByteArray(TtmlDetector.maxPeekLength), 0)

    fun detectSubtitleFormat(input: ParsableByteArray): Extractor? {
        val position = input.position

        // WebVTT
        val webVttFormat = format.buildUpon().setSampleMimeType("text/vtt").build()
        // isWebvttHeaderLine reads a line and moves the position, so each check restarts from the
        // saved position.
        input.setPosition(position)
        if (this.subtitleParserFactory.supportsFormat(webVttFormat)
            && WebvttParserUtil.isWebvttHeaderLine(input)) {
            return Media3SubtitleExtractor(this.subtitleParserFactory.create(webVttFormat), webVttFormat)
        }

        // TimedTextMarkupLanguage TTML
        val ttmlFormat = format.buildUpon().setSampleMimeType("application/ttml+xml").build()
        input.setPosition(position)
        if (this.subtitleParserFactory.supportsFormat(ttmlFormat)
            && TtmlDetector.hasTtRoot(input)) {
            return Media3SubtitleExtractor(this.subtitleParserFactory.create(ttmlFormat), ttmlFormat)
        }

        // SubRip SRT
        val srtFormat = format.buildUpon().setSampleMimeType("application/x-subrip").build()
        input.setPosition(position)
        // SubRip is the fallback with no content test, so any input reaches this branch when the
        // earlier checks fail.
        if (this.subtitleParserFactory.supportsFormat(srtFormat)) {
            return Media3SubtitleExtractor(this.subtitleParserFactory.create(srtFormat), srtFormat)
        }

        return null
    }

    fun resolveExtractor(input: ExtractorInput): Extractor? {
        // An extractor is already resolved, return immediately
        val value = extractor
        if (value != null) {
            return value
        }

        // Try to sniff what kind of subtitle we've got and return it
        buffer.setPosition(0)
        val length = input.peek(buffer.data, 0, buffer.capacity())
        // peek may return fewer bytes than requested, or -1 at end of input, which becomes a limit
        // of 0.
        buffer.setLimit(length.coerceAtLeast(0))
        // A null result is not cached, so the next sniff or read peeks again.
        this.extractor = detectSubtitleFormat(buffer)

        // Deliver any output/extractor that has been detected
        val result = this.extractor
        if (result != null) {
            val bufferedOutput = output
            if (bufferedOutput != null) {
                result.init(bufferedOutput)
                // Cleared so the held output is delivered only once.
                output = null
            }
        }

        return result
    }

    override fun sniff(input: ExtractorInput): Boolean {
        return resolveExtractor(input) != null
    }

    override fun init(output: ExtractorOutput) {
        val value = extractor
        if (value == null) {
            this.output = output
        } else {
            // Extractor is already sniffed, just initialize it with the provided output
            value.init(output)
        }
    }

    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int {
        // Throws IllegalStateException when no subtitle format matches.
        val value = checkNotNull(resolveExtractor(input))
        return value.read(input, seekPosition)
    }

    override fun seek(position: Long, timeUs: Long) {
        // Seeking before any sniff or read throws, since no extractor has been resolved yet.
        val value = checkNotNull(this.extractor)
        value.seek(position, timeUs)
    }

    override fun release() {
        this.extractor?.release()
        extractor = null
        output = null
    }

}
