/*
 * Persists NamiPurchase records as JSON strings in the data store, writing through
 * setDisabledFeatures and reading through enabledFeatures with a lenient, null-safe Moshi adapter.
 * Recording a purchase also adds the billing Purchase to FontCache.purchases.
 */
package app.campaign.rules

import analytics2.AppDataStore
import analytics2.FontCache
import api.toNamiPurchase
import com.android.billingclient.api.Purchase
import com.mirivan.billing.NamiPurchase
import com.mirivan.paywall.NamiPurchaseSource
import com.squareup.moshi.Moshi

internal class PurchaseStore(
    private val prefsDao: AppDataStore,
    private val moshi: Moshi
) {

    /**
     * Keeps the first record per skuId. A purchase whose skuId is already stored is ignored rather
     * than replacing the old one.
     */
    private fun addPurchase(purchase: NamiPurchase) {
        val current = purchases
        if (current.any { it.skuId == purchase.skuId }) return
        savePurchases(current + purchase)
    }

    fun savePurchases(namiPurchases: Set<NamiPurchase>) {
        val adapter = moshi.adapter(NamiPurchase::class.java).nullSafe().lenient()
        prefsDao.setDisabledFeatures(namiPurchases
            .mapNotNull { item -> adapter.toJson(item) }
            .toSet())
    }

    val purchases: Set<NamiPurchase>
        get() {
            // A missing stored set yields an empty set, and entries that the adapter decodes to
            // null are skipped.
            val adapter = moshi.adapter(NamiPurchase::class.java).nullSafe().lenient()
            return prefsDao.enabledFeatures
                ?.mapNotNull { item -> adapter.fromJson(item) }
                ?.toSet()
                ?: emptySet()
        }

    fun recordPurchase(purchase: Purchase, namiPurchase: NamiPurchase): NamiPurchase {
        FontCache.purchases.add(purchase)
        addPurchase(namiPurchase)
        return namiPurchase
    }

    fun recordPaywallPurchase(
        purchase: Purchase,
        paywallSource: NamiPurchaseSource
    ): NamiPurchase? {
        val namiPurchase = purchase.toNamiPurchase(paywallSource, null)
        return recordPurchase(purchase, namiPurchase)
    }
}
