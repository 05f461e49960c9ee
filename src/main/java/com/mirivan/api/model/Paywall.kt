/*
 * Holds one paywall definition as decoded from JSON, mapping each snake_case key to a property and
 * satisfying the common.Paywall interface. The four overridden properties come from that
 * interface, and the rest carry content, styling and layout data.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import flow.paywall.model.PaywallType

import com.mirivan.api.model.paywall.ProductGroup
import com.mirivan.paywall.LegalCitations
import com.mirivan.paywall.PaywallDisplayOptions
import com.mirivan.paywall.PaywallStyleData

/**
 * Eight keys have no default and must be present, though sku_menus and purchase_terms may be null.
 * The last three default to null, so JSON without them still decodes.
 */
@JsonClass(generateAdapter = true)
internal data class Paywall(
    @Json(name = "paywall_type")
    override val paywallType: PaywallType,
    @Json(name = "id")
    override val id: String,
    @Json(name = "sku_menus")
    override val skuMenus: List<ProductGroup>?,
    @Json(name = "name")
    override val name: String,
    @Json(name = "marketing_content")
    val marketingContent: MarketingContent,
    @Json(name = "purchase_terms")
    val purchaseTerms: String?,
    @Json(name = "display_options")
    val displayOptions: PaywallDisplayOptions,
    @Json(name = "backgrounds")
    val backgroundImage: BackgroundImage,
    @Json(name = "locale_config")
    val localeConfig: LocaleConfig? = null,
    @Json(name = "style")
    val paywallStyle: PaywallStyleData? = null,
    @Json(name = "legal_citation")
    val legalCitation: LegalCitations? = null,
): common.Paywall
