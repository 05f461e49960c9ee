/*
 * Takes Play Billing purchases through validation, acknowledgement or recording, and reports each
 * outcome through notifyResult and NamiPurchaseManager.notify. processPurchases starts validation
 * for each purchased, unacknowledged entry. Subscriptions then go to acknowledgePurchase, and
 * one-time purchases go to handleNewPurchase, which records the purchase and rebuilds the shared
 * FontCache.purchases list. Entries whose token is "PROXY_TOKEN" are skipped during processing and
 * kept through cache rebuilds. The purchase source is CAMPAIGN whenever FontCache.fontResource is
 * non-null, and MARKETPLACE otherwise.
 */
package api

import analytics2.FontCache
import billing.ValidateGooglePurchaseSuccess
import billing.ValidatePurchaseFailure
import billing.PurchaseResultNotifier.Companion.notifyResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.mirivan.Nami
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseCompleteResult
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.billing.NamiPurchaseState
import com.mirivan.internal.NamiLogger
import com.mirivan.paywall.NamiPurchaseSource
import com.mirivan.paywall.NamiSKUType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Purchase.toNamiPurchase(namiPurchaseSource: NamiPurchaseSource, skuRefId: String?): NamiPurchase {
    // try to get the sku via the passed skuRefId
    val namiSku = if (skuRefId != null) {
        // When skuRefId is not among the purchase's products, a warning is logged but that sku is
        // still used.
        NamiPurchaseManager.getNamiSKUBySkuRefId(skuRefId)
            .also {
                if (!products.contains(skuRefId)) {
                    NamiLogger.logWarn("Expecting purchase to contain skuId=${skuRefId}")
                }
            }

    } else {
        // Requires a non-empty products list, because index 0 is read directly.
        NamiPurchaseManager.getNamiSKUBySkuRefId(products[0])
    }

    return NamiPurchase(
        purchaseInitiatedTimestamp = purchaseTime,
        purchaseSource = namiPurchaseSource,
        skuId = namiSku.skuId,
        skuUUID = namiSku.id,
        transactionIdentifier = orderId,
        purchaseToken = purchaseToken,
        localizedDescription = namiSku.productDetails?.description,
        namiSku = namiSku
    )
}

suspend fun acknowledgePurchase(billingClient: BillingClient, purchase: Purchase) {
    val namiPurchaseSource = FontCache.fontResource?.let { NamiPurchaseSource.CAMPAIGN } ?: NamiPurchaseSource.MARKETPLACE

    // if the purchase management enabled flag is explicitly set disabled report failure and stop
    Nami.purchaseManagementEnabled()?.let {
        if (!it) {
            notifyResult(NamiPurchaseCompleteResult(isSuccessful = false, billingResponseCode = null, message = null, purchase = null))
            return
        }
    }
    val purchaseQueryResponse = billingClient.queryAllPurchases()
    val params = AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchase.purchaseToken)
        .build()
    val result = billingClient.acknowledgePurchase(params)
    // Only the OK code produces a result. Any other code is logged at debug level, and listeners
    // get no notifyResult call.
    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
        NamiLogger.logInfo("Purchase Order ${purchase.orderId} was acknowledged.")

        // Converted with a null skuRefId, so the sku comes from the first product id.
        notifyResult(NamiPurchaseCompleteResult(isSuccessful = true, billingResponseCode = result.responseCode, message = null, purchase = purchase.toNamiPurchase(namiPurchaseSource, null)))
    } else {
        // Handle any other error codes.
        NamiLogger.logDebug("Couldn't acknowledge subscription for ${purchase.products[0]}.")
    }
}

fun cleanupPurchaseCache(purchases: List<Purchase>) {
    // replace the cached purchases with the given ones, keeping proxied purchases
    val purchaseCache = FontCache.purchases
    // filter returns a new list, so the proxied entries survive the clear() below.
    val proxyIds = purchaseCache.filter { it.purchaseToken == "PROXY_TOKEN" }
    FontCache.purchases.apply {
        clear()
        // The queried purchases come first and the preserved proxy entries are appended after
        // them.
        addAll(purchases)
        addAll(proxyIds)
        NamiLogger.logDebug("cleanupPurchaseCache")
        NamiLogger.logDebug(this.toString())
    }
}

