package app.compose

import com.mirivan.paywall.NamiSKU

/**
 * Keeps the map's iteration order; a null map gives an empty list.
 */
internal fun NamiProductGroup.toProductList(): List<NamiSKU> {
    return this.products?.values?.toList() ?: listOf()
}
