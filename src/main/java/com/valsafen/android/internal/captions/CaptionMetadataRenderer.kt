package com.valsafen.android.internal.captions

import android.os.Looper
import c3.a_2
import c3.b_2

/**
 * Metadata renderer that reports the text track type instead of the metadata track type.
 */
class CaptionMetadataRenderer(
    output: b_2,
    looper: Looper?,
    decoderFactory: a_2,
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
