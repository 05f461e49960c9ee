/*
 * Holds a SKU entry as read from JSON, with @Json mapping the snake_case keys and an adapter
 * generated for it. skuType has no @Json name and defaults to NamiSKUType.UNKNOWN when absent; it
 * is a var, so it can change after parsing.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.mirivan.paywall.NamiSKUType

import sku.SkuModel

@JsonClass(generateAdapter = true)
public data class PaywallSKU constructor(
  @Json(name = "entitlements")
  public val entitlements: List<Entitlement?>,
  @Json(name = "id")
  public val id: String,
  @Json(name = "name")
  public val name: String,
  @Json(name = "sku_ref_id")
  override public val skuRefId: String,
  @Json(name = "display_text")
  public val displayText: String?,
  @Json(name = "sub_display_text")
  public val displaySubText: String?,
  @Json(name = "featured")
  public val featured: Boolean,
  @Json(name = "variables")
  public val variables: Map<String, Any?>?,
  override var skuType: NamiSKUType = NamiSKUType.UNKNOWN
) : SkuModel
