/*
 * Holds one paywall product group read from JSON: an optional id and product list, and a required
 * ref.
 */
package com.mirivan.api.model.paywall

import com.mirivan.api.model.PaywallSKU
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductGroup(
    @Json(name = "id") val id: String?,
    @Json(name = "products") val products: List<PaywallSKU>?,
    @Json(name = "ref") val ref: String
)
