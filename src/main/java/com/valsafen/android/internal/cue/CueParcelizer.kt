package com.valsafen.android.internal.cue

import android.os.Parcel
import androidx.media3.extractor.text.CueDecoder
import androidx.media3.extractor.text.CueEncoder
import androidx.media3.extractor.text.CuesWithTiming
import kotlinx.parcelize.Parceler

/**
 * Parcelizer for a list of Media3 Cues (_with timings_).
 */
internal object CueParcelizer : Parceler<CuesWithTiming> {

    override fun CuesWithTiming.write(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(startTimeUs)
            // Encode the cues to bytes
            writeByteArray(CueEncoder().encode(cues, durationUs))
        }
    }

    /**
     * Reads the same order write used: the start time, then the encoded bytes; the duration comes
     * back from inside those bytes.
     */
    override fun create(parcel: Parcel): CuesWithTiming {
        val timeUs = parcel.readLong()
        // Throws if no byte array was written.
        val bytes = parcel.createByteArray()!!
        // A fresh decoder per call.
        return CueDecoder().decode(timeUs, bytes, 0, bytes.size)
    }

}
