package com.valsafen.android.internal.captions

import androidx.media3.common.Format
import c3.a_2

/**
 * Metadata decoder factory that creates a [TimecodeDecoder] for the timecode mime type.
 *
 * [supportsFormat] returns true for the timecode mime type; all other formats are handled by
 * the default factory.
 */
internal class TimecodeDecoderFactory : a_2 {
    private val defaultFactory: a_2 = a_2.a

    /**
     * Only the timecode type gets a TimecodeDecoder. Every other format, and the support check
     * below, goes to defaultFactory, so the default decoders stay available.
     */
    override fun createDecoder(format: Format): x3.a_2 {
        return if (format.o == "application/timecode") {
            TimecodeDecoder()
        } else defaultFactory.createDecoder(format)
    }

    override fun supportsFormat(format: Format): Boolean {
        return if (format.o == "application/timecode") {
            true
        } else defaultFactory.supportsFormat(format)
    }
}
