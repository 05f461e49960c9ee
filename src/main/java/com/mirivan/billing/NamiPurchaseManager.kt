/*
 * Routes purchases through one store strategy, chosen once and lazily: bypass, Amazon Appstore or
 * Google Play Billing. Launch, consume, sync, validation and cache refresh calls are all forwarded
 * to that strategy. Purchase changes reach the app through two handler slots. If no main handler
 * is set yet, notify() buffers its data, and registerPurchasesChangedHandler() replays that buffer
 * when a handler is registered. Completed transactions are turned into store-specific requests and
 * posted to the Nami API on an IO coroutine, skipped in anonymous mode. Product and purchase data
 * are read from and written to FontCache's maps, so purchases can only be launched for sku ref ids
 * already loaded there.
 */
package com.mirivan.billing

import analytics2.FontCache

import androidx.annotation.Keep
import android.app.Activity
import amazon.AmazonPurchaseStrategy
import store.EntitlementChecker
import billing.AmazonTransactionInfo
import billing.BillingManager
import billing.BypassStoreStrategy
import billing.GooglePlayTransactionInfo
import billing.PurchaseHandler
import billing.PurchaseLauncher
import billing.PurchaseResponseData
import billing.PurchaseStrategy
import billing.PurchaseTransactionInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.mirivan.Nami
import com.mirivan.api.request.TransactionRequest
import com.mirivan.api.request.amazon.AmazonTransactionRequest
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.internal.DefaultSettings
import com.mirivan.internal.NamiLogger
import com.mirivan.internal.SessionManager
import com.mirivan.paywall.NamiPurchaseSource
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.NamiSKUType
import com.mirivan.paywall.SubscriptionPeriod
import com.mirivan.util.extensions.getBasePricingPhase
import com.mirivan.util.extensions.getCurrencyCode
import com.mirivan.util.extensions.getFormattedPriceValue
import app.mirivan.core.DateFormatUtils.toIsoString
import com.mirivan.api.model.SKU
import common.Paywall
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow

/**
 * Kotlin object, so the handler slots, latestPurchaseAttemptSku, the buffered response data and
 * the strategy are process-wide state shared by every caller.
 */
@Keep
object NamiPurchaseManager {

    /**
     * Handler invoked whenever purchases change
     */
    private var onPurchasesChangedHandler: ((List<NamiPurchase>, NamiPurchaseState, String?) -> Unit)? = null

    /**
     * Handler registered on campaign launch, invoked whenever purchases change
     */
    private var onPurchasesChangedOnCampaignLaunchHandler: ((List<NamiPurchase>, NamiPurchaseState, String?) -> Unit)? = null

    /**
     * SKU of the most recent purchase attempt
     */
    internal var latestPurchaseAttemptSku: NamiSKU? = null

    /**
     * Store-specific purchase logic, chosen from the config and the app store
     */
    private val strategy: PurchaseStrategy by lazy {

        // The lazy block runs on the first access to strategy, so the choice is fixed for the rest
        // of the process. bypassStore wins over the Amazon store check, and Google Play Billing
        // handles every other case.
        if (Nami.refs.configuration.bypassStore) {
            BypassStoreStrategy()
        } else if (EntitlementChecker.isAmazonStore(Nami.refs.context)) {
            NamiLogger.logDebug("Using Amazon Appstore for IAP")
            AmazonPurchaseStrategy()
        } else {
            NamiLogger.logDebug("Using Google Play Billing for IAP")
            PurchaseHandler()
        }
    }

    /**
     * Pulls from the NamiPurchaseManager cache and returns a list of valid NamiPurchase objects
     */
    @JvmStatic
    fun allPurchases() = strategy.getActivePurchases()

