/*
 * Immutable record of one paywall event: a required action plus nullable campaign, paywall,
 * segment, SKU and purchase context. The last three fields default to null, so callers can leave
 * them out.
 */
package com.mirivan.paywall.model

import androidx.annotation.Keep
import com.mirivan.billing.NamiPurchase
import com.mirivan.paywall.NamiSKU

@Keep
data class NamiPaywallEvent(
    val action: NamiPaywallAction,
    val campaignId: String?,
    val campaignName: String?,
    val campaignType: String?,
    val campaignLabel: String?,
    val campaignUrl: String?,
    val paywallId: String?,
    val paywallName: String?,
    val componentChange: NamiPaywallComponentChange?,
    val segmentId: String?,
    val externalSegmentId: String?,
    val deeplinkUrl: String?,
    val sku: NamiSKU?,
    val purchaseError: String?,
    val purchases: List<NamiPurchase>?,
    val skus: List<NamiSKU>? = null,
    val videoMetadata: NamiPaywallEventVideoMetadata? = null,
    val timeSpentOnPaywall: Double? = null,
)
