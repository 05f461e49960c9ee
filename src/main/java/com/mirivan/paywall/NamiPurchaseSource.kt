/*
 * Enum naming where a purchase came from: a campaign, the marketplace, or unknown.
 */
package com.mirivan.paywall

import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

/**
 * With generateAdapter false, Moshi generates no adapter for this enum.
 */
@JsonClass(generateAdapter = false)
@Keep
enum class NamiPurchaseSource {
    CAMPAIGN,
    MARKETPLACE,
    UNKNOWN
}
