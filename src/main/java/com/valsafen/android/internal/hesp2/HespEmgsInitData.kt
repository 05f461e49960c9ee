/*
 * A serializable index and offset pair whose serial name uses the hesp package, not hesp2.
 */
package com.valsafen.android.internal.hesp2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsafen.android.internal.hesp.HespEmgsInitData")
data class HespEmgsInitData(val index: Long, val offset: Long)
