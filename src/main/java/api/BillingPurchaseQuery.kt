/*
 * Suspends while it asks the billing client for each purchase type in turn and joins the two
 * lists. A client that is not ready gets no queries.
 */
package api

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

/**
 * Coroutine version of queryPurchases() in BillingClient
 * Queries in-app purchases, then subscriptions, and returns both together
 */
suspend fun BillingClient.queryAllPurchases(): List<Purchase> {
    // When the client is not connected, neither query runs.
    if (!isReady) {
        return emptyList<Purchase>()
    }

    val inAppPurchases = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
    val subscriptions  = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()

    // The two queries run one after the other, not in parallel. Each suspends until its result
    // arrives.
    val inAppResult = queryPurchasesAsync(inAppPurchases)
    val subsResult = queryPurchasesAsync(subscriptions)

    return mutableListOf<Purchase>().apply {
        addAll(inAppResult.purchasesList)
        addAll(subsResult.purchasesList)
    }
}
