package com.valsafen.android.internal.captions

import androidx.media3.common.Metadata
import androidx.media3.extractor.metadata.MetadataDecoder
import androidx.media3.extractor.metadata.MetadataInputBuffer
import com.valsafen.android.internal.cue.TimeCode
import com.valsafen.android.internal.cue.TimeCodeEntry

/**
 * Wrapper around [TimeCode] so it can be handled properly by the [MetadataDecoderRenderer]
 */
internal class TimecodeDecoder: MetadataDecoder {
    /**
     * Returns null when the input buffer has no data. Otherwise each buffer yields one
     * Metadata holding a single TimeCodeEntry.
     */
    override fun decode(inputBuffer: MetadataInputBuffer): Metadata? {
        val buffer = inputBuffer.data ?: return null
        val timeCode = TimeCode.decode(buffer)
        return Metadata(TimeCodeEntry(timeCode))
    }
}
