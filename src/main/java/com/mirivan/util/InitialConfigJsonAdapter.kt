/*
 * Moshi adapter that reads and writes InitialConfig as a JSON object with four snake_case keys.
 * Each key is handed to a nested adapter, which is fetched once from the Moshi instance when the
 * adapter is built, so no per-call state is kept between reads or writes. Reading matches key
 * names by index against a fixed option table. Writing emits the keys in that same order.
 */
package com.mirivan.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import common.Paywall
import com.mirivan.api.model.AppConfig
import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.SKU

internal class InitialConfigJsonAdapter(moshi: Moshi) : JsonAdapter<InitialConfig>() {
    /**
     * Indexes 0 to 3 follow this order, and the when in fromJson relies on it. Reordering here
     * without changing the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("platform_config",
            "campaign_rules", "paywalls", "products")

    private val appConfigAdapter: JsonAdapter<AppConfig?> =
            moshi.adapter(AppConfig::class.java, emptySet(), "appConfig")

    /**
     * List types are built with Types.newParameterizedType because List<CampaignRule> has its
     * element type erased at runtime.
     */
    private val campaignsAdapter: JsonAdapter<List<CampaignRule>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CampaignRule::class.java),
                    emptySet(), "campaigns")

    private val paywallsAdapter: JsonAdapter<List<Paywall>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Paywall::class.java),
                    emptySet(), "paywalls")

    private val productsAdapter: JsonAdapter<List<SKU>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SKU::class.java), emptySet(),
                    "products")

    public override fun fromJson(reader: JsonReader): InitialConfig? {
        // Every local starts as null, so a key absent from the input leaves its property null in
        // the result.
        var appConfig: AppConfig? = null
        var campaigns: List<CampaignRule>? = null
        var paywalls: List<Paywall>? = null
        var products: List<SKU>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for a name not in the table. If a key
            // repeats, the last value read overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> appConfig = appConfigAdapter.fromJson(reader)
                1 -> campaigns = campaignsAdapter.fromJson(reader)
                2 -> paywalls = paywallsAdapter.fromJson(reader)
                3 -> products = productsAdapter.fromJson(reader)
                -1 -> {
                    // Both the unknown name and its entire value, nested objects included, are
                    // skipped so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InitialConfig(
                appConfig = appConfig,
                campaigns = campaigns,
                paywalls = paywalls,
                products = products
                )
    }

    public override fun toJson(writer: JsonWriter, value_: InitialConfig?) {
        // A null top-level value is rejected here. Callers that need null support must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform_config")
        // Every name is written whatever its value, so a null property is passed to its nested
        // adapter as null.
        appConfigAdapter.toJson(writer, value_.appConfig)
        writer.name("campaign_rules")
        campaignsAdapter.toJson(writer, value_.campaigns)
        writer.name("paywalls")
        paywallsAdapter.toJson(writer, value_.paywalls)
        writer.name("products")
        productsAdapter.toJson(writer, value_.products)
        writer.endObject()
    }

    /**
     * Capacity 35 equals the output length: 21 characters for "GeneratedJsonAdapter(", 13 for
     * "InitialConfig" and 1 for ")".
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("InitialConfig").append(')')
    }
}
