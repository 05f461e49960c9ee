/*
 * Implements the purchase strategy for store purchases. It turns cached purchases into
 * NamiPurchase objects filled in with SKU data, checks active purchases against the server one at
 * a time, and keeps each entitlement's purchase set in FontCache current when a new purchase
 * arrives. validateActivePurchases calls validateAndHandle for each index, and validateAndHandle
 * calls validatePurchaseRemote and records failures in a shared list. processValidated acts only
 * when it reaches the last index: it either passes the remaining purchases on or starts
 * entitlement validation. Billing flow, consumption and product sync are handed to BillingManager,
 * and shared state is reached through Nami.refs and FontCache.
 */
package app.billing2

import Ch.B
import analytics2.FontCache
import android.app.Activity
import app.mirivan.core.SdkStateChecker
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.mirivan.Nami
import com.mirivan.api.request.PurchaseValidationRequest
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.entitlement.NamiEntitlement
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.internal.Logger2
import com.mirivan.paywall.NamiSKU
import java.util.Date
import kotlinx.coroutines.flow.flow
import network.response.ApiErrorResponse
import network.response.ApiFlowHelper
import network.response.ApiSuccessResponse
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow

class PurchaseValidator : PurchaseStrategy {
    companion object

    /**
     * Builds the returned list from stored purchases plus the last proxy purchase. Purchases that
     * already carry a NamiSKU are kept as they are. The others are rebuilt from the SKU looked up
     * by their skuId, so their skuId, skuRefId and description come from that SKU rather than from
     * the stored purchase.
     */
    override fun collectPurchases(): List<NamiPurchase> {
        val purchases = mutableListOf<NamiPurchase>()
        val nullNamiPurchase = mutableListOf<NamiPurchase>()
        // Copies the stored purchases into a fixed snapshot for the loop below.
        val cachedSettings = Nami.refs.settingsRepo.storedPurchases().toList()
        purchases.addAll(cachedSettings)

        for (purchase in purchases) {
            if (purchase.namiSku != null) {
                nullNamiPurchase.add(purchase)
            } else {
                var namiSKU = NamiPurchaseManager.getNamiSKUBySkuRefId(purchase.skuId)
                // When the SKU has no product details yet, they are taken from
                // FontCache.fontsByName, keyed by the SKU's skuId; a missing entry leaves them
                // null.
                if (namiSKU.productDetails == null) {
                    val productDetails = FontCache.fontsByName[namiSKU.skuId] as ProductDetails?
                    namiSKU = NamiSKU.create(namiSKU, productDetails, null)
                }
                nullNamiPurchase.add(
                    NamiPurchase(
                        purchaseInitiatedTimestamp = purchase.purchaseInitiatedTimestamp,
                        expires = purchase.expires,
                        purchaseSource = purchase.purchaseSource,
                        skuId = namiSKU.skuId,
                        skuRefId = namiSKU.id,
                        transactionIdentifier = purchase.transactionIdentifier,
                        purchaseToken = purchase.purchaseToken,
                        description = namiSKU.productDetails?.description,
                        namiSku = namiSKU
                    )
                )
            }

        }
        var namiPurchase: NamiPurchase? = null
        // The last proxy purchase is appended after the stored ones, but only when it exists and
        // converts to a billing purchase. Its expiry comes from its expirationDate, and its other
        // fields come from the billing purchase and the SKU.
        val lastValidNami = Nami.refs.prefsDao.lastProxyPurchase()
        if (lastValidNami != null) {
            val billingPurchase = lastValidNami.toBillingPurchase()
            if (billingPurchase != null) {
                // Only the first product id is used to find the SKU.
                val foundSku = NamiPurchaseManager.getNamiSKUBySkuRefId(billingPurchase.products[0])
                namiPurchase = NamiPurchase(
                    purchaseInitiatedTimestamp = billingPurchase.purchaseTime,
                    expires = Date(lastValidNami.expirationDate),
                    purchaseSource = lastValidNami.purchaseSource,
                    skuId = foundSku.skuId,
                    skuRefId = foundSku.id,
                    transactionIdentifier = billingPurchase.orderId,
                    purchaseToken = billingPurchase.purchaseToken,
                    description = foundSku.productDetails?.description,
                    namiSku = foundSku,
                )
            }
            namiPurchase?.let {
                nullNamiPurchase.add(
                    it
                )
            }
        }
        return nullNamiPurchase
    }