fun List<Purchase>.processPurchases(billingClient: BillingClient, isServiceConnected: Boolean) {
    // remove all proxied purchases before processing the list
    val filteredPurchases = filter { it.purchaseToken != "PROXY_TOKEN" }

    for (purchase in filteredPurchases) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                NamiLogger.logDebug("Unacknowledged purchase: ${purchase.orderId} ${purchase.products} ${purchase.purchaseToken}")

                // Each unacknowledged purchase gets its own coroutine on the default dispatcher.
                // The function returns before validation ends, and several purchases may be
                // validated at the same time.
                CoroutineScope(Dispatchers.Default).launch {
                    val validatePurchaseResp = NamiPurchaseManager.validatePurchase(purchase)
                    if (validatePurchaseResp is ValidatePurchaseFailure) {
                        NamiLogger.logDebug("Failed to validate purchase")
                        // A validation failure is only reported to listeners when
                        // isServiceConnected is false. Otherwise it is just logged.
                        if (!isServiceConnected) {
                            notifyResult(
                                NamiPurchaseCompleteResult(
                                    isSuccessful = false,
                                    billingResponseCode = 0,
                                    message = "Purchase validation failed with error => ${validatePurchaseResp.apiResponse.errorMessage}",
                                    purchase = null
                                )
                            )
                        }
                    } else if (validatePurchaseResp is ValidateGooglePurchaseSuccess) {
                        when (validatePurchaseResp.namiSKUType) {
                            // The purchase returned by validation is passed on, not the loop
                            // variable.
                            NamiSKUType.ONE_TIME_PURCHASE -> handleNewPurchase(
                                billingClient,
                                validatePurchaseResp.purchase
                            )

                            NamiSKUType.SUBSCRIPTION -> acknowledgePurchase(
                                billingClient,
                                validatePurchaseResp.purchase
                            )

                            else -> NamiLogger.logDebug("Unsupported skuType")
                        }
                    }
                }
            } else {
                NamiLogger.logDebug("Acknowledged purchase: ${purchase.orderId} ${purchase.products} ${purchase.purchaseToken}")
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            NamiLogger.logDebug("Pending purchase: ${purchase.orderId} ${purchase.products} ${purchase.purchaseToken}")
        }
    }
}

suspend fun consumePurchase(billingClient: BillingClient, purchase: Purchase) {
    val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
    val consumeResult = billingClient.consumePurchase(params)

    // NamiPurchaseState.PURCHASED is sent only on OK, and a failed consume produces no
    // notification.
    if (consumeResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        NamiLogger.logInfo("Purchase Order ${purchase.orderId} was consumed.")
        NamiPurchaseManager.notify(NamiPurchaseState.PURCHASED)
    }
}

suspend fun handleNewPurchase(billingClient: BillingClient, purchase: Purchase) {
    // if the purchase management enabled flag is explicitly set disabled do nothing
    Nami.purchaseManagementEnabled()?.let {
        // Unlike acknowledgePurchase, an explicit false returns here without sending any failure
        // result.
        if (!it) {
            return
        }
    }

    val namiPurchaseSource = FontCache.fontResource?.let { NamiPurchaseSource.CAMPAIGN } ?: NamiPurchaseSource.MARKETPLACE

    Nami.refs.settingsRepo.recordPurchase(purchase, purchase.toNamiPurchase(namiPurchaseSource, null))

    val purchaseQueryResponse = billingClient.queryAllPurchases()
    // The cache is replaced with the current store purchases plus the proxy entries before the
    // success result is sent.
    cleanupPurchaseCache(purchaseQueryResponse)
    notifyResult(NamiPurchaseCompleteResult(isSuccessful = true, billingResponseCode = 0, message = null, purchase = purchase.toNamiPurchase(namiPurchaseSource, null)))
    // PENDING is sent after the success result, so listeners get the completion result first and
    // the state change second.
    NamiPurchaseManager.notify(NamiPurchaseState.PENDING)
}
