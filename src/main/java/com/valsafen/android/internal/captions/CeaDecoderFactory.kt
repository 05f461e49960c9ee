package com.valsafen.android.internal.captions

import L3.l_2
import M3.a_2
import M3.c_2
import androidx.media3.common.Format
import j3.g_2

/**
 * Decoder factory for decoding closed captions (CEA) based on their mime type
 */
internal object CeaDecoderFactory : g_2 {

    /**
     * Must accept exactly the MIME types listed in supportsFormat; any other type, including null,
     * ends in the exception below.
     */
    override fun createDecoder(format: Format): l_2 {
        when (format.o) {
            "application/x-mp4-cea-608", "application/cea-608" -> {
                // The !! cannot fail here, because this branch only runs when format.o matched a
                // non-null literal.
                return a_2(format.o!!, format.J, 16000L)
            }
            "application/cea-708" -> {
                return c_2(format.J, format.r)
            }
        }
        throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: ${format.o}")
    }

    /**
     * Keep this list in sync with the branches of createDecoder.
     */
    override fun supportsFormat(format: Format): Boolean {
        return format.o in listOf(
            "application/x-mp4-cea-608",
            "application/cea-608",
            "application/cea-708"
        )
    }
}
