/*
 * Lists a SKU's entitlement reference ids; empty when the SKU or its data is missing.
 */
package flow.paywall.model

import com.mirivan.api.model.SKU

internal fun entitlementIdsForSku(skus: List<SKU>?, skuRefId: String): List<String?> =
    skus?.findSkuByRefId(skuRefId)?.entitlements?.map { it.referenceId } ?: emptyList()