    /**
     * This is a convenience method to determine if a given skuId is part of the current
     * active purchase history for the current customer (anonymous or known)
     */
    @JvmStatic
    fun anySKUIDPurchased(skuIDs: List<String>): Boolean {
        // Returns on the first owned id, so for ["a", "b"] with "a" owned only "a" is checked; an
        // empty list gives false. Each isSKUIDPurchased call re-reads allPurchases().
        skuIDs.forEach {
            if(isSKUIDPurchased(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Launch a purchase for a specific sku and offer.
     * @param offerRefId optional offer to purchase.
     */
    @JvmStatic
    internal fun buySKU(
        act: Activity,
        skuRefId: String,
        offerRefId: String?,
        onComplete: (NamiPurchaseCompleteResult) -> Unit
    ) {
        // purchaseManagementEnabled() may return null. Only an explicit false stops here, so null
        // counts as enabled. On this early return onComplete is never called.
        val managementEnabledResult = Nami.purchaseManagementEnabled()
        if ((managementEnabledResult?.not()) == true) {
            NamiLogger.logInfo("[NamiPurchaseManager.buySKU] Your plan does not have purchase management features.")
            return
        }

        // Only ref ids already present in journeyCache or entitlementCache are launched. Any other
        // id gets an immediate failed result with code -999 and BillingManager's description for
        // it, and no store call is made.
        if (FontCache.journeyCache.containsKey(skuRefId) || FontCache.entitlementCache.containsKey(skuRefId)) {
            // The handler is stored before launching, so the strategy's result can reach the
            // caller through FontCache.fontResolver.
            FontCache.fontResolver = onComplete
            strategy.launchPurchase(act, skuRefId, offerRefId)
        } else {
            onComplete(
                NamiPurchaseCompleteResult(
                    false,
                    -999,
                    BillingManager.describeError(-999),
                    null
                )
            )
        }
    }

    /**
     * Clears the purchases stored by the bypass store strategy and validates entitlements again.
     */
    @JvmStatic
    fun clearBypassStorePurchases() {
        val managementEnabledResult = Nami.purchaseManagementEnabled()
        // Same gate as buySKU: only an explicit false skips the work.
        if ((managementEnabledResult?.not()) == true) return

        // Clearing applies only to the bypass strategy. The strategy state is refreshed first, so
        // validate() then recomputes entitlements without the cleared purchases.
        if (strategy is BypassStoreStrategy) {
            clearPurchaseCache()
            NamiEntitlementManager.validate()
        } else {
            NamiLogger.logDebug("clearBypassStorePurchases() could not be preformed. Check if bypassStore = true in config.")
        }
    }

    /**
     * What consuming does is decided by the strategy's onSkuRefIdSelected; this method only
     * applies the management gate before forwarding.
     */
    @JvmStatic
    fun consumePurchasedSKU(skuRefId: String) {
        val managementEnabledResult = Nami.purchaseManagementEnabled()
        if ((managementEnabledResult?.not()) == true) return

        strategy.onSkuRefIdSelected(skuRefId)
    }

    /**
     * impressionId is always null, and the purchase source enum is mapped to the lowercase string
     * the API receives.
     */
    private fun getAmazonTransactionRequest(transactionInfo: AmazonTransactionInfo) =
        AmazonTransactionRequest(
            impressionId = null,
            sku = transactionInfo.namiPurchase.skuUUID,
            localizedPrice = transactionInfo.localizedPrice,
            marketplaceCountry = transactionInfo.marketplace,
            marketplaceUserId = transactionInfo.userId,
            source = getTransactionSourceString(transactionInfo.namiPurchase.purchaseSource),
            purchaseEnv = Nami.refs.purchaseEnvironment(),
            receiptId = transactionInfo.receiptId
        )

    private fun getGoogleTransactionRequest(transactionInfo: GooglePlayTransactionInfo): TransactionRequest {
        val productDetails = transactionInfo.productDetails
        val namiPurchase = transactionInfo.namiPurchase

        // The base pricing phase price is formatted with Locale.US to two decimals, so 4.99
        // becomes "4.99" even on a device that uses a comma separator. With no base phase, amount
        // is an empty string.
        val formattedPrice = productDetails.getBasePricingPhase()?.getFormattedPriceValue()?.let {
            String.format(Locale.US, "%.2f", it)
        } ?: ""

        return TransactionRequest(
            currency = productDetails.getCurrencyCode(),
            amount = formattedPrice,
            impressionId = null,
            sessionId = SessionManager.sessionToken ?: "",

            // Purchase Flow
            originalTransactionId = namiPurchase.purchaseToken,
            transactionId = namiPurchase.transactionIdentifier,
            source = getTransactionSourceString(namiPurchase.purchaseSource),
            sku = namiPurchase.skuUUID,

            locale = parseLocale(productDetails),
            localizedDescription = namiPurchase.localizedDescription,
            subscriptionInterval = getSubscriptionInterval(productDetails),

            purchaseDate = namiPurchase.purchaseInitiatedTimestamp.toIsoString(),
            expires = namiPurchase.expires?.time.toIsoString(),
            appEnv = Nami.refs.appEnvironment()
        )
    }

    private fun getSubscriptionInterval(productDetails: ProductDetails): String? {
        // Compares the base pricing phase's billing period with each SubscriptionPeriod code and
        // returns the first match's label. No base phase, or no matching code, gives null.
        SubscriptionPeriod.values().forEach {
            if (it.code == productDetails.getBasePricingPhase()?.billingPeriod) {
                return it.subscriptionIntervalLabel
            }
        }
        return null
    }

    /**
     * The when is exhaustive, so adding a NamiPurchaseSource value requires a new branch here
     * before this compiles.
     */
    private fun getTransactionSourceString(source: NamiPurchaseSource) = when (source) {
        NamiPurchaseSource.CAMPAIGN -> "campaign"
        NamiPurchaseSource.MARKETPLACE -> "marketplace"
        NamiPurchaseSource.UNKNOWN -> "unknown"
    }

    /**
     * Whether any current purchase has the given sku id
     */
    @JvmStatic
    fun isSKUIDPurchased(skuID: String): Boolean {
        // Matches on skuId, not the ref id, and asks the strategy for its active purchases on
        // every call.
        return allPurchases().any { it.skuId == skuID }
    }

    /**
     * Invokes the purchase changed handlers with the given state
     */
    internal fun notify(
        purchaseState: NamiPurchaseState = NamiPurchaseState.UNKNOWN,
        errorMsg: String? = null,
        activePurchase: List<NamiPurchase>? = null
    ) {
        // An explicit list takes precedence. Otherwise the strategy's purchases are read now,
        // before the main-thread dispatch below.
        val purchases = activePurchase ?: allPurchases()
        // Set our lastNamiPurchaseResponseHandlerData if our onPurchasesChangedHandler has not been set yet
        if (onPurchasesChangedHandler == null) {
            // Only the latest call survives: two notify() calls before registration leave just the
            // second call's data to be replayed.
            lastNamiPurchaseResponseHandlerData =
                    PurchaseResponseData(purchases, purchaseState, errorMsg)
        } else {
            // The handler is read again inside the coroutine, on the main dispatcher, after notify
            // has returned. A handler cleared in between is therefore not invoked.
            GlobalScope.launch(Dispatchers.Main) {
                onPurchasesChangedHandler?.invoke(purchases, purchaseState, errorMsg)
            }
        }

        // Separately, run the handler for campaign launches
        GlobalScope.launch(Dispatchers.Main) {
            // The campaign handler is offered every notification, whether or not the main handler
            // exists, and nothing is buffered for it.
            onPurchasesChangedOnCampaignLaunchHandler?.invoke(purchases, purchaseState, errorMsg)
        }
    }

    private fun parseLocale(productDetails: ProductDetails): String {
        val locale = Locale.getDefault()
        // For example, an English/US device and a EUR product give "en_US@currency=EUR".
        return locale.language + "_" + locale.country + "@" + "currency=" + productDetails.getCurrencyCode()
    }

    /**
     * Registers the handler to invoke whenever purchases change.
     */
    @Keep
    @JvmStatic
    fun registerPurchasesChangedHandler(handler: ((List<NamiPurchase>, NamiPurchaseState, String?) -> Unit)?) {
        val managementEnabledResult = Nami.purchaseManagementEnabled()
        // When management is off, the handler slot is cleared and any buffered data stays in place
        // without being replayed.
        if ((managementEnabledResult?.not()) == true) {
            onPurchasesChangedHandler = null
            return
        }

        onPurchasesChangedHandler = handler

        // If notify() ran before a handler was set, run the handler now with its data
        lastNamiPurchaseResponseHandlerData?.let {
            // The handler is assigned before this call, so notify dispatches to it instead of
            // buffering again; the buffer is then emptied.
            notify(it.purchaseState, it.errorMessage, it.activePurchases)
        }
        lastNamiPurchaseResponseHandlerData = null
    }

    /**
     * Similar to registerPurchasesChangedHandler(), registers the handler used for a campaign launch
     */
    @JvmStatic
    internal fun registerPurchasesChangedOnCampaignLaunchHandler(handler: ((List<NamiPurchase>, NamiPurchaseState, String?) -> Unit)?) {
        val managementEnabledResult = Nami.purchaseManagementEnabled()
        if ((managementEnabledResult?.not()) == true) {
            onPurchasesChangedOnCampaignLaunchHandler = null
            return
        }
        onPurchasesChangedOnCampaignLaunchHandler = handler
    }

    /**
     * Posts the transaction to the Nami API, unless in anonymous mode
     */
    private fun sendTransactionLog(transactionInfo: PurchaseTransactionInfo) {
        // Besides anonymous mode, nothing is posted when no account token is stored.
        if (!NamiCustomerManager.inAnonymousMode()) {
            with(Nami.refs) {
                val environment = prefsDao.accountToken
                if (environment != null) {
                    // A new scope is created for each call and is not tied to any lifecycle, so
                    // the post runs on after this method returns.
                    CoroutineScope(Dispatchers.IO).launch {
                        val useCase = ruleRepository
                        val requestFlow = flow {
                            // Each store type goes to its own endpoint with the same app platform
                            // id and account token.
                            val response = when (transactionInfo) {
                                is AmazonTransactionInfo -> namiService
                                    .postAmazonTransaction(
                                        appPlatformId,
                                        environment,
                                        getAmazonTransactionRequest(transactionInfo)
                                    )
                                is GooglePlayTransactionInfo -> namiService
                                    .postTransaction(appPlatformId, environment, getGoogleTransactionRequest(transactionInfo))
                            }
                            emit(response)
                        }

                        // Construct result flow
                        val resultFlow = ApiFlowHelper.wrap(null, ResponseMappingFlow(requestFlow))
                        // collect() with no action only drives the flow to completion; the
                        // response value is discarded, and errors are handed to the flow together
                        // with ruleRepository.
                        ErrorHandlingFlow(resultFlow, useCase).collect()
                    }
                }
            }
        } else {
            NamiLogger.logDebug("Skipping transaction post - anonymous mode")
        }
    }

    internal fun activePurchases(excludeProxyPurchase: Boolean = false): List<Purchase> {
        // Take the active purchases and the last purchase out, add them to a set, and return a list
        val finalSet = FontCache.purchases.toMutableSet()
        val lastPurchase = Nami.refs.prefsDao.lastPurchase
        lastPurchase?.toBillingPurchase()?.let { finalSet.add(it) }
        return when {
            // optionally leave out the proxy purchase
            excludeProxyPurchase -> finalSet.filter { it.purchaseToken != "PROXY_TOKEN" }
            else -> finalSet.toList()
        }
    }

    internal fun addToPurchaseHistory(namiPurchase: NamiPurchase) {
        strategy.onPurchaseUpdate(namiPurchase)
    }

    internal fun clearPurchaseCache() {
        strategy.refreshPurchaseState()
    }

    /**
     * Loads product details for the given paywalls and skus when the sku cache is still empty.
     */
    internal suspend fun fetchAndCacheProductDetailsIfRequired(
        paywalls: List<Paywall>,
        skus: List<SKU>
    ) {
        val journeyCache = FontCache.journeyCache
        // Loads only while journeyCache is empty. A partly filled cache is not topped up here,
        // even when later paywalls or skus differ.
        if (journeyCache.isEmpty()) {
            val newJourneyCache = strategy.loadPaywallProducts(paywalls, skus)
            journeyCache.putAll(newJourneyCache)
        }
    }

    /**
     * Returns the cached NamiSKU for skuRefId, or builds one from the known SKU entry
     * or from the product details.
     */
    internal fun getNamiSKUBySkuRefId(skuRefId: String): NamiSKU {
        // A NamiSKU built below is not written back to journeyCache, so every miss rebuilds it.
        var sku = FontCache.journeyCache[skuRefId]
        if (sku == null) {
            val productDetails = FontCache.fontsByName[skuRefId]

            val product = FontCache.entitlementCache[skuRefId]
            val skuEntry = FontCache.customFontList?.find { it.skuRefId == skuRefId }

            // A matching entry in customFontList supplies id, type and name. productDetails and
            // product may still be null here.
            sku = if (skuEntry != null) {
                NamiSKU(
                    skuRefId,
                    productDetails,
                    null, product,
                    id = skuEntry.id,
                    type = skuEntry.skuType,
                    name = skuEntry.name,
                    featured = false, rawDisplayText = null, rawSubDisplayText = null, entitlements = emptyList(), variables = null
                )
            } else {
                // No SKU entry: take type and name from ProductDetails
                val skuType = when (productDetails?.productType) {
                    BillingClient.ProductType.INAPP -> NamiSKUType.ONE_TIME_PURCHASE
                    BillingClient.ProductType.SUBS -> NamiSKUType.SUBSCRIPTION
                    else -> NamiSKUType.UNKNOWN
                }
                val skuName = productDetails?.title ?: ""
                NamiSKU(
                    skuRefId,
                    productDetails,
                    null, product, id = null,
                    type = skuType,
                    name = skuName,
                    featured = false, rawDisplayText = null, rawSubDisplayText = null, entitlements = emptyList(), variables = null
                )
            }
        }
        return sku
    }

    /**
     * Posts an Amazon transaction to the Nami API
     */
    internal fun logAmazonTransaction(namiPurchase: NamiPurchase, userId: String, marketplace: String, price: String?) {
        val managementEnabledResult = Nami.purchaseManagementEnabled()
        if ((managementEnabledResult?.not()) == true) {
            // On this branch the price comes from the given price, else from the DefaultSettings
            // item whose productId equals skuId, else an empty string, and the log is always sent.
            val amazonProduct = DefaultSettings.defaultItems.firstOrNull { it.productId == namiPurchase.skuId }
            val localizedPrice = price ?: amazonProduct?.localizedPrice
            sendTransactionLog(AmazonTransactionInfo(namiPurchase, namiPurchase.transactionIdentifier ?: "", localizedPrice ?: "", userId, marketplace))
        } else {
            // On this branch the price comes only from entitlementCache keyed by skuId, and the
            // price argument is not read. Without a cached entry, nothing is sent.
            val amazonProduct = FontCache.entitlementCache[namiPurchase.skuId]
            amazonProduct?.let {
                sendTransactionLog(AmazonTransactionInfo(namiPurchase, namiPurchase.transactionIdentifier ?: "", it.price, userId, marketplace))
            }
        }
    }

    /**
     * Posts a Google Play transaction when product details for its sku are cached
     */
    internal fun logGooglePlayTransaction(namiPurchase: NamiPurchase) {
        // Posting depends on cached product details for skuId; without them the transaction is
        // silently not logged.
        val productDetails = FontCache.fontsByName[namiPurchase.skuId]
        if (productDetails != null) {
            sendTransactionLog(GooglePlayTransactionInfo(namiPurchase, productDetails))
        }
    }

    internal fun onEntitlementActivatedByPurchase(isProxyPurchase: Boolean) {
        strategy.onPurchaseCanceled()
    }

    /**
     * Resets the purchase caches and stores the given purchases as the active ones
     */
    internal fun onPurchasesAvailable(pastPurchases: List<Purchase>) {
        // The strategy state is refreshed and FontCache reset, then the purchase list is replaced
        // as a whole before validation. Entitlements therefore reflect exactly pastPurchases, and
        // an empty list leaves no active purchases.
        clearPurchaseCache()
        FontCache.resetFonts()
        val activeIds = FontCache.purchases
        activeIds.clear()
        activeIds.addAll(pastPurchases)
        NamiEntitlementManager.validate()
    }

    /**
     * Stores a proxy purchase for the given sku
     */
    internal fun saveProxyPurchase(refId: String, tempNamiSKU: NamiSKU, source: NamiPurchaseSource, expirationDate: Date?) {
            // Delegates straight to PurchaseLauncher, without the purchase management check used
            // by the public methods.
            PurchaseLauncher.storeProxyPurchase(tempNamiSKU, "unknown", refId, source, expirationDate, null)
    }

    internal suspend fun validatePurchase(purchase: Purchase) =
        strategy.validatePurchase(purchase)

    /**
     * Syncs purchases with the server in the background
     */
    internal fun validatePurchases() {
        // Runs on a fresh IO scope and returns before syncPurchases finishes, so callers get no
        // completion signal.
        CoroutineScope(Dispatchers.IO).launch {
            strategy.syncPurchases()
        }
    }

    /**
     * Written by notify() only while no main handler is registered, and cleared by
     * registerPurchasesChangedHandler after it is replayed.
     */
    private var lastNamiPurchaseResponseHandlerData: PurchaseResponseData? = null
}
