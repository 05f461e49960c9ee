/*
 * Turns Media3 cue samples into metadata: each decoder decodes the sample bytes into a
 * CuesWithTiming and wraps it in a CueEntry together with the Format of the track it came from.
 * The nested Factory plugs this into a metadata renderer, accepting only tracks whose sample MIME
 * type is the Media3 cues type.
 */
package com.valsafen.android.internal.cue

import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import androidx.media3.extractor.metadata.MetadataDecoder
import androidx.media3.extractor.metadata.MetadataInputBuffer
import androidx.media3.extractor.metadata.SimpleMetadataDecoder
import java.nio.ByteBuffer

/**
 * MetadataDecoder to decode lists of Cues as a single CueEntry.
 */
internal class CueDecoder(val format: Format) : SimpleMetadataDecoder() {

    /**
     * The Media3 text decoder that does the actual byte parsing; one per instance, created with
     * the track's format.
     */
    private val cueDecoder = androidx.media3.extractor.text.CueDecoder()

    /**
     * Reads through buffer.array(), so the buffer must be backed by an accessible array, starting
     * at its current position.
     */
    override fun decode(inputBuffer: MetadataInputBuffer, buffer: ByteBuffer): Metadata {
        val timeUs: Long = inputBuffer.timeUs
        // The sample time is passed as the cue start time, so the cues and the Metadata share one
        // timestamp.
        val cue = cueDecoder.decode(
            timeUs,
            buffer.array(),
            buffer.position(),
            buffer.limit()
        )
        return Metadata(timeUs, CueEntry(cue, format))
    }

    /**
     * Stateless, so a single instance serves every renderer.
     */
    internal object Factory : MetadataDecoderFactory {
        override fun createDecoder(format: Format): MetadataDecoder =
            CueDecoder(format)

        override fun supportsFormat(format: Format): Boolean =
            MimeTypes.APPLICATION_MEDIA3_CUES == format.sampleMimeType
    }
}
