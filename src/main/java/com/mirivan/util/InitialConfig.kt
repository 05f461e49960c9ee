/*
 * Top-level configuration payload read from JSON. Every field is nullable, so a missing key yields
 * null rather than failing the whole parse.
 */
package com.mirivan.util

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.mirivan.api.model.AppConfig
import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.SKU
import common.Paywall

@JsonClass(generateAdapter = true)
internal data class InitialConfig(
    @Json(name = "platform_config") val appConfig: AppConfig?,
    @Json(name = "campaign_rules") val campaigns: List<CampaignRule>?,
    @Json(name = "paywalls") val paywalls: List<Paywall>?,
    @Json(name = "products") val products: List<SKU>?,
)
