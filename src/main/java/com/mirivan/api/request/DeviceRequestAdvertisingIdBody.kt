/*
 * Request body holding an optional advertising ID that is serialized as advertising_id.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DeviceRequestAdvertisingIdBody(
    @Json(name = "advertising_id") val advertisingId: String? = null,
)
