/*
 * Carries eight nullable fields of an Amazon transaction request, each bound by @Json to its JSON
 * key, such as impression for impressionId; @JsonClass(generateAdapter = true) has Moshi use a
 * generated adapter for it.
 */
package com.mirivan.api.request.amazon

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmazonTransactionRequest(
    @Json(name = "impression")
    val impressionId: String?,
    @Json(name = "sku")
    val sku: String?,
    @Json(name = "localized_price")
    val localizedPrice: String?,
    @Json(name = "marketplace_country")
    val marketplaceCountry: String?,
    @Json(name = "marketplace_user_id")
    val marketplaceUserId: String?,
    @Json(name = "source")
    val source: String?,
    @Json(name = "purchase_env")
    val purchaseEnv: String?,
    @Json(name = "receipt_id")
    val receiptId: String?
)
