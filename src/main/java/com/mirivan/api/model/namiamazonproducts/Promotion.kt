/*
 * Holds one promotion: a required type string and an optional list of plans.
 */
package com.mirivan.api.model.namiamazonproducts

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Promotion(
    val promotionType: String,
    val promotionPlans: List<PromotionPlan>?
)
