/*
 * Lists the map's values in map order; a null map gives an empty list.
 */
package app.sku.template

fun ProductGroup2.getProductList(): List<Any?> {
    return products?.values?.toList() ?: emptyList()
}
