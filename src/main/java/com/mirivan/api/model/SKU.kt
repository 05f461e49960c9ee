/*
 * Holds one SKU as read from JSON, together with its entitlements, and exposes skuRefId and
 * skuType through SkuModel.
 */
package com.mirivan.api.model

import com.mirivan.paywall.NamiSKUType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import sku.SkuModel

/**
 * All five properties are required and non-null.
 */
@JsonClass(generateAdapter = true)
data class SKU(
    @Json(name = "id") val id: String,

    @Json(name = "name") val name: String,

    @Json(name = "sku_ref_id") override val skuRefId: String,

    @Json(name = "entitlements") val entitlements: List<Entitlement>,

    @Json(name = "sku_type") override val skuType: NamiSKUType

): SkuModel
