/*
 * Holds a protection type together with the list of protection systems that apply to it.
 */
package com.valsafen.android.internal.hesp2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoded input omits the type, it defaults to "cbcs".
 */
@Serializable
@SerialName("com.valsafen.android.internal.hesp.SwitchingSetProtection")
internal data class SwitchingSetProtection(
    val type: String = "cbcs",
    val systems: List<SwitchingSetProtectionSystem>
)
