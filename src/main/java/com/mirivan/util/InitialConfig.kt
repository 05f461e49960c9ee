package com.mirivan.util

import Rb.g_2
import Rb.i_2
import com.mirivan.api.model.AppConfig
import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.SKU
import app.entitlements.Paywall2

/**
 * Every field is nullable, so a key missing from the payload leaves that field null.
 */
@i_2(generateAdapter = true)
internal data class InitialConfig(
    @g_2(name = "platform_config") val appConfig: AppConfig?,
    @g_2(name = "campaign_rules") val campaigns: List<CampaignRule>?,
    @g_2(name = "paywalls") val paywalls: List<Paywall2>?,
    @g_2(name = "products") val products: List<SKU>?,
)
