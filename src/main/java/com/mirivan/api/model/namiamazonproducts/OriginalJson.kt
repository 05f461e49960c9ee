/*
 * Holds one product record parsed from JSON: required String fields, a coin amount that defaults
 * to 0, and an optional trial period and promotions.
 */
package com.mirivan.api.model.namiamazonproducts

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class OriginalJson(
    val sku: String,
    val productType: String,
    val description: String,
    val price: String,
    val smallIconUrl: String,
    val title: String,
    val coinsRewardsAmount: Int? = 0,
    val subscriptionPeriod: String,
    val freeTrialPeriod: String? = null,
    val promotions: List<Promotion>?,
)
