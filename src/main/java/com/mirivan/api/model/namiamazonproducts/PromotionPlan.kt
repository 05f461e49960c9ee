/*
 * Holds one promotion's price period, price and cycle count, mapped to JSON by Moshi.
 */
package com.mirivan.api.model.namiamazonproducts

import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = true)
data class PromotionPlan(
  val promotionPricePeriod: String,
  val promotionPrice: String,
  val promotionPriceCycles: Int
)
