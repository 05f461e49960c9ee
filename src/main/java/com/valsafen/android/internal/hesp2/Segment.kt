/*
 * Serializable segment record whose fixed serial name keeps its encoded form stable if the class
 * moves.
 */
package com.valsafen.android.internal.hesp2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsafen.android.internal.hesp.Segment")
data class Segment(val id: Int, val timeBounds: String? = null)
