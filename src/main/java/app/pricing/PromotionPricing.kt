/*
 * Reads promotion data from Amazon products: the first plan's price, period and cycle count, plus
 * a promotion chosen by a string reference.
 */
package app.pricing

import com.mirivan.api.model.namiamazonproducts.NamiAmazonProduct
import com.mirivan.api.model.namiamazonproducts.Promotion
import android.text.TextUtils

fun Promotion.firstPromotionPrice(): String? {
    return promotionPlans?.firstOrNull()?.promotionPrice
}

fun Promotion.firstPromotionPricePeriod(): String? {
    return promotionPlans?.firstOrNull()?.promotionPricePeriod
}

fun Promotion.firstPromotionPriceCycles(): Int? {
    return promotionPlans?.firstOrNull()?.promotionPriceCycles
}

// An empty reference selects the first promotion; otherwise it is parsed as an index.
fun NamiAmazonProduct.promotionAt(referenceId: String): Promotion? {
    return if (referenceId.isEmpty()) {
        originalJson.promotions?.firstOrNull()
    } else {
        // A non-numeric reference gives null, and getOrNull returns null for negative or
        // out-of-range indexes, e.g. "2" with two promotions.
        referenceId.toIntOrNull()?.let { index ->
            originalJson.promotions?.getOrNull(index.toInt())
        }
    }
}
