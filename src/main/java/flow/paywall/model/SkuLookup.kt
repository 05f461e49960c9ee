/*
 * Looks up SKUs by reference id and merges their entitlements.
 */
package flow.paywall.model

import com.mirivan.api.model.Entitlement
import com.mirivan.api.model.SKU

/**
 * A null list gives null; duplicates are dropped by equality, keeping first-occurrence order.
 */
internal fun List<SKU>?.distinctEntitlements(): List<Entitlement>? = this?.let { skus ->
    mutableListOf<Entitlement>().apply {
        for (sku in skus) {
            sku.entitlements?.let { addAll(it) }
        }
    }.distinct().toList()
}

internal fun List<SKU>.findSkuByRefId(skuRefId: String): SKU? = firstOrNull { it.skuRefId == skuRefId }
