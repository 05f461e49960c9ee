/*
 * Rebuilds the stored purchase list from what Google Play reports now. Each Google purchase is
 * converted, keeping the purchase source of any stored entry whose transaction identifier equals
 * its order id. The stored entry with one fixed transaction identifier is carried over even if
 * Google does not report it. Other stored purchases are left out of the set handed to
 * savePurchases.
 */
package billing

import api.toNamiPurchase
import api.queryAllPurchases
import com.mirivan.Nami
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.internal.NamiLogger
import com.mirivan.paywall.NamiPurchaseSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object CachedPurchaseSync {
    suspend fun sync() {
        val googlePurchases = BillingManager.billingClient.queryAllPurchases()
        NamiLogger.logDebug("cachedPurchases: $googlePurchases")

        val namiPurchaseList = Nami.refs.settingsRepo.purchases
        val finalPurchases = mutableSetOf<NamiPurchase>()

        val restoredPurchase =
            namiPurchaseList.find { it.transactionIdentifier == "BPS-GPA.0000-0000-0000-00000" }

        restoredPurchase?.let {
            finalPurchases.add(it)
        }

        val googlePurchaseConverted = googlePurchases.map {
            val nPurchase =
                namiPurchaseList.find { nPurchase -> nPurchase.transactionIdentifier == it.orderId }

            // A Google purchase with no stored match gets source UNKNOWN.
            val purchaseSource = nPurchase?.purchaseSource ?: NamiPurchaseSource.UNKNOWN

            it.toNamiPurchase(
                purchaseSource,
                null
            )
        }

        finalPurchases.addAll(googlePurchaseConverted.toSet())

        // Saving, notifying and the acknowledgment check run on the main dispatcher, in that
        // order, after the query finishes.
        withContext(Dispatchers.Main) {
            Nami.refs.settingsRepo.savePurchases(finalPurchases)
            NamiPurchaseManager.onPurchasesAvailable(googlePurchases)
            BillingManager.checkUnacknowledgedPurchases(googlePurchases)
        }
    }
}
