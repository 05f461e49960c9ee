/*
 * Reconciles Google Play Billing purchases with the app's SKU, entitlement and validation state,
 * and starts purchase, replacement and consume flows. Cached purchases come from the settings
 * repository and the saved last purchase, and each is rebuilt with its NamiSKU when that is
 * missing. Purchase launch picks an offer token and, for subscriptions that share an entitlement
 * with a current purchase, a replacement mode chosen by comparing base prices. Validation posts
 * the purchase token to the service through a one-shot flow; syncPurchases feeds each active
 * purchase through validateAndHandle, which acts only once the last index is reached. Shared state
 * lives in the FontCache maps and Nami.refs.
 */
package billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.ReplacementMode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.mirivan.Nami
import com.mirivan.api.request.PurchaseValidationRequest
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseCompleteResult
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.internal.NamiLogger
import com.mirivan.paywall.NamiSKU
import com.mirivan.api.model.SKU
import common.Paywall as Paywall2
import com.mirivan.paywall.NamiSKUType
import com.mirivan.util.extensions.getBasePricingPhase
import analytics2.FontCache
import app.entitlements.entitlementsForSku
import network.response.ApiErrorResponse
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.response.ApiSuccessResponse
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stateless implementation of PurchaseStrategy; all state it reads or writes is held by FontCache,
 * Nami.refs and the manager singletons.
 */
class PurchaseHandler() : PurchaseStrategy {
    override fun onPurchaseUpdate(namiPurchase: NamiPurchase) {
        // Only entitlements that list the purchased SKU among their related SKUs are updated; if
        // none match, nothing is stored and the last purchase is not cleared.
        val matchedEntitlements = NamiEntitlementManager.available().filter {
            it.relatedSKUs.any { it.skuId == namiPurchase.skuId }
        }

        matchedEntitlements.forEach {
            val updatedActivePurchases = it.activePurchases.filter { it.skuId == namiPurchase.skuId }

            // The set stored under the entitlement's referenceId is reused if present, otherwise a
            // new empty set is started and stored back afterwards.
            val offers = FontCache.fontStyles[it.referenceId] ?: mutableSetOf()

            // Entries equal to an active purchase of the same SKU are removed first, so the new
            // purchase takes their place instead of sitting beside them.
            updatedActivePurchases.forEach {
                offers.remove(it)
            }

            // Clears the saved last purchase; this runs once for each matched entitlement, before
            // the new purchase is added.
            refreshPurchaseState()

            offers.add(namiPurchase)

            // Writing the set back is what makes a newly created set visible to later lookups; for
            // an existing set it is the same object.
            FontCache.fontStyles.put(it.referenceId, offers)
        }
    }

    /**
     * Builds the list from cached purchases, in repository order, followed by at most one purchase
     * rebuilt from the saved last purchase.
     */
    override fun getActivePurchases(): ArrayList<NamiPurchase> {
        val refs = Nami.refs

        val combinedPurchases: ArrayList<NamiPurchase> = ArrayList()
        val cachePurchases = arrayListOf<NamiPurchase>()
        // Works on a copy of the repository's purchases, so the repository collection is not
        // walked while the list is built.
        cachePurchases.addAll(refs.settingsRepo.purchases.toList())

        cachePurchases.forEach { cachePurchase ->

            val ns = if (cachePurchase.namiSku == null) {
                var namiSku = NamiPurchaseManager.getNamiSKUBySkuRefId(cachePurchase.skuId)


                // When the SKU has no product details yet, they are taken from
                // FontCache.fontsByName; if that lookup also misses, the description below stays
                // null.
                if(namiSku.productDetails == null) {
                    val skuDetails = FontCache.fontsByName[namiSku.skuId]
                    namiSku = NamiSKU.create(namiSku, skuDetails, null)
                }

                NamiPurchase(
                    cachePurchase.purchaseInitiatedTimestamp,
                    cachePurchase.expires,
                    cachePurchase.purchaseSource,
                    namiSku.skuId,
                    namiSku.id,
                    cachePurchase.transactionIdentifier,
                    cachePurchase.purchaseToken,
                    namiSku?.productDetails?.description,
                    namiSku
                )
            } else {
                cachePurchase
            }

            combinedPurchases.add(ns)
        }

        // Only a saved last purchase that converts to a billing purchase is appended; its SKU is
        // taken from its first product id alone.
        val lastPurchaseInitiation =
            Nami.refs.prefsDao.lastPurchase
        lastPurchaseInitiation?.toBillingPurchase()?.let { lastBillingPurchase ->
            val lastPurchaseProductNamiSku =
                NamiPurchaseManager.getNamiSKUBySkuRefId(lastBillingPurchase.products[0])
            combinedPurchases.add(
                NamiPurchase(
                    lastBillingPurchase.purchaseTime,
                    Date(lastPurchaseInitiation.purchaseInitiatedTimestamp),
                    lastPurchaseInitiation.purchaseSource,
                    lastPurchaseProductNamiSku.skuId,
                    lastPurchaseProductNamiSku.id,
                    lastBillingPurchase.orderId,
                    lastBillingPurchase.purchaseToken,
                    lastPurchaseProductNamiSku?.productDetails?.description,
                    lastPurchaseProductNamiSku
                )
            )
        }

        return combinedPurchases
    }

