/*
 * Consumes, one after another, every active purchase whose product list contains the given id. A
 * purchase with several products is consumed if any one of them matches.
 */
package billing

import api.consumePurchase
import com.mirivan.billing.NamiPurchaseManager

internal object ProductPurchaseFinder {
    suspend fun consumeForProduct(productId: String) {
        val activePurchases = NamiPurchaseManager.activePurchases(true);

        activePurchases.forEach { it ->
            val isConsumable = it.products.contains(productId)

            if (isConsumable) {
                consumePurchase(BillingManager.billingClient, it)
            }
        }
    }
}
