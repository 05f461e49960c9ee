/*
 * Wraps a list of free-form slide maps, which are read from the JSON key carouselName.
 */
package com.mirivan.api.model.paywall

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Slide(
    @Json(name = "carouselName") val slides: List<Map<String, Any?>>?
)
