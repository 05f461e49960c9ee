/*
 * Turns WebVTT text into a Subtitle: the text is encoded to bytes, Media3's parser hands back
 * timed groups of cues, and each cue becomes a TimedCueData with its group's start and end.
 */
package com.valsafen.android.internal.webvtt

import android.text.SpannableString
import androidx.media3.common.ParserException
import androidx.media3.extractor.text.SubtitleParser.OutputOptions
import androidx.media3.extractor.text.webvtt.WebvttParser
import com.valsafen.android.internal.subtitle.Subtitle
import com.valsafen.android.internal.subtitle.SubtitleParser
import java.io.IOException

/** Parses a WebVTT file through Media3's WebVTT parser; cues are numbered in file order from 1. */
class WebVttParser : SubtitleParser {
    @Throws(IOException::class)
    override fun parse(text: String, styled: Boolean): Subtitle {
        val cues = mutableListOf<TimedCueData>()
        val bytes = text.toByteArray()
        try {
            WebvttParser().parse(bytes, 0, bytes.size, OutputOptions.allCues()) { timed ->
                for (cue in timed.cues) {
                    val cueText = cue.text?.let { if (styled) SpannableString(it) else it.toString() }
                    // Ids follow the list's size, so the third cue added gets 3 whatever group it
                    // came from.
                    cues += TimedCueData(cues.size + 1, cueText, timed.startTimeUs, timed.endTimeUs)
                }
            }
        } catch (e: IllegalArgumentException) {
            // The parser's IllegalArgumentException is rethrown as a malformed-container
            // ParserException.
            throw ParserException.createForMalformedContainer(e.message, e)
        }
        return Subtitle(cues)
    }
}
