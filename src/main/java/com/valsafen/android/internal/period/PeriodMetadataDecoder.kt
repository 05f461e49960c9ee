package com.valsafen.android.internal.period

import androidx.media3.common.Format
import androidx.media3.common.Metadata

/**
 * MetadataDecoder that adds the PeriodMetadata object to the Metadata.
 */
internal class PeriodMetadataDecoder private constructor(
        private val parent: Factory,
        private val decoder: x3.a_2
): x3.a_2 {

    /**
     * Returns null when the wrapped decoder does; appends a PeriodMetadata entry only while the
     * factory's mediaPeriodId is set.
     */
    override fun decode(inputBuffer: x3.b_2): Metadata? {
        val metadata = decoder.decode(inputBuffer) ?: return null
        return parent.mediaPeriodId?.let {
            metadata.copyWithAppendedEntries(PeriodMetadata(it.a))
        } ?: metadata
    }

    class Factory(
            private val decoderFactory: c3.a_2
    ): c3.a_2 {

        /**
         * Read at decode time, so every decoder from this factory sees the latest value.
         */
        var mediaPeriodId: g3.D_2.b_2? = null

        override fun createDecoder(format: Format): PeriodMetadataDecoder =
                PeriodMetadataDecoder(
                        parent = this,
                        decoder = decoderFactory.createDecoder(format)
                )

        override fun supportsFormat(format: Format): Boolean =
                decoderFactory.supportsFormat(format)

    }
}
