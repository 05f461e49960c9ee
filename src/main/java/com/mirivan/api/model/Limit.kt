package com.mirivan.api.model

import moshi.Json
import moshi.JsonClass

import app.entitlements.LimitEntity

/**
 * interval is required; entity may be missing or null.
 */
@JsonClass(generateAdapter = true)
internal data class Limit(
    @Json(name = "entity") val entity: LimitEntity?,
    @Json(name = "interval") val interval: String
){}
