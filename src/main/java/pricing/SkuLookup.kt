package pricing

import com.mirivan.paywall.NamiSKU
import android.text.TextUtils

object SkuLookup {
    fun findSkuByReference(skuList: List<NamiSKU>, referenceId: String): NamiSKU? {
        // If referenceId is a number, treat it as a direct list index (1-based)
        val index = referenceId.toIntOrNull()?.minus(1)

        // "0" and negative numbers pass this check and return null without the skuId match.
        // Numbers past the end fall back to it.
        if (index != null && index <= skuList.size - 1) {
            return skuList.getOrNull(index)
        }
        // Fallback: lookup by skuId string
        return skuList.find { it.skuId == referenceId }
    }
}
