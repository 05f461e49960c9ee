/*
 * Serializable ad template data; clickThrough may be missing from input and then defaults to null.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.Serializable

@Serializable
internal data class GamTemplate(
    val image: String,
    val clickThrough: String? = null,
    val impression: String
)
