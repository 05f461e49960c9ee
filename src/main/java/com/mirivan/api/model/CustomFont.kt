/*
 * Holds one font record whose four required string fields map to JSON keys of the same names.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomFont(
    @Json(name = "id")
    val id: String,
    @Json(name = "family")
    val family: String,
    @Json(name = "style")
    val style: String,
    @Json(name = "file")
    val file: String
)
