/*
 * Stores purchases as JSON strings in NamiManager's active-id set, decoded and encoded with a
 * lenient Moshi adapter; addPurchase reads, extends and rewrites that set.
 */
package app.campaigns

import app.impressions.NamiManager
import app.impressions.NamiState
import com.android.billingclient.api.Purchase
import com.mirivan.billing.NamiPurchase
import com.squareup.moshi.Moshi

internal class PurchaseCache(
    private val prefsDao: NamiManager,
    private val moshi: Moshi
) {
    fun addPurchase(purchase: Purchase, namiPurchase: NamiPurchase): NamiPurchase {
        NamiState.activeIds.add(purchase)
        val allPurchases = getStoredPurchases().toMutableSet()
        // Matched by skuId only: a repeat skuId is not saved again, yet the Purchase still joins
        // NamiState.activeIds.
        val exists = allPurchases.any { it.skuId == namiPurchase.skuId }
        if (!exists) {
            allPurchases.add(namiPurchase)
            savePurchases(allPurchases)
        }
        return namiPurchase
    }

    fun getStoredPurchases(): Set<NamiPurchase> {
        val adapter = moshi.adapter(NamiPurchase::class.java).nullSafe().lenient()
        // Entries that decode to null are dropped, and an absent stored set gives an empty set.
        return prefsDao.getActiveIds()
            ?.mapNotNull { adapter.fromJson(it) }
            ?.toSet()
            ?: setOf()
    }

    fun savePurchases(namiPurchases: Set<NamiPurchase>) {
        val adapter = moshi.adapter(NamiPurchase::class.java).nullSafe().lenient()
        prefsDao.setActiveIds(namiPurchases.mapNotNull { adapter.toJson(it) }.toSet())
    }
}
