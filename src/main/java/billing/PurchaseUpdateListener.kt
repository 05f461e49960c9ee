/*
 * Handles Google Play purchase-flow results while purchase management is enabled. On OK with
 * purchases, each purchase is recorded, its entitlements are activated and timestamped, and the
 * transaction is logged. The whole list is then sent for acknowledgment, and NamiPurchaseManager
 * is told the state is PURCHASED. Any other response code becomes a CANCELLED or FAILED state plus
 * an unsuccessful completion result. Completion results go through PurchaseResultNotifier, which
 * reaches the pending callback only once per assignment.
 */
package billing

import api.toNamiPurchase
import api.cleanupPurchaseCache
import api.processPurchases
import analytics2.FontCache
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.mirivan.Nami
import com.mirivan.billing.NamiPurchaseCompleteResult
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.billing.NamiPurchaseState
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.internal.NamiLogger
import com.mirivan.paywall.NamiPurchaseSource

internal class PurchaseUpdateListener : PurchasesUpdatedListener {

    /**
     * Must be assigned before purchases arrive. While it is null, acknowledgment of new purchases
     * is skipped.
     */
    var billingClient: BillingClient? = null

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (Nami.purchaseManagementEnabled() == false) {
            // purchase management is disabled, nothing to process
            return
        }

        NamiLogger.logDebug("onPurchasesUpdated's responseCode = ${result.responseCode}")

        if (result.debugMessage.isNotEmpty()) {
            NamiLogger.logDebug("PostPurchaseListener - onPurchasesUpdated's debugMessage = ${result.debugMessage}")
        }

        when (val responseCode = result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    NamiLogger.logDebug("PostPurchaseListener - purchases => ${purchases.size}")

                    purchases.forEach { purchase ->
                        val purchaseSource = when {
                            // A non-null FontCache.fontResource marks the purchase as
                            // CAMPAIGN-sourced. Otherwise it counts as MARKETPLACE.
                            FontCache.fontResource != null -> NamiPurchaseSource.CAMPAIGN
                            else -> NamiPurchaseSource.MARKETPLACE
                        }

                        // recordPurchase returns the NamiPurchase used below for entitlement
                        // activation and transaction logging.
                        val nPurchase = Nami.refs.settingsRepo.recordPurchase(
                            purchase,
                            purchase.toNamiPurchase(
                                purchaseSource,
                                null
                            )
                        )

                        cleanupPurchaseCache(purchases)
                        val entitlementIDs =
                            NamiEntitlementManager.activateEntitlementByPurchase(nPurchase)

                        // Store the activation time of each entitlement activated by this purchase
                        entitlementIDs.forEach { id ->
                            Nami.refs.prefsDao.saveTimestamp(
                                id,
                                System.currentTimeMillis()
                            )
                        }

                        NamiPurchaseManager.logGooglePlayTransaction(nPurchase)

                        // Only already-acknowledged purchases produce a completion result inside
                        // this loop, and other purchases send none here. With several acknowledged
                        // purchases, only the first result reaches the callback unless it is set
                        // again in between, because PurchaseResultNotifier clears it.
                        if (purchase.isAcknowledged) {
                            // acknowledged purchase indicates there is a deferred sku change in progress.
                            PurchaseResultNotifier.notifyResult(
                                NamiPurchaseCompleteResult(
                                    isSuccessful = true,
                                    responseCode,
                                    "Purchase flow was successful, founded already acknowledged purchase. Likely deferred sku change.",
                                    purchase.toNamiPurchase(
                                        NamiPurchaseSource.UNKNOWN,
                                        null
                                    )
                                )
                            )
                        }
                    }

                    NamiLogger.logDebug("Attempting to acknowledge purchase(s)")

                    // Runs once after the loop for the whole list, not once per purchase.
                    billingClient?.let {
                        // acknowledge purchases with Google Play
                        purchases.processPurchases(
                            it,
                            isServiceConnected = false
                        )
                    }
                } else {
                    NamiLogger.logDebug(
                        "PostPurchaseListener - no purchases found with OK result"
                    )

                    // An OK result with a null list still completes the flow as successful, with
                    // no purchase attached.
                    PurchaseResultNotifier.notifyResult(
                        NamiPurchaseCompleteResult(
                            isSuccessful = true,
                            responseCode,
                            "Purchase flow was successful but no new purchase(s) available",
                            null
                        )
                    )
                }

                // This is null when purchases is null, so PURCHASED is reported with no active
                // purchase. The conversion here uses source UNKNOWN, not the CAMPAIGN or
                // MARKETPLACE source recorded above.
                val namiPurchases = purchases?.map {
                    it.toNamiPurchase(
                        NamiPurchaseSource.UNKNOWN,
                        null
                    )
                }

                NamiPurchaseManager.notify(
                    purchaseState = NamiPurchaseState.PURCHASED,
                    activePurchase = namiPurchases
                )
            }

            else -> {
                val errorMessage = BillingManager.describeError(responseCode)
                // Response code 1 maps to CANCELLED, and every other non-OK code maps to FAILED.
                val namiPurchaseState = if (responseCode == 1) {
                    NamiPurchaseState.CANCELLED
                } else {
                    NamiPurchaseState.FAILED
                }

                // State listeners are notified before the completion result is posted, and both
                // carry the same text from describeError.
                NamiPurchaseManager.notify(
                    purchaseState = namiPurchaseState,
                    errorMsg = errorMessage
                )

                PurchaseResultNotifier.notifyResult(
                    NamiPurchaseCompleteResult(
                        isSuccessful = false,
                        responseCode,
                        errorMessage,
                        null
                    )
                )
            }
        }
    }

}
