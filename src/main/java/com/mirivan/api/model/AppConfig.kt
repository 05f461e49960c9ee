package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Config for an app that is registered with the platform
 * @param id The platform's ID of the app
 * @param marketplaceAppId The ID of this app in the platform marketplace store
 * @param capabilities The set of capabilities set for this app
 */
@JsonClass(generateAdapter = true)
internal data class AppConfig(
    @Json(name = "id") val id: String,
    @Json(name = "marketplace_app_id") val marketplaceAppId: String,
    @Json(name = "capabilities") val capabilities: List<String> = emptyList(),
    @Json(name = "campaign_cache_ttl") val campaignCacheTTL: Int? = null
)
