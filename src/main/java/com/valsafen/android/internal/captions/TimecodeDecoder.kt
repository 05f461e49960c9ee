package com.valsafen.android.internal.captions

import androidx.media3.common.Metadata
import com.valsafen.android.internal.cue.TimeCode
import com.valsafen.android.internal.cue.TimeCodeEntry

/**
 * Wrapper around [TimeCode] so it can be handled properly by the [MetadataDecoderRenderer]
 */
internal class TimecodeDecoder: x3.a_2 {
    /**
     * Returns null when the input buffer has no data in l. Otherwise each buffer yields one
     * Metadata holding a single TimeCodeEntry.
     */
    override fun decode(inputBuffer: x3.b_2): Metadata? {
        val buffer = inputBuffer.l ?: return null
        val timeCode = TimeCode.decode(buffer)
        return Metadata(TimeCodeEntry(timeCode))
    }
}
