/*
 * Holds a nullable id field that defaults to null when absent.
 */
package com.mirivan.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass


@JsonClass(generateAdapter = true)
internal data class CreateDeviceResponse(
    @Json(name = "id")
    val id: String? = null
)
