/*
 * Data class for a JSON object holding an optional entity and a required interval string.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import flow.paywall.model.DurationUnit

@JsonClass(generateAdapter = true)
internal data class Limit(
    @Json(name = "entity") val entity: DurationUnit?,
    @Json(name = "interval") val interval: String
){}
