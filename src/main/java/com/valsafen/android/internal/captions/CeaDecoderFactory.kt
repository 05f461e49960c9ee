package com.valsafen.android.internal.captions

import androidx.media3.common.Format
import androidx.media3.exoplayer.text.SubtitleDecoderFactory
import androidx.media3.extractor.text.SubtitleDecoder
import androidx.media3.extractor.text.cea.Cea608Decoder
import androidx.media3.extractor.text.cea.Cea708Decoder

/**
 * Decoder factory for decoding closed captions (CEA) based on their mime type
 */
internal object CeaDecoderFactory : SubtitleDecoderFactory {

    /**
     * Must accept exactly the MIME types listed in supportsFormat; any other type, including null,
     * ends in the exception below.
     */
    override fun createDecoder(format: Format): SubtitleDecoder {
        when (format.sampleMimeType) {
            "application/x-mp4-cea-608", "application/cea-608" -> {
                // The !! cannot fail here, because this branch only runs when format.sampleMimeType matched a
                // non-null literal.
                return Cea608Decoder(format.sampleMimeType!!, format.accessibilityChannel, 16000L)
            }
            "application/cea-708" -> {
                return Cea708Decoder(format.accessibilityChannel, format.initializationData)
            }
        }
        throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: ${format.sampleMimeType}")
    }

    /**
     * Keep this list in sync with the branches of createDecoder.
     */
    override fun supportsFormat(format: Format): Boolean {
        return format.sampleMimeType in listOf(
            "application/x-mp4-cea-608",
            "application/cea-608",
            "application/cea-708"
        )
    }
}
