/*
 * Moshi-bound entitlement record; only referenceId, read from entitlement_ref_id, is required,
 * while description defaults to null.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ActiveEntitlement(
    @Json(name = "name") val name: String?,
    @Json(name = "description") val description: String? = null,
    @Json(name = "entitlement_ref_id") val referenceId: String
)
