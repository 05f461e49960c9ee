/*
 * Holds a product group whose toString prints a label other than the class name.
 */
package app.sku.template

data class ProductGroup2 (

    val id: String?,

    val products: Map<*, *>?,

    val ref: String?
) {
    override fun toString(): String {
        return "NamiProductGroup(id=$id, products=$products, ref=$ref)"
    }
}
