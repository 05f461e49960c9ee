/*
 * Collects the purchases the billing client reports, querying one-time products and then
 * subscriptions and joining both into one list; a client that is not ready yields an empty list
 * without any query.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

internal suspend fun queryAllPurchases(billingClient: BillingClient): List<Purchase> {
    if (!billingClient.isReady) return emptyList()
    val inAppPurchasesResult =
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
        )
    val subscriptionsResult =
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
        )

    // In-app purchases come first, followed by subscriptions; nothing is deduplicated or filtered.
    return mutableListOf<Purchase>().apply {
        addAll(inAppPurchasesResult.purchasesList)
        addAll(subscriptionsResult.purchasesList)
    }
}
