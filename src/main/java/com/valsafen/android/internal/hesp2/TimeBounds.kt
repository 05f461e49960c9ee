/*
 * Serializable time range whose start, end and scale all default to null, so each may be absent
 * from input.
 */
package com.valsafen.android.internal.hesp2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsafen.android.internal.hesp.TimeBounds")
data class TimeBounds(val startTime: Long? = null, val endTime: Long? = null, val scale: Int? = null)
