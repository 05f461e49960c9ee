/*
 * Models a successful purchase for each store: every subclass carries the shared product and adds
 * its own store's receipt fields, so callers can branch with an exhaustive when.
 */
package com.mirivan.paywall.model

import androidx.annotation.Keep
import com.mirivan.paywall.NamiSKU

@Keep
sealed class NamiPurchaseSuccess(open val product: NamiSKU) {
    @Keep
    data class GooglePlay(
        override val product: NamiSKU,
        val orderId: String,
        val purchaseToken: String
    ): NamiPurchaseSuccess(product)

    @Keep
    data class Amazon(
        override val product: NamiSKU,
        val receiptId: String,
        val localizedPrice: String,
        val userId: String,
        val marketplace: String
    ): NamiPurchaseSuccess(product)
}
