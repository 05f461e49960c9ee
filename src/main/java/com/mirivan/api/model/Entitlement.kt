/*
 * Describes one entitlement; the JSON key entitlement_ref_id maps to referenceId, and only
 * description may be null.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Entitlement(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "description")
    val description: String?,
    @Json(name = "entitlement_ref_id")
    val referenceId: String
)
