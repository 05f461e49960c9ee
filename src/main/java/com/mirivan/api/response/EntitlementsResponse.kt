/*
 * Wraps the required list of Entitlement values found under the JSON key results.
 */
package com.mirivan.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.mirivan.api.model.Entitlement

@JsonClass(generateAdapter = true)
internal data class EntitlementsResponse(
    @Json(name = "results")
    val results: List<Entitlement>
)
