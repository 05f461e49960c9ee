package com.valsafen.android.internal.r0

import androidx.media3.common.Format
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput

/**
 * For providing an unknown subtitle track for on-the-fly injected subtitles to be paired with.
 */
internal class UnknownSubtitleExtractor(private val format: Format) : Extractor {
    override fun sniff(input: ExtractorInput): Boolean {
        return true
    }

    /**
     * Declares one text track and ends track setup at once, so the track exists even though no
     * samples are ever written.
     */
    override fun init(output: ExtractorOutput) {
        // Track type 3 is a text track
        val track: TrackOutput = output.track(0, 3)
        output.seekMap(SeekMap.Unseekable(-9223372036854775807L))
        output.endTracks()
        track.format(
            format.buildUpon()
                .setSampleMimeType("text/x-unknown")
                .setCodecs(format.sampleMimeType)
                .build()
        )
    }

    /**
     * Returns -1 only when skipping reaches the end of input. Otherwise it returns 0 so reading
     * continues.
     */
    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int {
        // Skip all input, no samples are written to the output
        return if (input.skip(Int.MAX_VALUE) == -1) -1 else 0
    }

    override fun seek(position: Long, timeUs: Long) {
    }

    override fun release() {
    }
}
