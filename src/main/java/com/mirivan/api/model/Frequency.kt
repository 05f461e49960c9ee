/*
 * Holds a required list of lists of longs named sum, an optional average list defaulting to null,
 * and a version defaulting to "1.0.0".
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Frequency(
    @Json(name = "sum")
    val sum: List<List<Long>>,
    @Json(name = "avg")
    val average: List<List<Long>>? = null,
    @Json(name = "version")
    val version: String = "1.0.0"
)
