/*
 * Carries the external id that is sent under the JSON key external_id.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "external_id")
    val externalId: String,
)
