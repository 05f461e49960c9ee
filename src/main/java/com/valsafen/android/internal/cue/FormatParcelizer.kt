/*
 * Parcels a Format as a Bundle and rebuilds it from that Bundle.
 */
package com.valsafen.android.internal.cue

import android.os.Parcel
import androidx.media3.common.Format
import kotlinx.parcelize.Parceler

internal object FormatParcelizer : Parceler<Format> {

    override fun Format.write(parcel: Parcel, flags: Int) {
        parcel.writeBundle(toBundle())
    }

    /**
     * Uses Format's class loader; throws if the bundle is missing.
     */
    override fun create(parcel: Parcel): Format =
            Format.fromBundle(parcel.readBundle(Format::class.java.classLoader)!!)

}
