/*
 * Flattens a group's product map into a list, or an empty list when the map is null.
 */
package app.compose

import com.mirivan.paywall.NamiSKU

fun ProductGroup2.toProductList(): List<NamiSKU> {
    return this.products?.values?.toList() ?: listOf()
}
