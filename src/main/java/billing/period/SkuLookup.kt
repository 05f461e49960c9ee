package billing.period

import com.mirivan.paywall.NamiSKU

/**
 * Finds the [NamiSKU] for [referenceId]. If [referenceId] parses to a number no greater than the
 * size of [skus], returns the element at that 1-based position (null if there is none); otherwise
 * falls back to matching by [NamiSKU.skuId].
 */
fun findSku(referenceId: String, skus: List<NamiSKU>): NamiSKU? {
    // Positions are 1-based; "0" gives index -1, which returns null without trying a skuId match.
    val index = referenceId.toIntOrNull()?.let { it - 1 }

    // Numbers past the end of the list, like "7" for five SKUs, fall back to matching skuId.
    if (index == null || index > skus.size - 1) {
        return skus.find { it.skuId == referenceId }
    }
    return skus.getOrNull(index)
}
