/*
 * Takes Google Play purchases through server validation and then either Play acknowledgement or
 * local caching, reporting each outcome to PurchaseCompleteNotifier. acknowledgeAllPurchases is
 * the entry point: for each purchased but unacknowledged purchase it launches an IO coroutine that
 * validates it and, on success, sends it through processSkuPurchase either to
 * handleOneTimePurchase or to acknowledgeSubscriptionPurchase. activatePurchase is a separate path
 * that saves a purchase and activates its entitlements. Both paths rewrite the purchase list held
 * in FontCache.getFontIds() through cleanupPurchaseCache. Whether FontCache returns a resource or
 * source decides between the CAMPAIGN and MARKETPLACE purchase source.
 */
package app.billing

import analytics2.FontCache
import app.billing2.PurchaseCompleteNotifier
import app.billing2.ValidateGooglePurchaseSuccess
import app.billing2.ValidatePurchaseFailure
import app.mirivan.core.SdkStateChecker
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
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.internal.Logger2
import com.mirivan.paywall.NamiPurchaseSource
import com.mirivan.paywall.NamiSKUType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Processes Google Play purchases.
// Handles subscriptions and one-time purchases: validates, acknowledges or consumes,
// caches, and notifies completion.
internal object PurchaseProcessor {
    /**
     * Each unacknowledged purchase gets its own coroutine on a new scope, so this returns before
     * any validation finishes. Results arrive only through the notifier, in no fixed order across
     * purchases.
     */
    fun List<Purchase>.acknowledgeAllPurchases(billingClient: BillingClient, suppressErrors: Boolean = false) {
        // Purchases carrying the proxy token are skipped
        filter { it.purchaseToken != "PROXY_TOKEN" }.forEach { purchase ->
            when (purchase.purchaseState) {
                // 1 and 2 are Play Billing's PurchaseState PURCHASED and PENDING. Any other state
                // is skipped silently.
                1 -> {
                    if (!purchase.isAcknowledged) {
                        Logger2.debug("Unacknowledged purchase: ${purchase.orderId} ${purchase.products} ${purchase.purchaseToken}")
                        CoroutineScope(Dispatchers.IO).launch {
                            val validationResult = NamiPurchaseManager.validatePurchase(purchase)
                            when (validationResult) {
                                is ValidateGooglePurchaseSuccess -> processSkuPurchase(billingClient, validationResult)
                                is ValidatePurchaseFailure -> {
                                    Logger2.debug("Failed to validate purchase")
                                    // suppressErrors only keeps the failure from reaching the
                                    // notifier; the debug log is still written.
                                    if (!suppressErrors) reportValidationError(validationResult.apiResponse.errorMessage)
                                }
                            }
                        }
                    } else {
                        Logger2.debug("Acknowledged purchase: ${purchase.orderId} ${purchase.products} ${purchase.purchaseToken}")
                    }
                }
                2 -> Logger2.debug("Pending purchase: ${purchase.orderId} ${purchase.products} ${purchase.purchaseToken}")
            }
        }
    }

    private suspend fun acknowledgeSubscriptionPurchase(billingClient: BillingClient, purchase: Purchase) {
        val isCampaign = FontCache.getFontResource() != null
        val purchaseSource = if (isCampaign) NamiPurchaseSource.CAMPAIGN else NamiPurchaseSource.MARKETPLACE
        // When purchase management is disabled, listeners get a failed result and Play is never
        // asked to acknowledge.
        if (SdkStateChecker.isPurchaseManagementDisabled()) {
            PurchaseCompleteNotifier.notifyPurchaseComplete(NamiPurchaseCompleteResult(false, null, null, null))
            return
        }
        BillingPurchases.queryAllPurchases(billingClient)
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val billingResult = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        // Response code 0 is BillingResponseCode.OK. Any other code only writes a debug log, and
        // no completion result is sent.
        if (billingResult.responseCode == 0) {
            Logger2.info("Purchase Order ${purchase.orderId} was acknowledged.")
            PurchaseCompleteNotifier.notifyPurchaseComplete(NamiPurchaseCompleteResult(true, billingResult.responseCode, null, purchase.toNamiPurchase(purchaseSource)))
        } else {
            val firstSku = purchase.products[0]
            Logger2.debug("Couldn't acknowledge subscription for $firstSku.")
        }
    }

    /**
     * The order is save, rebuild the cache, activate entitlements, then log the transaction. Each
     * sku returned by entitlement activation gets its activation time stamped with the current
     * clock.
     */
    fun activatePurchase(purchase: Purchase, allActivePurchases: List<Purchase>) {
        val isCampaignForActivate = FontCache.getFontSource() != null
        val purchaseSourceForActivate = if (isCampaignForActivate) NamiPurchaseSource.CAMPAIGN else NamiPurchaseSource.MARKETPLACE
        val namiPurchase = Nami.refs.settingsRepo.savePurchase(purchase, purchaseSourceForActivate)
        cleanupPurchaseCache(allActivePurchases)
        NamiEntitlementManager.activateEntitlementByPurchase(namiPurchase).forEach { skuId ->
            Nami.refs.entitlementStore.updateActivationTime(skuId, System.currentTimeMillis())
        }
        NamiPurchaseManager.logGooglePlayTransaction(namiPurchase)
    }

