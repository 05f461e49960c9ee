/*
 * Helpers for store products and promotions; apart from getPromotionPrice, each returns a fixed
 * value without reading its receiver or arguments.
 */
package app.billing

import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.Promotion
import java.text.NumberFormat

internal fun Promotion.getPromotionTitle(): String? = null

internal fun Promotion.getPromotionDescription(): String? = null

internal fun Promotion.getPromotionQuantity(): Int? = null

/** The first plan's promotional price as the store formats it. */
internal fun Promotion.getPromotionPrice(): String? = promotionPlans?.firstOrNull()?.promotionPrice

internal fun Product.getPriceAmount(): Double? = null

internal fun String.toPlainPrice(): String? = null

internal fun Product.findPromotionByReference(referenceId: String): Promotion? = null

/**
 * Reports every product, including a null one, as purchasable.
 */
internal fun Product?.isPurchasable(): Boolean = true

internal fun createCurrencyFormatter(): NumberFormat? = null
