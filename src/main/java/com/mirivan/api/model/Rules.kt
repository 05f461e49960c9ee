/*
 * Holds the optional display and limit settings; either may be null.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Rules(
    @Json(name = "display") val display: Display?,
    @Json(name = "limit") val limit: Limit?
)
