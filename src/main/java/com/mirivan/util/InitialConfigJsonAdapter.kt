package com.mirivan.util

import Rb.h_2
import Rb.m_2
import Rb.r_2
import Rb.u_2
import Rb.y_2
import app.entitlements.Paywall2
import com.mirivan.api.model.AppConfig
import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.SKU

internal class InitialConfigJsonAdapter(moshi: u_2) : h_2<InitialConfig>() {
    /**
     * The position of each name here is the number matched in b, so keep this order in step with
     * those branches.
     */
    private val options: m_2.a_2 = m_2.a_2.a("platform_config",
            "campaign_rules", "paywalls", "products")

    private val appConfigAdapter: h_2<AppConfig?> =
            moshi.adapter(AppConfig::class.java, emptySet(), "appConfig")

    private val campaignsAdapter: h_2<List<CampaignRule>?> =
            moshi.adapter(y_2.j(List::class.java, CampaignRule::class.java),
                    emptySet(), "campaigns")

    private val paywallsAdapter: h_2<List<Paywall2>?> =
            moshi.adapter(y_2.j(List::class.java, Paywall2::class.java),
                    emptySet(), "paywalls")

    private val productsAdapter: h_2<List<SKU>?> =
            moshi.adapter(y_2.j(List::class.java, SKU::class.java), emptySet(),
                    "products")

    /**
     * Keys may come in any order, and a key seen twice keeps its last value.
     */
    public override fun b(reader: m_2): InitialConfig? {
        var appConfig: AppConfig? = null
        var campaigns: List<CampaignRule>? = null
        var paywalls: List<Paywall2>? = null
        var products: List<SKU>? = null
        reader.c()
        while (reader.h()) {
            when (reader.e0(options)) {
                0 -> appConfig = appConfigAdapter.b(reader)
                1 -> campaigns = campaignsAdapter.b(reader)
                2 -> paywalls = paywallsAdapter.b(reader)
                3 -> products = productsAdapter.b(reader)
                -1 -> {
                    reader.s0()
                    reader.C0()
                }
            }
        }
        reader.e()
        // No field is required, so an absent key leaves its field null.
        return InitialConfig(
                appConfig = appConfig,
                campaigns = campaigns,
                paywalls = paywalls,
                products = products
                )
    }

    public override fun j(writer: r_2, value_: InitialConfig?) {
        // Only a null top-level value is rejected. Null fields go on to their own adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, even when a field is null.
        writer.d()
        writer.m("platform_config")
        appConfigAdapter.j(writer, value_.appConfig)
        writer.m("campaign_rules")
        campaignsAdapter.j(writer, value_.campaigns)
        writer.m("paywalls")
        paywallsAdapter.j(writer, value_.paywalls)
        writer.m("products")
        productsAdapter.j(writer, value_.products)
        writer.j()
    }

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("InitialConfig").append(')')
    }
}
