/*
 * Holds the five fields of an Amazon purchase validation request, each nullable and mapped by
 * @Json to a snake_case key; @JsonClass has Moshi use a generated adapter.
 */
package com.mirivan.api.request.amazon

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmazonPurchaseValidationRequest(
    @Json(name = "localized_price")
    val localizedPrice: String?,
    @Json(name = "marketplace_country")
    val marketplaceCountry: String?,
    @Json(name = "purchase_env")
    val purchaseEnv: String?,
    @Json(name = "receipt_id")
    val receiptId: String?,
    @Json(name = "user_id")
    val userId: String?
)
