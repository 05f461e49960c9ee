/*
 * Holds four optional edge offsets, all null by default, written by PositionSerializer under their
 * own names.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.Serializable

@Serializable(with = PositionSerializer::class)
internal data class Position(val left: Double? = null, val top: Double? = null, val right: Double? = null, val bottom: Double? = null) {
    companion object
}
