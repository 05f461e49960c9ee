/*
 * Serializable scheme and URL pair whose fixed serial name replaces this class's own qualified
 * name.
 */
package com.valsafen.android.internal.hesp2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsafen.android.internal.hesp.TimeSource")
data class TimeSource(
    val scheme: String,
    val url: String
)
