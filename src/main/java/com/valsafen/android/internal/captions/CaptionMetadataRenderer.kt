package com.valsafen.android.internal.captions

import android.os.Looper
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import androidx.media3.exoplayer.metadata.MetadataOutput

/**
 * Metadata renderer that reports the text track type instead of the metadata track type.
 */
class CaptionMetadataRenderer(
    output: MetadataOutput,
    looper: Looper?,
    decoderFactory: MetadataDecoderFactory,
    outputMetadataEarly: Boolean
) : MetadataDecoderRenderer(output, looper, decoderFactory, outputMetadataEarly) {

    /**
     * 3 matches the text track type named in the class doc, so the cue renderer is grouped with
     * text tracks although it decodes metadata.
     */
    override fun getTrackType(): Int {
        return 3
    }
}
