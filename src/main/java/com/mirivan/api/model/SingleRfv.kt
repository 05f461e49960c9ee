/*
 * Holds one entry of RfvData's "data" list. The JSON keys r, f and v map to recency, frequency and
 * volume, and type holds a TrackingEvent.
 */
package com.mirivan.api.model

import com.mirivan.api.request.ExternalIdentifier
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import flow.paywall.model.TrackingEvent

/**
 * version and platform default to "1.1.0" and "android" when a Kotlin call omits them; externalIds
 * is the only nullable property.
 */
@JsonClass(generateAdapter = true)
internal data class SingleRfv(
    @Json(name = "version") val version: String = "1.1.0",
    @Json(name = "platform") val platform: String = "android",
    @Json(name = "developer_label") val developerLabel: List<String>,
    @Json(name = "metric_name") val metricName: String,
    @Json(name = "screen_controller_names") val screenNames: List<String>,
    @Json(name = "timestamp") val timestamps: List<String>,
    @Json(name = "r") val recency: Recency,
    @Json(name = "f") val frequency: Frequency,
    @Json(name = "v") val volume: List<Long>,
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "type") val type: TrackingEvent,
    @Json(name = "app_env") val appEnvironment: String,
    @Json(name = "external_identifier") val externalIds: List<ExternalIdentifier>?
)
