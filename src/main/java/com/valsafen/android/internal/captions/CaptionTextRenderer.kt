package com.valsafen.android.internal.captions

import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.exoplayer.RendererCapabilities
import j3.h_2
import j3.i_2

/**
 * Renders caption text samples.<br>
 * Under the covers it uses [i_2] but with a [CeaDecoderFactory] that is aware of
 * media sample types for embedded captions.
 */
class CaptionTextRenderer(output: h_2, outputLooper: Looper) : ForwardingRenderer(
    i_2(
        output,
        outputLooper,
        CeaDecoderFactory
    )
) {
    /**
     * Media3 cue samples get a fixed support level from this renderer instead of the wrapped
     * renderer's answer. Every other type is decided by the wrapped renderer, and so by
     * CeaDecoderFactory.
     */
    override fun supportsFormat(format: Format): Int {
        return if (format.o == "application/x-media3-cues") {
            RendererCapabilities.create(1)
        } else {
            super.supportsFormat(format)
        }
    }
}
