/*
 * Holds a required string id; @Keep preserves it through code shrinking.
 */
package com.mirivan.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

@JsonClass(generateAdapter = true)
@Keep
internal data class IdResponse(
    @Json(name = "id")
    val id: String
)
