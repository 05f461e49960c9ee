package com.valsafen.android.internal.captions

import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.text.TextRenderer
import com.valsafen.android.internal.renderer.RendererWrapper

/**
 * Renders caption text samples.<br>
 * Under the covers it uses [TextRenderer] but with a [CeaDecoderFactory] that is aware of
 * media sample types for embedded captions.
 */
class CaptionTextRenderer(output: TextOutput, outputLooper: Looper) : RendererWrapper(
    TextRenderer(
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
        return if (format.sampleMimeType == "application/x-media3-cues") {
            RendererCapabilities.create(1)
        } else {
            super.supportsFormat(format)
        }
    }
}
