package com.valsafen.android.internal.captions

import android.content.Context
import android.os.Looper
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.text.TextOutput
import com.valsafen.android.internal.cue.CueDecoder
import com.valsafen.android.internal.renderer.TimecodeDecoderFactory

/**
 * Renderers factory to handle caption sample formats using the following renderers:
 * - metadata renderers for cues and timecodes provided by per-segment metadata using custom decoders
 * - a text renderer for CEA-608/708 formats and Media3 cues
 */
internal class CaptionsRenderersFactory(
    context: Context,
    private val outputMetadataEarly: Boolean = false
) : DefaultRenderersFactory(context) {

    /**
     * Super is not called, so these two renderers are the only metadata renderers this factory
     * builds. The cue renderer is added first, then the timecode renderer. Both share the same
     * output and looper.
     */
    public override fun buildMetadataRenderers(
        context: Context,
        output: MetadataOutput,
        outputLooper: Looper,
        rendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        // This is used to display cues provided by per-segment metadata
        out.add(
            CaptionMetadataRenderer(
                output,
                outputLooper,
                CueDecoder.Factory,
                outputMetadataEarly
            )
        )
        // This is used to display timecode cues provided by per-segment metadata
        out.add(
            MetadataDecoderRenderer(
                output,
                outputLooper,
                TimecodeDecoderFactory(),
                outputMetadataEarly
            )
        )
    }

    /**
     * Super is not called here either, so CaptionTextRenderer is the only text renderer built. It
     * covers CEA-608/708 and Media3 cues through CeaDecoderFactory.
     */
    public override fun buildTextRenderers(
        context: Context,
        output: TextOutput,
        outputLooper: Looper,
        rendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        // This is used to display CEA-608 & 708 cues and Media3 cues
        out.add(CaptionTextRenderer(output, outputLooper))
    }
}
