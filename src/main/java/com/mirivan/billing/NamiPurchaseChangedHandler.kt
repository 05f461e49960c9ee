package com.mirivan.billing

import androidx.annotation.Keep

/**
 * Used to observe changes to the user's purchases
 */
@Keep
interface NamiPurchaseChangedHandler {
    /**
     * Receives the purchase list and state after a change; errorMsg may be null.
     */
    fun invoke(activePurchases: List<NamiPurchase>, purchaseState: NamiPurchaseState, errorMsg: String?)
}
