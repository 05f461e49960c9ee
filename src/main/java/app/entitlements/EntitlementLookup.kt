/*
 * Returns the entitlement reference ids of the first SKU whose skuRefId matches, or an empty list
 * if the SKU list is null or nothing matches.
 */
package app.entitlements

import com.mirivan.api.model.SKU

internal fun entitlementsForSku(
  skuRefId: String,
  storeSkus: List<SKU>?,
): List<String> {
  return storeSkus
    ?.firstOrNull { it.skuRefId == skuRefId }
    ?.entitlements
    ?.map { it.referenceId }
    .orEmpty()
}
