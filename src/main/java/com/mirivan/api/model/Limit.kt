package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import flow.paywall.model.DurationUnit as LimitEntity

/**
 * interval is required; entity may be missing or null.
 */
@JsonClass(generateAdapter = true)
internal data class Limit(
    @Json(name = "entity") val entity: LimitEntity?,
    @Json(name = "interval") val interval: String
){}
