/*
 * Wraps another metadata decoder factory so each decoded Metadata also carries the uid of a media
 * period. Factory holds the current mediaPeriodId, and every decoder it creates reads that field
 * when decoding, not when created. So a caller must set it before samples of a period are decoded,
 * and a change affects every decoder from that factory.
 */
package com.valsafen.android.internal.period

import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.extractor.metadata.MetadataDecoder
import androidx.media3.extractor.metadata.MetadataInputBuffer
import com.valsafen.android.internal.metadata.PeriodMetadata

/**
 * MetadataDecoder that adds the PeriodMetadata object to the Metadata.
 */
class PeriodMetadataDecoder private constructor(
        private val parent: Factory,
        private val decoder: MetadataDecoder
): MetadataDecoder {

    /**
     * Returns null when the wrapped decoder does, and adds nothing when no period is set.
     */
    override fun decode(inputBuffer: MetadataInputBuffer): Metadata? {
        val metadata = decoder.decode(inputBuffer) ?: return null
        // Appending builds a copy; the decoded Metadata itself is left as it was.
        return parent.mediaPeriodId?.let {
            metadata.copyWithAppendedEntries(PeriodMetadata(it.periodUid))
        } ?: metadata
    }

    class Factory(
            private val decoderFactory: MetadataDecoderFactory
    ): MetadataDecoderFactory {

        /**
         * Shared mutable state read on each decode; null means no entry is appended.
         */
        var mediaPeriodId: MediaSource.MediaPeriodId? = null

        override fun createDecoder(format: Format): PeriodMetadataDecoder =
                PeriodMetadataDecoder(
                        parent = this,
                        decoder = decoderFactory.createDecoder(format)
                )

        /**
         * Accepts exactly the formats the wrapped factory accepts.
         */
        override fun supportsFormat(format: Format): Boolean =
                decoderFactory.supportsFormat(format)

    }
}