    override fun launchBillingFlow(act: Activity, skuRefId: String, developerPayload: String?) {
        BillingManager.launchPurchaseFlow(activity = act, skuRefId = skuRefId, developerPayload = developerPayload)
    }

    /**
     * Fetches active purchases and validates them in order; an empty list ends here with no
     * entitlement work.
     */
    override suspend fun validateActivePurchases() {
        val purchases = NamiPurchaseManager.activePurchases(true).toMutableList()
        // This list is shared across every validateAndHandle call and, despite its name, collects
        // the purchases whose remote check failed.
        val validPurchases = mutableListOf<Purchase>()
        if (purchases.isEmpty()) {
            return
        }

        // The count is read once so the loop covers the original indices; processValidated changes
        // purchases only when it handles the last index.
        val count = purchases.size
        for (i in 0 until count) {
            val purchase = purchases[i]
            validateAndHandle(purchase, i, validPurchases, purchases)
        }
    }

    override fun removeSku(skuRefId: String) {
        // Delegates to BillingManager.consumePurchase with the given id.
        BillingManager.consumePurchase(skuRefId)
    }

    /**
     * Checks one purchase against the server using its first product id. It returns a failure in
     * anonymous mode, when the SKU has no id, or when the device id is missing. On success it also
     * refreshes active entitlements and the customer journey state before returning.
     */
    override suspend fun validatePurchaseRemote(purchase: Purchase): ValidatePurchaseResult {
        val sku = purchase.products[0]
        val skuId = NamiPurchaseManager.getNamiSKUBySkuRefId(sku)
        // A SKU without an id gives an empty string, which sends control to the else branch below.
        val skuRefId = skuId.id ?: ""
        if (NamiCustomerManager.inAnonymousMode()) {
            Logger2.debug("Skipping purchase validation - anonymous mode")
            return ValidatePurchaseFailure(
                error = ApiErrorResponse(
                    "Skipping purchase validation since in anonymous mode"
                )
            )
        }

        if (skuRefId.length > 0) {
            val validateRequest = PurchaseValidationRequest(
                Nami.refs.appPlatformId,
                purchase.purchaseToken,
                skuRefId
            )

            val refs = Nami.refs
            val deviceId = refs.networkClient.deviceId()
                ?: return ValidatePurchaseFailure(
                    error = ApiErrorResponse(
                        "Device Id is empty"
                    )
                )
            val errorHandler = Nami.refs.ruleRepository
            // The flow is cold, so the validatePurchase call runs only when the chain below is
            // collected.
            val validationFlow = flow {
                val nRD = refs.cacheManager.validatePurchase(
                    refs.appPlatformId,
                    deviceId,
                    validateRequest
                )
                emit(nRD)
            }
            val mappedFlow = ApiFlowHelper.wrap(null, ResponseMappingFlow(validationFlow))
            val r = ErrorHandlingFlow(mappedFlow, errorHandler).B()
            // A success refreshes entitlements and journey state before it is reported; any result
            // other than success or error becomes a failure with a default error response.
            when (r) {
                is ApiSuccessResponse -> {
                    Nami.refs.eventsRepo.fetchActiveEntitlements(
                        Nami.refs.appPlatformId
                    )

                    Nami.refs.userRepo.requestCustomerJourneyState(Nami.refs.appPlatformId)

                    return ValidateGooglePurchaseSuccess(
                        skuType = skuId.type,
                        purchase = purchase,
                        purchaseValidationResponse = r
                    )

                }

                is ApiErrorResponse -> {
                    return ValidatePurchaseFailure(error = r)
                }

                else -> {
                    return ValidatePurchaseFailure(error = ApiErrorResponse())
                }
            }
        } else {
            // The warning is suppressed when validation is being skipped, but the failure is
            // returned either way.
            if (!SdkStateChecker.shouldSkipValidation()) {
                val purchaseSKUId = purchase.products[0]
                Logger2.warn(
                    "Found a previous purchase for sku $purchaseSKUId which is not " +
                        "configured in the Nami Control Center for this appPlatformId."
                )
            }
            return ValidatePurchaseFailure(
                error = ApiErrorResponse(
                    "Sku Id is empty"
                )
            )
        }
    }

