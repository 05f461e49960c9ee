package com.valsafen.android.internal.common

import java.util.Base64

/**
 * Text encodings for what the player stores or sends: [http] for data in requests and the licence
 * cache, [local] for keys kept on the device. Both are Base64 of UTF-8; input that doesn't decode
 * gives an empty string.
 */
class HttpEncoder private constructor(
    private val encoder: Base64.Encoder,
    private val decoder: Base64.Decoder
) {
    fun encode(text: String?): String = encoder.encodeToString((text ?: "").toByteArray(Charsets.UTF_8))

    fun decode(encoded: String): String = try {
        String(decoder.decode(encoded.trim()), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        ""
    }

    companion object {
        @JvmField val http = HttpEncoder(Base64.getUrlEncoder().withoutPadding(), Base64.getUrlDecoder())
        @JvmField val local = HttpEncoder(Base64.getEncoder(), Base64.getDecoder())
    }
}
