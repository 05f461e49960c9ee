/*
 * Moshi-bound campaign record: id, name and rules are required, while the paywall IDs from
 * nami_triggered and user_initiated may be null.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Campaign(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "nami_triggered") val namiTriggeredPaywallId: String?,
    @Json(name = "rules") val rules: Rules,
    @Json(name = "user_initiated") val userInitiatedPaywallId: String?
)
