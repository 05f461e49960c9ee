/*
 * A serializable holder for a required default size string, with optional phone and tv values that
 * may be null.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.Serializable

@Serializable
data class SizeConfiguration(
    val default: String,
    val phone: String?,
    val tv: String?,
)
