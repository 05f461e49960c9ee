/*
 * Carries the application environment, payload and SKU that are serialized as JSON with snake_case
 * keys.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseValidationRequest(
    @Json(name = "app_env") val appEnv: String,
    @Json(name = "payload") val payload: String,
    @Json(name = "sku") val sku: String
)
