package com.valsafen.android.internal.cue

import android.os.Parcel
import kotlinx.parcelize.Parceler

/**
 * Parcelizer for a list of Media3 Cues (_with timings_).
 */
internal object CueParcelizer : Parceler<L3.e_2> {

    /**
     * Writes the time first, then the bytes; create reads them back in that order.
     */
    override fun L3.e_2.write(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(b)
            // Encode the cues to bytes
            writeByteArray(L3.d_2().a(a, c))
        }
    }

    override fun create(parcel: Parcel): L3.e_2 {
        val timeUs = parcel.readLong()
        // Throws if the parcel holds a null array.
        val bytes = parcel.createByteArray()!!
        return L3.b_2().a(timeUs, bytes, 0, bytes.size)
    }

}
