/*
 * A regex replacement function that swaps sku placeholder tokens for values resolved from a list
 * of SKUs.
 */
package app.compose

import com.mirivan.paywall.NamiSKU
import java.util.Locale

class SkuPlaceholderResolver(private val skus: List<NamiSKU>) : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        val token = match.groupValues[0]
        val skuToken = match.groupValues[1]

        if (skuToken.lowercase(Locale.ENGLISH) == "sku") {
            // The number is one-based, so 2 reads index 1. A zero or non-numeric number gives a
            // negative index, and the token is kept; a non-string result keeps it too.
            val skuNum = match.groupValues[2].toIntOrNull() ?: -1
            val sku = skus.getOrNull(skuNum - 1) ?: return token
            val skuVar = match.groupValues[3]

            val skuString =
                SkuVariableResolver.resolveSkuValue(sku, sku.name, skuVar, "", skus)
            return skuString as? String ?: token
        }

        return token
    }
}
