/*
 * Pairs an optional entity string with a required interval string, both under JSON keys of the
 * same names.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Display(
    @Json(name = "entity")
    val entity: String?,
    @Json(name = "interval")
    val interval: String
)
