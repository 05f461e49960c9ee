/*
 * Holds a serializable width and height pair, recorded under the serial name set by @SerialName.
 */
package com.valsafen.android.internal.hesp2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsafen.android.internal.hesp.Resolution")
data class Resolution(
    val width: Int,
    val height: Int,
)
