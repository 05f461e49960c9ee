/*
 * Generic response holding a required list of T and an optional next string.
 */
package com.mirivan.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass


@JsonClass(generateAdapter = true)
internal data class ListResponse<T>(
    @Json(name = "next")
    val next: String?,
    @Json(name = "results")
    val results: List<T>
)
