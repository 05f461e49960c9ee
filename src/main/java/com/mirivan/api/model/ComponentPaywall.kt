/*
 * Describes a paywall read from JSON that implements Paywall through its first four properties and
 * adds an optional template plus optional fonts keyed by string. paywall_type, id and name are
 * non-null.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import common.Paywall
import flow.paywall.model.PaywallType
import com.mirivan.api.model.paywall.ProductGroup

@JsonClass(generateAdapter = true)
internal data class ComponentPaywall(
  @Json(name = "paywall_type") override val paywallType: PaywallType,
  @Json(name = "id") override val id: String,
  @Json(name = "sku_menus") override val skuMenus: List<ProductGroup>?,
  @Json(name = "name") override val name: String,
  @Json(name = "template") val template: Template?,
  @Json(name = "fonts") val fonts: Map<String, CustomFont>?
) : Paywall
