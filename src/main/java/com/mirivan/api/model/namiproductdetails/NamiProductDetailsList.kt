/*
 * Wraps a list of NamiProductDetails stored under the JSON key product_details.
 */
package com.mirivan.api.model.namiproductdetails

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
public data class NamiProductDetailsList(
  @Json(name = "product_details")
  public val productDetails: List<NamiProductDetails>,
)