    // Replaces the cached purchases with the given ones, keeping cached proxy purchases
    private fun cleanupPurchaseCache(allPurchases: List<Purchase>) {
        // The proxy entries are copied before clear() would drop them. For a cache [A, P(proxy),
        // B] and allPurchases [A, C], the result is [A, C, P]. These steps rely on getFontIds()
        // returning the same mutable list on every call.
        val proxyPurchases = FontCache.getFontIds().filter { it.purchaseToken == "PROXY_TOKEN" }
        FontCache.getFontIds().clear()
        FontCache.getFontIds().addAll(allPurchases)
        FontCache.getFontIds().addAll(proxyPurchases)
        Logger2.debug("cleanupPurchaseCache")
        Logger2.debug(FontCache.getFontIds().toString())
    }

    /**
     * Only an OK consume result sets the PURCHASED state; a failed consume does nothing beyond
     * returning.
     */
    suspend fun consumePurchase(purchase: Purchase, billingClient: BillingClient) {
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val consumeResult = billingClient.consumePurchase(consumeParams)
        if (consumeResult.billingResult.responseCode == 0) {
            Logger2.info("Purchase Order ${purchase.orderId} was consumed.")
            NamiPurchaseManager.notify(NamiPurchaseState.PURCHASED)
        }
    }

    private suspend fun handleOneTimePurchase(billingClient: BillingClient, purchase: Purchase) {
        // Unlike the subscription path, a disabled state here returns without notifying any
        // listener.
        if (SdkStateChecker.isPurchaseManagementDisabled()) return

        val isCampaignSource = FontCache.getFontResource() != null
        val oneTimePurchaseSourceForVal = if (isCampaignSource) NamiPurchaseSource.CAMPAIGN else NamiPurchaseSource.MARKETPLACE
        Nami.refs.settingsRepo.savePurchase(purchase, oneTimePurchaseSourceForVal)

        // The purchase is saved before Play is queried, so the rebuilt cache and the saved record
        // are both in place before completion is reported.
        val activePurchases = BillingPurchases.queryAllPurchases(billingClient)
        cleanupPurchaseCache(activePurchases)

        PurchaseCompleteNotifier.notifyPurchaseComplete(NamiPurchaseCompleteResult(true, BillingClient.BillingResponseCode.OK, null, purchase.toNamiPurchase(oneTimePurchaseSourceForVal)))
        NamiPurchaseManager.notify(NamiPurchaseState.PENDING)
    }

    /**
     * Reports a failure with code 0 and no purchase. For an error "timeout", the message is
     * "Purchase validation failed with error => timeout".
     */
    private fun reportValidationError(errorMessage: String) {
        PurchaseCompleteNotifier.notifyPurchaseComplete(
            NamiPurchaseCompleteResult(
                false,
                0,
                "Purchase validation failed with error => $errorMessage",
                null,
            ),
        )
    }

    /**
     * SKU types other than the two handled here are logged and dropped, and no completion result
     * is sent for them.
     */
    private suspend fun processSkuPurchase(billingClient: BillingClient, skuValidatedPurchase: ValidateGooglePurchaseSuccess) {
        when (skuValidatedPurchase.namiSKUType) {
            NamiSKUType.ONE_TIME_PURCHASE -> handleOneTimePurchase(billingClient, skuValidatedPurchase.purchase)
            NamiSKUType.SUBSCRIPTION -> acknowledgeSubscriptionPurchase(billingClient, skuValidatedPurchase.purchase)
            else -> Logger2.debug("Unsupported skuType")
        }
    }

    /**
     * Given a skuId, that SKU is looked up even if the purchase's products do not list it; the
     * mismatch only logs a warning.
     */
    fun Purchase.toNamiPurchase(namiPurchaseSource: NamiPurchaseSource, skuId: String? = null): NamiPurchase {
        val sku = if (skuId != null) {
            NamiPurchaseManager.getNamiSKUBySkuRefId(skuId).also {
                if (!products.contains(skuId)) {
                    Logger2.warn("Expecting purchase to contain skuId=$skuId")
                }
            }
        } else {
            // Without an explicit skuId the first product of the purchase is used
            NamiPurchaseManager.getNamiSKUBySkuRefId(products[0])
        }
        // details is null when the SKU has no productDetails.
        return NamiPurchase(
            orderId = orderId,
            skuId = sku.skuId,
            productId = sku.id,
            purchaseToken = purchaseToken,
            purchaseSource = namiPurchaseSource,
            details = sku.productDetails?.description,
            purchaseTime = purchaseTime,
            namiSKU = sku,
        )
    }
}
