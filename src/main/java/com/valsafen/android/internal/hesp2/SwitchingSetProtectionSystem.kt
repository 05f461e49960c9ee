/*
 * Serializable entry that names a protection scheme by schemeId, with an optional pssh string that
 * is null when absent.
 */
package com.valsafen.android.internal.hesp2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsafen.android.internal.hesp.SwitchingSetProtectionSystem")
internal data class SwitchingSetProtectionSystem(
    val pssh: String? = null,
    val schemeId: String
)
