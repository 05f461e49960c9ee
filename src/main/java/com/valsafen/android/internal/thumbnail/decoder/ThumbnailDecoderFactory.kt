package com.valsafen.android.internal.thumbnail.decoder

import androidx.media3.exoplayer.metadata.MetadataDecoderFactory
import com.valsafen.android.internal.cue.CueDecoder

/**
 * Decodes the samples of a thumbnails track (WebVTT thumbnails arrive as Media3 cue samples) into cue
 * entries, which the content player hands to the text track of the same format.
 */
internal object ThumbnailDecoderFactory : MetadataDecoderFactory by CueDecoder.Factory
