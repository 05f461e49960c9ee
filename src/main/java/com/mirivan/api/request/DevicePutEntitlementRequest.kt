/*
 * Request body whose JSON object carries the device's current active entitlements list.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DevicePutEntitlementRequest(
    @Json(name = "active_entitlements") val activeEntitlements: List<NamiEntitlementInfo>,
)
