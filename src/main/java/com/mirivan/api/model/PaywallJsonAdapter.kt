/*
 * Converts Paywall to and from JSON for Moshi. The constructor resolves one nested adapter per
 * property from the given Moshi. fromJson matches each key against a fixed option table, decodes
 * it, and records which defaulted keys appeared in a bit mask. It then builds the Paywall either
 * directly or through the reflective defaults constructor. toJson writes all eleven keys in table
 * order, and the cached constructor is the only mutable state.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import flow.paywall.model.PaywallType

import com.mirivan.api.model.paywall.ProductGroup
import com.mirivan.paywall.LegalCitations
import com.mirivan.paywall.PaywallDisplayOptions
import com.mirivan.paywall.PaywallStyleData

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

internal class PaywallJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Paywall>() {
    /**
     * selectName returns a key's position in this list, so reordering or inserting entries must be
     * matched in fromJson's branch numbers and in the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paywall_type",
        "id",
        "sku_menus",
        "name",
        "marketing_content",
        "purchase_terms",
        "display_options",
        "backgrounds",
        "locale_config",
        "style",
        "legal_citation")

    /**
     * Each adapter is resolved once per adapter instance, and the last argument is the property
     * name Moshi uses in its error messages.
     */
    private val paywallTypeAdapter: JsonAdapter<PaywallType> = moshi.adapter(PaywallType::class.java,
        emptySet(), "paywallType")

    /**
     * Shared by id and name, both non-null Strings, while purchaseTerms gets its own adapter typed
     * as nullable.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val skuMenusAdapter: JsonAdapter<List<ProductGroup>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductGroup::class.java),
        emptySet(), "skuMenus")

    private val marketingContentAdapter: JsonAdapter<MarketingContent> =
        moshi.adapter(MarketingContent::class.java, emptySet(), "marketingContent")

    private val purchaseTermsAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "purchaseTerms")

    private val displayOptionsAdapter: JsonAdapter<PaywallDisplayOptions> =
        moshi.adapter(PaywallDisplayOptions::class.java, emptySet(), "displayOptions")

    private val backgroundImageAdapter: JsonAdapter<BackgroundImage> =
        moshi.adapter(BackgroundImage::class.java, emptySet(), "backgroundImage")

    private val localeConfigAdapter: JsonAdapter<LocaleConfig?> =
        moshi.adapter(LocaleConfig::class.java, emptySet(), "localeConfig")

    private val paywallStyleAdapter: JsonAdapter<PaywallStyleData?> =
        moshi.adapter(PaywallStyleData::class.java, emptySet(), "paywallStyle")

    private val legalCitationAdapter: JsonAdapter<LegalCitations?> =
        moshi.adapter(LegalCitations::class.java, emptySet(), "legalCitation")

    @Volatile
    private var constructorRef: Constructor<Paywall>? = null

    /**
     * Capacity 29 fits the result exactly: GeneratedJsonAdapter is 20 characters and (Paywall) is
     * 9.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter").append('(').append("Paywall").append(')')
        }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. A required
     * key that is null throws unexpectedNull, and one that is absent throws missingProperty.
     */
    override fun fromJson(reader: JsonReader): Paywall? {
        var paywallType: PaywallType? = null
        var id: String? = null
        var skuMenus: List<ProductGroup>? = null
        var name: String? = null
        var marketingContent: MarketingContent? = null
        var purchaseTerms: String? = null
        var displayOptions: PaywallDisplayOptions? = null
        var backgroundImage: BackgroundImage? = null
        var localeConfig: LocaleConfig? = null
        var paywallStyle: PaywallStyleData? = null
        var legalCitation: LegalCitations? = null
        // Starts with every bit set. Bits 8, 9 and 10 stand for the parameters localeConfig,
        // paywallStyle and legalCitation, and a bit is cleared once its key is read, even when the
        // value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Yields the key's index in options, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                0 -> paywallType = paywallTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paywallType",
                    "paywall_type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                // skuMenus and purchaseTerms accept JSON null and have no default, so a null value
                // and an absent key both leave them null.
                2 -> skuMenus = skuMenusAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                4 -> marketingContent = marketingContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketingContent",
                    "marketing_content", reader)
                5 -> purchaseTerms = purchaseTermsAdapter.fromJson(reader)
                6 -> displayOptions = displayOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayOptions",
                    "display_options", reader)
                7 -> backgroundImage = backgroundImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundImage",
                    "backgrounds", reader)
                8 -> {
                    localeConfig = localeConfigAdapter.fromJson(reader)
                    // Clears only bit 8, which marks locale_config as present for the constructor
                    // choice below.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    paywallStyle = paywallStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    legalCitation = legalCitationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with all three optional keys read, clearing bits 8 to 10 from -1 gives
        // 0xfffff8ff and the ordinary constructor runs. With only locale_config read, mask0 is
        // 0xfffffeff and falls through to the reflective path.
        if (mask0 == 0xfffff8ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Paywall(
                paywallType = paywallType ?: throw Util.missingProperty("paywallType",
                    "paywall_type", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                skuMenus = skuMenus,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                marketingContent = marketingContent ?: throw Util.missingProperty("marketingContent", "marketing_content", reader),
                purchaseTerms = purchaseTerms,
                displayOptions = displayOptions ?: throw Util.missingProperty("displayOptions", "display_options", reader),
                backgroundImage = backgroundImage ?: throw Util.missingProperty("backgroundImage", "backgrounds", reader),
                localeConfig = localeConfig,
                paywallStyle = paywallStyle,
                legalCitation = legalCitation
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<Paywall> = this.constructorRef ?: Paywall::class.java.getDeclaredConstructor(PaywallType::class.java,String::class.java,List::class.java,String::class.java,MarketingContent::class.java,String::class.java,PaywallDisplayOptions::class.java,BackgroundImage::class.java,LocaleConfig::class.java,PaywallStyleData::class.java,LegalCitations::class.java,Int::class.javaPrimitiveType,DefaultConstructorMarker::class.java).also { this.constructorRef = it }
        // The synthetic constructor uses the declared default for each parameter whose bit is
        // still set, so in the example paywallStyle and legalCitation become null. The trailing
        // null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(
            paywallType ?: throw Util.missingProperty("paywallType", "paywall_type", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            skuMenus,
            name ?: throw Util.missingProperty("name", "name", reader),
            marketingContent ?: throw Util.missingProperty("marketingContent", "marketing_content",
                reader),
            purchaseTerms,
            displayOptions ?: throw Util.missingProperty("displayOptions", "display_options",
                reader),
            backgroundImage ?: throw Util.missingProperty("backgroundImage", "backgrounds",
                reader),
            localeConfig,
            paywallStyle,
            legalCitation,
            mask0,
            null
        )
    }

    /**
     * Writes all eleven keys in options order and passes nullable values to their adapters
     * unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: Paywall?) {
        // Accepts only non-null values, and wrapping the adapter with nullSafe() is what lets a
        // null Paywall be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paywall_type")
        paywallTypeAdapter.toJson(writer, value_.paywallType)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("sku_menus")
        skuMenusAdapter.toJson(writer, value_.skuMenus)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("marketing_content")
        marketingContentAdapter.toJson(writer, value_.marketingContent)
        writer.name("purchase_terms")
        purchaseTermsAdapter.toJson(writer, value_.purchaseTerms)
        writer.name("display_options")
        displayOptionsAdapter.toJson(writer, value_.displayOptions)
        writer.name("backgrounds")
        backgroundImageAdapter.toJson(writer, value_.backgroundImage)
        writer.name("locale_config")
        localeConfigAdapter.toJson(writer, value_.localeConfig)
        writer.name("style")
        paywallStyleAdapter.toJson(writer, value_.paywallStyle)
        writer.name("legal_citation")
        legalCitationAdapter.toJson(writer, value_.legalCitation)
        writer.endObject()
    }
}
