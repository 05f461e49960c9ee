/*
 * Holds an ad unit string and a size configuration, written by GamPropertiesSerializer under the
 * keys iu and sz.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.Serializable

@Serializable(with = GamPropertiesSerializer::class)
internal data class GamProperties(val adUnit: String, val adSize: SizeConfiguration) {
    override fun toString(): String = "GamProperties(iu=$adUnit, sz=$adSize)"

    companion object
}
