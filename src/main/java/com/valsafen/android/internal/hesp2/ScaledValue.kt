/*
 * Stores a number as an integer value divided by a scale, which defaults to 1.
 */
package com.valsafen.android.internal.hesp2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsafen.android.internal.hesp.ScaledValue")
data class ScaledValue(
    val value: Long,
    val scale: Int = 1
) {
    fun toNumber(): Double {
        // Divides in Double, so value 1500 with scale 1000 gives 1.5, and scale 0 gives infinity
        // or NaN.
        return value.toDouble() / scale
    }
}
