package billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.mirivan.billing.NamiPurchase
import com.mirivan.paywall.NamiSKU
import com.mirivan.api.model.SKU
import common.Paywall

/**
 * The store-specific purchase logic that NamiPurchaseManager picks once (Play Billing, the Amazon Appstore, or the
 * bypass store); written from the manager's calls.
 */
interface PurchaseStrategy {
    suspend fun loadPaywallProducts(paywalls: List<Paywall>, skus: List<SKU>): Map<String, NamiSKU>
    suspend fun syncPurchases()
    suspend fun validatePurchase(purchase: Purchase): ValidatePurchaseResult
    fun getActivePurchases(): ArrayList<NamiPurchase>
    fun launchPurchase(activity: Activity, skuRefId: String, source: String?)
    fun refreshPurchaseState()
    fun onSkuRefIdSelected(skuRefId: String)
    fun onPurchaseCanceled()
    fun onPurchaseUpdate(purchase: NamiPurchase)
}
