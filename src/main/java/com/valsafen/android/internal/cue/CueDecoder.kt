package com.valsafen.android.internal.cue

import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import java.nio.ByteBuffer

/**
 * MetadataDecoder to decode lists of Cues as a single CueEntry.
 */
internal class CueDecoder(val format: Format) : x3.c_2() {

    private val cueDecoder = L3.b_2()

    /**
     * buffer.array() throws for buffers without an accessible backing array, such as direct
     * buffers.
     */
    override fun decode(inputBuffer: x3.b_2, buffer: ByteBuffer): Metadata {
        val timeUs: Long = inputBuffer.n
        val cue = cueDecoder.a(
            timeUs,
            buffer.array(),
            buffer.position(),
            buffer.limit()
        )
        // The sample time serves as the Metadata presentation time.
        return Metadata(timeUs, CueEntry(cue, format))
    }

    internal object Factory : c3.a_2 {
        override fun createDecoder(format: Format): x3.a_2 =
            CueDecoder(format)

        /**
         * Only samples with the Media3 cues MIME type are handled.
         */
        override fun supportsFormat(format: Format): Boolean =
            MimeTypes.APPLICATION_MEDIA3_CUES == format.sampleMimeType
    }
}