    /**
     * Clears only the saved last purchase, which getActivePurchases otherwise appends to the
     * active list.
     */
    override fun refreshPurchaseState() {
        Nami.refs.prefsDao.let {
            it.clearLastPurchase()
        }
    }

    /**
     * Starts the Play purchase flow for skuRefId, adding subscription replacement params when an
     * active subscription overlaps it; a missing product reports ITEM_UNAVAILABLE through
     * FontCache.fontResolver.
     */
    override fun launchPurchase(act: Activity, skuRefId: String, offerId: String?) {
        NamiLogger.logDebug("Initiating purchase with $skuRefId")

        val namiSKU = NamiPurchaseManager.getNamiSKUBySkuRefId(skuRefId)

        val currentPurchases = NamiPurchaseManager.activePurchases(true)
        // Holds (active purchase, replacement mode) for the first active purchase that shares an
        // entitlement with the new SKU. It is null when FontCache.customFontList is null or when nothing
        // qualifies.
        val products = FontCache.customFontList?.let { products ->
            val skuEntitlements = entitlementsForSku(skuRefId, products)
            (currentPurchases.firstNotNullOfOrNull { currentPurchase ->
                val purchaseSku = currentPurchase.products[0]
                NamiLogger.logDebug("currentPurchase purchaseSku:$purchaseSku ")
                val purchaseSkuEntitlements =
                    entitlementsForSku(purchaseSku, products)
                // A current purchase qualifies only if at least one entitlement of its first
                // product is also an entitlement of the new SKU.
                if (purchaseSkuEntitlements.intersect(skuEntitlements).isNotEmpty()) {
                    val customerJourneyLoader =
                        Nami.refs.userRepo
                    val newAutoRenew =
                        FontCache.fontsByName[skuRefId]
                            ?.let { skuDetails ->
                                skuDetails.getBasePricingPhase()
                            }
                    val activeAutoRenew = FontCache.fontsByName[currentPurchase.products[0]]
                        ?.let { skuDetails ->
                            skuDetails.getBasePricingPhase()
                        }

                    // Example: new base price 9,990,000 micros against active 4,990,000 gives
                    // CHARGE_PRORATED_PRICE, or WITHOUT_PRORATION while the customer journey
                    // reports a trial; equal or lower new prices, such as 4,990,000 against
                    // 4,990,000, give DEFERRED.
                    val prorationMode =
                        if (newAutoRenew != null && activeAutoRenew != null) {
                            if (newAutoRenew.priceAmountMicros > activeAutoRenew.priceAmountMicros) {
                                val inscreaseMode = if (customerJourneyLoader.getCustomerJourneyState()?.inTrialPeriod == true) {
                                    ReplacementMode.WITHOUT_PRORATION
                                } else {
                                    ReplacementMode.CHARGE_PRORATED_PRICE
                                }
                                inscreaseMode
                            } else {
                                ReplacementMode.DEFERRED
                            }
                        } else {
                            null
                        }

                    // With either base price missing the mode is null, so this purchase is skipped
                    // and firstNotNullOfOrNull moves on to the next current purchase.
                    if (prorationMode != null) {
                        return@firstNotNullOfOrNull Pair(currentPurchase, prorationMode)
                    }
                }
                return@firstNotNullOfOrNull null
            })
        }

        // Replacement data is kept only for subscription SKUs; for any other type the pair is
        // dropped and a plain purchase is launched.
        val pastPurchaseAndProration = when (namiSKU.type) {
            NamiSKUType.SUBSCRIPTION -> {
                products
            }

            else -> null
        }

        val productDetails = namiSKU.productDetails
        // billingResult is null only when the SKU has no product details, which is the case
        // reported after the flow.
        val billingResult: BillingResult? = if (productDetails != null) {
            val sel_params = if (productDetails.productType == BillingClient.ProductType.SUBS) {
                // Only subscription products look up an offer; the offer whose offerId equals
                // offerId is preferred.
                var offerToken = productDetails.subscriptionOfferDetails?.find {
                    it?.offerId == offerId
                }?.offerToken
                NamiLogger.logDebug("offerToken $offerToken")

                // without a matching offer, fall back to the first offer of the subscription
                if (offerToken == null) {
                    offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                }

                // When the product has no offers at all, the params are built without an offer
                // token.
                if (offerToken != null) {
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                } else {
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                }
            } else {
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
            }

            val productDetailsParamsList = listOf(sel_params.build())

            val flowParams = BillingFlowParams.newBuilder()

            // Passing Nami user ID to Google Play Billing
            if (NamiCustomerManager.isLoggedIn()) {
                val obfuscatedAccountId = NamiCustomerManager.loggedInId()
                if (obfuscatedAccountId != "") {
                    NamiLogger.logDebug("Passing $obfuscatedAccountId to Google Play Billing via setObfuscatedAccountId & setObfuscatedProfileId")
                    flowParams.setObfuscatedAccountId(obfuscatedAccountId)
                    flowParams.setObfuscatedProfileId(obfuscatedAccountId)
                }
            }

            if (pastPurchaseAndProration != null) {
                // Buying the SKU that is already held adds no update params, so the flow runs as a
                // plain purchase.
                if (pastPurchaseAndProration.first.products.first() != skuRefId) {
                    NamiLogger.logDebug("Initiating sku replacement scenario (upgrade/downgrade)")
                    NamiLogger.logDebug("Current sku - ${pastPurchaseAndProration.first.products.first()}")
                    NamiLogger.logDebug("New sku - $skuRefId")

                    // The mode is only logged here under a readable label; the enum itself is what
                    // is sent below.
                    NamiLogger.logDebug("Proration mode- ${
                        when (pastPurchaseAndProration.second) {
                            ReplacementMode.UNKNOWN_REPLACEMENT_MODE -> "UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY"
                            ReplacementMode.WITH_TIME_PRORATION -> "IMMEDIATE_WITH_TIME_PRORATION"
                            ReplacementMode.CHARGE_PRORATED_PRICE -> "IMMEDIATE_AND_CHARGE_PRORATED_PRICE"
                            ReplacementMode.WITHOUT_PRORATION -> "IMMEDIATE_WITHOUT_PRORATION"
                            ReplacementMode.CHARGE_FULL_PRICE -> "IMMEDIATE_AND_CHARGE_FULL_PRICE"
                            ReplacementMode.DEFERRED -> "DEFERRED"
                            else -> "UNKNOWN"
                        }
                    }")

                    // Replacing uses the old purchase's token together with the mode chosen
                    // earlier.
                    val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(pastPurchaseAndProration.first.purchaseToken)
                        .setSubscriptionReplacementMode(pastPurchaseAndProration.second)
                        .build()

                    flowParams.setSubscriptionUpdateParams(subscriptionUpdateParams)
                }
            }

            // Launch the billing flow
            BillingManager.billingClient.launchBillingFlow(
                act,
                flowParams.setProductDetailsParamsList(productDetailsParamsList).build()
            )
        } else {
            null
        }

        // The resolver gets an ITEM_UNAVAILABLE result and is then cleared, so it fires at most
        // once for this failure.
        if (billingResult == null) {
            Log.e("NAMI", "There is no Google Play Managed SKU that matches: $skuRefId")
            FontCache.fontResolver?.invoke(
                NamiPurchaseCompleteResult(
                    false,
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                    BillingManager.describeError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE),
                    null
                )
            )
            FontCache.fontResolver = null
        }
    }

    /**
     * Consumes the first active, unacknowledged purchase of the selected SKU; if purchase
     * management is explicitly disabled, it only logs and returns.
     */
    override fun onSkuRefIdSelected(skuRefId: String){
        // consuming needs the plan's purchase management features
        Nami.purchaseManagementEnabled()?.let {
            // A null flag is not treated as disabled, so consumption still goes ahead.
            if (it == false) {
                NamiLogger.logDebug("[NamiPurchaseManager.consumePurchase] Your plan does not have purchase management features.")
                return
            }
        }

        // The lookup runs on a background dispatcher, so this method returns before any consume
        // happens.
        CoroutineScope(Dispatchers.Default).launch {
            val productDetails = FontCache.fontsByName[skuRefId]
            if (productDetails != null) {
                val purchases = NamiPurchaseManager.activePurchases(true)
                // Only the first product of each purchase is compared, and acknowledged purchases
                // are never consumed here.
                val matchingPurchase = purchases.firstOrNull { purchase ->
                    productDetails.productId == purchase.products[0] &&
                            purchase.isAcknowledged == false
                }
                if (matchingPurchase != null) {
                    val consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(matchingPurchase.purchaseToken)
                        .build()

                    // consumeAsync is called from the main dispatcher; only an OK result is
                    // logged, and other results are dropped.
                    withContext(Dispatchers.Main) {
                        BillingManager.billingClient.consumeAsync(consumeParams) { billingResult, _ ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                NamiLogger.logDebug("Purchase " + skuRefId + " successfully consumed.")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancellation needs no handling here.
     */
    override fun onPurchaseCanceled() {
    }

    /**
     * Product loading is delegated entirely to BillingManager.loadProductGroups.
     */
    override suspend fun loadPaywallProducts(paywalls: List<Paywall2>, skus: List<SKU>): Map<String, NamiSKU> {
        return BillingManager.loadProductGroups(paywalls, skus)
    }

    /**
     * Validates a purchase by sending its token and vendor SKU id to the service; every early exit
     * returns ValidatePurchaseFailure with httpCode 2.
     */
    override suspend fun validatePurchase(purchase: Purchase): ValidatePurchaseResult{
        val skuid = purchase.products[0]
        val namiSku = NamiPurchaseManager.getNamiSKUBySkuRefId(skuid)
        // vendorSkuId is empty when the NamiSKU has no id, which the length check below turns into
        // a failure.
        var vendorSkuId = namiSku.id ?: ""

        // Anonymous mode is checked before the SKU check, so no warning is logged in that mode.
        if (NamiCustomerManager.inAnonymousMode()) {
            NamiLogger.logDebug("Skipping purchase validation - anonymous mode")
            return ValidatePurchaseFailure(
                ApiErrorResponse(
                    "Skipping purchase validation since in anonymous mode",
                    httpCode = 2
                )
            )
        }

        if (vendorSkuId.length <= 0) {
            // dont log error if plan doesnt support purchase management
            if (Nami.purchaseManagementEnabled() != false) {
                NamiLogger.logWarn("Found a previous purchase for sku " + skuid + " which is not configured in the Nami Control Center for this appPlatformId.")
            }

            return ValidatePurchaseFailure(
                ApiErrorResponse(
                    "Sku Id is empty",
                    httpCode = 2
                )
            )
        }
        val refs = Nami.refs

        val purchaseValidationRequest = PurchaseValidationRequest(
            refs.appEnvironment(),
            purchase.purchaseToken,
            vendorSkuId,
        )

        // Without an account token no request is sent and the call fails early.
        val platformDeviceId = refs.prefsDao.accountToken
            ?: return ValidatePurchaseFailure(
                ApiErrorResponse(
                    "Device Id is empty",
                    httpCode = 2
                )
            )

        val postDeviceUseCase = refs.ruleRepository

        // hit nami api with latest purchase token to validate purchase
        val postPurchaseEventResult = ErrorHandlingFlow(
            ApiFlowHelper.wrap(
                null,
                ResponseMappingFlow(
                    flow {
                        // The flow emits the single service response; first() collects that one
                        // value after the error-handling and mapping wrappers.
                        emit(
                            refs.namiService.validatePurchase(
                                refs.appPlatformId,
                                platformDeviceId,
                                purchaseValidationRequest
                            )
                        )
                    }
                )
            ),
            postDeviceUseCase
        ).first()

        // Success refreshes active entitlements and the customer journey state before returning;
        // an error response is passed through, and any other value becomes a failure with httpCode
        // 3.
        return when (postPurchaseEventResult) {
            is ApiSuccessResponse<*> -> {
                Nami.refs.eventsRepo.fetchActiveEntitlements(Nami.refs.appPlatformId)
                Nami.refs.userRepo.requestCustomerJourneyState(Nami.refs.appPlatformId)
                ValidateGooglePurchaseSuccess(namiSku.type, purchase, postPurchaseEventResult)
            }
            is ApiErrorResponse -> ValidatePurchaseFailure(postPurchaseEventResult)
            else -> ValidatePurchaseFailure(
                ApiErrorResponse(null, httpCode = 3)
            )
        }
    }

    /**
     * Validates every active purchase in order; an empty list returns without refreshing
     * entitlements.
     */
    override suspend fun syncPurchases() {
        val activePurchases = NamiPurchaseManager.activePurchases(true)
        val invalidPurchases = mutableListOf<Purchase>()


        // The mutable copy is handed to validateAndHandle, which removes invalid purchases from it
        // only after the final index.
        val availablePurchases = activePurchases.toMutableList()

        if (availablePurchases.isEmpty()) {
            return
        }

        // Each call is awaited in turn, and purchases are removed only on the last index, so the
        // indices stay valid throughout the loop.
        for (index in 0 until availablePurchases.size) {
            validateAndHandle(availablePurchases[index], index, invalidPurchases, availablePurchases)
        }
    }

    /**
     * Validates one purchase, records it in invalidPurchases on failure, and on the last index
     * either revalidates entitlements or reports the remaining purchases as available.
     */
    suspend fun validateAndHandle(
        purchase: Purchase,
        index: Int,
        invalidPurchases: MutableList<Purchase>,
        availablePurchases: MutableList<Purchase>,
    ) {
        // An explicit false stops processing, and so does anonymous mode below; a stop on the last
        // index skips the final refresh as well.
        Nami.purchaseManagementEnabled()?.let {
            // dont validate purchases if plan doesnt support purchase management
            if (!it) {
                return
            }
        }

        if (NamiCustomerManager.inAnonymousMode()) {
            NamiLogger.logDebug("Skipping purchase validation - anonymous mode")
            return
        }

        // Both branches end the same way on the last index: with nothing invalid entitlements are
        // revalidated, otherwise the invalid purchases are removed and the rest are reported.
        when (val result = validatePurchase(purchase)) {
            is ValidatePurchaseFailure -> {
                NamiLogger.logDebug("${purchase.products[0]} purchase is invalid")
                invalidPurchases.add(purchase)
                // The failed purchase is added just above, so this branch always reaches the
                // removal path and never the revalidate-only one.
                if (index == availablePurchases.lastIndex) {
                    // remove invalid purchases
                    if (invalidPurchases.isEmpty()) {
                        // need to refresh even if no items were removed
                        NamiEntitlementManager.validate()
                    } else {
                        // Removal matches by equality, one occurrence per invalid entry, and the
                        // remaining list is what the purchase manager receives.
                        invalidPurchases.forEach { availablePurchases.remove(it) }
                        NamiPurchaseManager.onPurchasesAvailable(availablePurchases)
                    }
                }
            }
            is ValidateGooglePurchaseSuccess -> {
                NamiLogger.logDebug("${purchase.products[0]} purchase is valid")

                if (index == availablePurchases.lastIndex) {
                    // remove invalid purchases
                    if (invalidPurchases.isEmpty()) {
                        // need to refresh even if no items were removed
                        NamiEntitlementManager.validate()
                    } else {
                        invalidPurchases.forEach { availablePurchases.remove(it) }
                        NamiPurchaseManager.onPurchasesAvailable(availablePurchases)
                    }
                }
            }
        }
    }
}
