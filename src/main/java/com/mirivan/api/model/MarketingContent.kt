/*
 * Holds optional body and title strings plus an extra_data map from string keys to arbitrary JSON
 * values.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MarketingContent(
    @Json(name = "body") val body: String?,
    @Json(name = "title")val title: String?,
    @Json(name = "extra_data") val extraData: Map<String, Any>?,
){}
