/*
 * Holds the paywall display flags and the scrollable region size as an immutable value parsed from
 * JSON. Each @Json name gives the wire key, and @Keep stops shrinking tools from removing or
 * renaming the class.
 */
package com.mirivan.paywall

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PaywallDisplayOptions(
    @Json(name = "allow_closing")
    val allowClosing: Boolean,
    @Json(name = "restore_control")
    val restoreControl: Boolean,
    @Json(name = "sign_in_control")
    val signInControl: Boolean,
    @Json(name = "use_bottom_overlay")
    val useBottomOverlay: Boolean,
    @Json(name = "scrollable_region_size")
    val scrollableRegionSize: String,
    @Json(name = "show_nami_purchase_success_message")
    val shouldShowNamiPurchaseSuccessMessage: Boolean,
    @Json(name = "skus_in_scrollable_region")
    val showSkusInScrollableRegion: Boolean,
)
