/*
 * Holds one caption track's channel number, language and optional label, serialized under the
 * fixed SerialName given below.
 */
package com.valsafen.android.internal.hesp2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsafen.android.internal.hesp.Caption")
data class Caption(
    val channel: Int,
    val language: String,
    val label: String?,
)