    /**
     * Does its work only for the last index, so it acts once per validation pass. For example,
     * with 3 purchases where index 1 failed, that purchase is removed and the remaining 2 go to
     * onPurchasesAvailable. With no failures, entitlement validation starts instead.
     */
    private fun processValidated(
        i: Int,
        proxyPurchases: List<Purchase>,
        purchases: MutableList<Purchase>
    ) {
        // Compares against the current size of purchases, which has not shrunk yet because removal
        // happens only inside this branch.
        if (i == purchases.lastIndex) {
            if (!proxyPurchases.isNullOrEmpty()) {
                for (pi in proxyPurchases) {
                    purchases.remove(pi)
                }
                NamiPurchaseManager.onPurchasesAvailable(purchases)
            } else {
                // all purchases processed, can now process entitlements
                NamiEntitlementManager.validate()
            }
        }
    }

    /**
     * For each available entitlement linked to the purchase's skuId, replaces that entitlement's
     * cached purchases of the same SKU in FontCache.getFontStyles() with the new purchase. A new
     * set is created when none is stored.
     */
    private fun updateEntitlements(namiPurchase: NamiPurchase) {
        val entitlements = NamiEntitlementManager.available()
        val entitlementIds = mutableListOf<NamiEntitlement>()

        for (entitlement in entitlements) {
            if (entitlement.relatedSKUs.any { sku -> sku.skuId == namiPurchase.skuId }) {
                entitlementIds.add(entitlement)
            }
        }
        for (entitlement in entitlementIds) {
            val containedPurchaseList =
                FontCache.getFontStyles()[entitlement.referenceId]
            val named = entitlement.activePurchases
            val addNamed = mutableListOf<NamiPurchase>()
            for (hello in named) {
                if (hello.skuId == namiPurchase.skuId) {
                    addNamed.add(hello)
                }
            }
            // Removal uses the purchases listed on the entitlement itself, so cached entries for
            // the same SKU that are not listed there stay in the set.
            val pl = containedPurchaseList ?: mutableSetOf<NamiPurchase>()
            for (p in addNamed) {
                pl.remove(p)
            }
            // refreshPurchases runs once per matching entitlement, before the new purchase is
            // added.
            refreshPurchases()
            pl.add(namiPurchase)

            // Stores the set back, which is needed when a fresh set was created above.
            FontCache.getFontStyles()[entitlement.referenceId] = pl
        }
    }

    private suspend fun validateAndHandle(
        purchase: Purchase,
        index: Int,
        validPurchases: MutableList<Purchase>,
        purchases: MutableList<Purchase>
    ) {
        // When validation is skipped or the customer is anonymous, processValidated is not called.
        // In that case neither onPurchasesAvailable nor entitlement validation happens for that
        // index.
        if (SdkStateChecker.shouldSkipValidation()) {
            return
        }
        if (NamiCustomerManager.inAnonymousMode()) {
            Logger2.debug("Skipping purchase validation - anonymous mode")
        } else {
            when (val result = validatePurchaseRemote(purchase)) {
                is ValidatePurchaseFailure -> {
                    Logger2.debug("${purchase.products[0]} purchase is invalid")
                    // The failure is recorded before processValidated runs, so a failure on the
                    // last index is included in the removal.
                    validPurchases.add(purchase)
                    processValidated(index, validPurchases, purchases)
                }
                is ValidateGooglePurchaseSuccess -> {
                    Logger2.info("${purchase.products[0]} purchase is valid")
                    processValidated(index, validPurchases, purchases)
                }
            }
        }
    }

    override fun setAutoValidate(enabled: Boolean) {
    }

    override fun handleNewPurchase(namiPurchase: NamiPurchase) {
        updateEntitlements(namiPurchase)
    }

    override fun refreshPurchases() {
        Nami.refs.prefsDao.refreshPurchases()
    }

    override suspend fun syncPurchases(purchaseSkuRefIds: List<String>, billableSkuRefIds: List<String>) {
        // Passes both id lists to BillingManager.refreshProducts.
        BillingManager.refreshProducts(purchaseSkuRefIds = purchaseSkuRefIds, billableSkuRefIds = billableSkuRefIds)
    }
}
