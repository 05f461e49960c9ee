package com.valsafen.android.internal.abr

import com.valsafen.android.api.abr.Abr

/** Hands the ABR settings of one player's ABR on to the next one's. */
internal object AbrContextHelper {
    fun copyFrom(target: Abr, source: Abr) {
        target.targetBuffer = source.targetBuffer
        target.setAbrStrategy(source.abrStrategy)
    }
}
