/*
 * A value holder for a product group whose equality and hash cover id, ref and the product map,
 * each of which may be null.
 */
package app.compose

import com.mirivan.paywall.NamiSKU

class ProductGroup2(
    val id: String?,
    val ref:String?,
    val products: Map<String, NamiSKU>?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductGroup2) return false

        if (id != other.id) return false
        if (products != other.products) return false
        if (ref != other.ref) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes to 0, and the fields are combined by multiplying by 31, matching the
        // fields equals compares.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (products?.hashCode() ?: 0)
        result = 31 * result + (ref?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NamiProductGroup(id=$id, products=$products, ref=$ref)"
    }


}
