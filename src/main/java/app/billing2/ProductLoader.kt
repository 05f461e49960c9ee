/*
 * Wraps the single Google Play BillingClient used for product, purchase and billing-config calls.
 * connect builds a fresh client around a shared purchase listener and retry listener, and
 * ConnectionStateCallback records each connection result, forwards it to the caller and resyncs
 * purchases. Product loading goes through refreshProducts or loadPaywallSkus, then loadSkuMap or
 * loadNamiSkuMap, then fetchProductDetails, which waits for readiness, queries in-app and
 * subscription details one after the other and merges them; the mapping step turns the results
 * into NamiSKUs and adds the details to FontCache.fontsByName. launchPurchaseFlow reads those
 * cached details to pick an offer token and, for a subscription that shares entitlements with an
 * active purchase, a replacement mode. connect must run first, because billingClient is lateinit
 * and most methods read it without checking.
 */
package app.billing2

import android.app.Activity
import android.content.Context
import analytics2.FontCache
import app.billing.BillingPurchases
import app.billing.PurchaseProcessor
import app.campaign.rules.CustomerJourneyRepository
import app.mirivan.core.SdkStateChecker
import app.sku.template.ProductGroup2
import app.sku.template.getProductList
import catalog.FloatingCorner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.mirivan.Nami
import com.mirivan.api.model.SKU
import com.mirivan.api.model.PaywallSKU
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseCompleteResult
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.internal.Logger2 as Logger
import com.mirivan.paywall.NamiPaywall
import com.mirivan.paywall.NamiPurchaseSource
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.NamiSKUType
import com.mirivan.paywall.model.NamiComponentPaywall
import com.mirivan.util.extensions.getBasePlanPhase
import common.Paywall as Paywall2
import flow.paywall.model.PaywallImageLoader
import flow.paywall.model.SkuEntitlementLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paywalls.FontResource
import reporting.BillingReporter
import resources.BillingLabels
import kotlin.coroutines.coroutineContext

/**
 * Owns the single [BillingClient] the SDK uses for product details,
 * billing-config, and purchase queries.
 *
 * The client is created in [connect].
 */
object ProductLoader {

    /**
     * Replaced on every connect. Only isBillingReady guards against it being unset, so the other
     * methods throw UninitializedPropertyAccessException if they run before the first connect.
     */
    private lateinit var billingClient: BillingClient
    /**
     * One listener instance is reused across reconnects; connect points its billingClient at each
     * new client so purchase updates are handled against the current connection.
     */
    private val purchasesListener = PurchaseUpdateListener()
    /**
     * Built around ConnectionStateCallback and passed to every startConnection, so each connection
     * result reaches that object.
     */
    private val connectionListener = BillingRetryListener(ConnectionStateCallback)
    /**
     * Holds the status from the last connection callback and starts at 7. refreshProducts treats
     * the value 7 as a special case when the client is not ready, and collectDetails passes this
     * value, not its own query's code, to the failure report.
     */
    var lastResponseCode = 7

    /**
     * Stays "US" until a successful billing-config reply carries a country code; nothing else
     * writes it.
     */
    val countryCodeFlow = MutableStateFlow("US")

    // Response codes whose messages are logged as errors
    private val errorCodes = listOf(
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
        BillingClient.BillingResponseCode.DEVELOPER_ERROR
    )

    // Response codes whose messages are logged as info
    private val infoCodes = listOf(
        BillingClient.BillingResponseCode.USER_CANCELED
    )

    private var billingReady = false

    /**
     * Every connect call leaves this set to its callback argument: an existing client makes
     * connect clear it first, and a first call finds it null. Reconnects started by
     * getErrorMessage therefore install NoOpConnectionCallback.
     */
    private var connectionCallback: ((Boolean, Int, Int) -> Unit)? = null

    /**
     * The isInitialized check keeps this from throwing before the first connect;
     * fetchProductDetails and fetchBillingConfig poll or test it.
     */
    val isBillingReady: Boolean
        get() = ::billingClient.isInitialized && billingClient.isReady

    /**
     * Records the connection state, forwards it to the caller's callback and syncs purchases.
     */
    object ConnectionStateCallback : (Boolean, Int, Int) -> Unit {

        /**
         * The shared fields are updated before the caller's callback runs, so the callback sees
         * the new lastResponseCode. syncPurchases is started on every result, both connected and
         * disconnected.
         */
        override fun invoke(isConnected: Boolean, operationStatus: Int, errorCode: Int) {
            billingReady = isConnected
            lastResponseCode = operationStatus
            connectionCallback?.invoke(isConnected, operationStatus, errorCode)
            syncPurchases()
        }
    }

    /**
     * Default callback for billing connection state changes.
     */
    object NoOpConnectionCallback : (Boolean, Int, Int) -> Unit {

        override fun invoke(isConnected: Boolean, operationStatus: Int, errorCode: Int) {
            // no-op
        }
    }

    /**
     * Establish a connection to Google Play Billing (GPB).
     */
    fun connect(context: Context, callback: (Boolean, Int, Int) -> Unit = NoOpConnectionCallback) {
        // Ending the old client first keeps a single live connection. Clearing the callback lets
        // the null check below accept the new one.
        if (::billingClient.isInitialized) {
            billingClient.endConnection()
            connectionCallback = null
        }
        val client = BillingClient.newBuilder(context)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(purchasesListener).build()
        // The shared listener must point at the new client before the connection starts, or later
        // purchase updates would be handled with the old, ended client.
        purchasesListener.billingClient = client
        billingClient = client
        if (connectionCallback == null) {
            connectionCallback = callback
        }
        // Asynchronous: isBillingReady stays false until the retry listener reports success
        // through ConnectionStateCallback.
        billingClient.startConnection(connectionListener)
    }

    /**
     * Called when launchPurchaseFlow finds no ProductDetails. It invokes the pending
     * FontCache.fontResolver once with a failed result carrying ITEM_UNAVAILABLE and its
     * itemUnavailable message, which is logged at debug because that code is in neither log list.
     * It then clears the resolver so it cannot fire twice.
     */
    private fun reportSkuNotFound(skuRefId: String) {
        Logger.error("There is no Google Play Managed SKU that matches: $skuRefId")
        FontCache.fontResolver?.invoke(
            NamiPurchaseCompleteResult(
                false,
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                getErrorMessage(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE),
                null
            )
        )
        FontCache.fontResolver = null
    }

    /**
     * Get a human readable error message and display it in the logs.
     */
    fun getErrorMessage(responseCode: Int): String {
        // Maps a response code to a label resource. For example, USER_CANCELED gives userCanceled,
        // which logMessage logs at info level, and any code not listed gives unknownError. The
        // value -999 maps to unexpectedError.
        val messageResId: Int = when (responseCode) {
            -999 -> BillingLabels.unexpectedError
            // These three codes have a side effect: they start a new connection with the default
            // callback before returning the label. Asking for a message about a lost connection
            // therefore replaces the client and the caller's callback.
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                // The connection is lost, so reconnect with the default callback
                connect(Nami.refs.context)
                BillingLabels.serviceUnavailable
            }
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> BillingLabels.featureNotSupported
            BillingClient.BillingResponseCode.USER_CANCELED -> BillingLabels.userCanceled
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> BillingLabels.billingUnavailable
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> BillingLabels.itemUnavailable
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> BillingLabels.developerError
            // ERROR and ITEM_NOT_OWNED share one generic label.
            BillingClient.BillingResponseCode.ERROR, BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> BillingLabels.generalError
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> BillingLabels.itemAlreadyOwned
            else -> BillingLabels.unknownError
        }
        // logMessage resolves the string and chooses the log level; its result is returned
        // unchanged.
        return logMessage(messageResId, responseCode)
    }

    /**
     * Starts the Play purchase screen for skuRefId using the ProductDetails cached on its NamiSKU.
     * A subscription gets an offer token, the logged-in customer id when there is one, and
     * replacement parameters when a different subscription sharing entitlements is active. Only a
     * missing ProductDetails is handled as a failure here, through reportSkuNotFound; the code
     * inside the returned BillingResult is not checked.
     */
    fun launchPurchaseFlow(
        act: Activity,
        skuRefId: String,
        offerId: String?
    ) {
        Logger.info("Initiating purchase with $skuRefId")
        val namiSku: NamiSKU = NamiPurchaseManager.getNamiSKUBySkuRefId(skuRefId)

        // Only subscriptions can be replaced
        val currentPurchase: Pair<Purchase, Int>? = findCurrentPurchase(skuRefId).takeIf {
            // findCurrentPurchase runs for every SKU type; takeIf only discards its result, so
            // currentPurchase is null unless the type is SUBSCRIPTION.
            namiSku.type == NamiSKUType.SUBSCRIPTION
        }
        val productDetails: ProductDetails? = namiSku.productDetails
        val responseCode: BillingResult? = productDetails?.let {
            val productDetailsParamsList =
                if (productDetails.productType == BillingClient.ProductType.SUBS) {
                    // An offer was selected in the paywall
                    val offerToken = productDetails.subscriptionOfferDetails?.find {
                        // A null offerId matches the first offer whose own offerId is also null.
                        it?.offerId == offerId
                    }?.offerToken

                    Logger.debug("offerToken $offerToken")
                    // If no offer selected, pick the first one offered by GP Console
                    val offerTokenSelected = offerToken ?: productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken

                    // The else branch is reached only when the product lists no subscription
                    // offers at all.
                    if (offerTokenSelected != null) {
                        listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(
                            offerTokenSelected
                        ).build())
                    } else {
                        listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                    }
                } else {
                    listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                }

            val builder = BillingFlowParams.newBuilder()
            // When a non-empty logged-in id exists, it is passed as both the account identifier
            // and the profile identifier; an empty id sends neither.
            if (NamiCustomerManager.isLoggedIn()) {
                val loggedInId = NamiCustomerManager.loggedInId()
                if (loggedInId != "") {
                    Logger.debug("Passing $loggedInId to Google Play Billing via setObfuscatedAccountId & setObfuscatedProfileId")
                    builder.setObfuscatedAccountId(loggedInId)
                    builder.setObfuscatedProfileId(loggedInId)
                }
            }

            // Replacement applies only when the active purchase's first product differs from
            // skuRefId. Buying the same product id again goes through as a plain purchase with no
            // update parameters.
            if (currentPurchase != null && currentPurchase.first.products.first() != skuRefId) {
                // Only when the current purchase is available and the SKU is different from the original purchase,
                // we use the sku replacement scenario(upgrade/downgrade)

                Logger.debug("Initiating sku replacement scenario (upgrade/downgrade)")
                Logger.debug("Current sku - ${currentPurchase.first.products.first()}")
                Logger.debug("New sku - $skuRefId")
                Logger.debug("Proration mode- ${prorationModeName(currentPurchase.second)}")

                // The old token identifies the subscription being replaced; the mode comes from
                // getReplacementMode via findCurrentPurchase.
                val subscriptionParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(currentPurchase.first.purchaseToken)
                    .setSubscriptionReplacementMode(currentPurchase.second).build()

                builder.setSubscriptionUpdateParams(subscriptionParams)
            }
            val billingParams = builder.setProductDetailsParamsList(productDetailsParamsList).build()

            // The returned BillingResult becomes responseCode. Any non-null result, including an
            // error, skips reportSkuNotFound.
            billingClient.launchBillingFlow(act, billingParams)
        }

        if (responseCode == null) reportSkuNotFound(skuRefId)
    }

    /**
     * Used only to label the debug log; modes not listed are logged as "UNKNOWN".
     */
    private fun prorationModeName(prorationMode: Int) = when (prorationMode) {
        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED -> "DEFERRED"
        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE -> "IMMEDIATE_AND_CHARGE_PRORATED_PRICE"
        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE -> "IMMEDIATE_AND_CHARGE_FULL_PRICE"
        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITHOUT_PRORATION -> "IMMEDIATE_WITHOUT_PRORATION"
        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.UNKNOWN_REPLACEMENT_MODE -> "UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY"
        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION -> "IMMEDIATE_WITH_TIME_PRORATION"
        else -> "UNKNOWN"
    }

    /**
     * Find an active [Purchase] that shares entitlements with the given SKU, paired
     * with the replacement mode to use when switching to it.
     *
     * @param   skuId   The storefront specific ID[SKU.skuRefId] of the product
     *
     * @return  the purchase and its replacement mode, or null if there is none.
     */
    private fun findCurrentPurchase(skuId: String): Pair<Purchase, Int>? {
        // With no FontCache.customFontList, no replacement candidate exists and the purchase goes
        // ahead as a new one.
        val purchases = NamiPurchaseManager.activePurchases(true)
        val allFonts = FontCache.customFontList ?: return null
        val skuEntitlementIds = SkuEntitlementLookup.entitlementIdsForSku(allFonts, skuId)

        // Returns the first active purchase, in list order, that shares at least one entitlement
        // id with skuId and has a computable mode. For example, an active monthly plan with
        // {premium} and a target yearly plan with {premium} intersect, so a mode is computed. A
        // purchase that shares entitlements but has no cached pricing is skipped, and the search
        // moves on.
        for (purchase in purchases) {
            // Only the first product of each purchase is compared.
            val purchasedSku = purchase.products[0]
            Logger.debug("currentPurchase purchaseSku:$purchasedSku ")

            if (SkuEntitlementLookup.entitlementIdsForSku(allFonts, purchasedSku)
                    .intersect(skuEntitlementIds).isNotEmpty()
            ) {
                // This value is a replacement mode, not a billing response code.
                val responseCode = getReplacementMode(skuId, purchase, Nami.refs.userRepo, FontCache.fontsByName)

                if (responseCode != null) {
                    return purchase to responseCode
                }
            }
        }

        return null
    }

    /**
     * Determine replacement mode when launching products with a current active purchase that has other entitlements
     *
     * @param skuId     the [SKU.skuRefId] SKU being retrieved
     * @param purchase  an existing [purchase][Purchase] that uses the skuId
     */
    private fun getReplacementMode(
        skuId: String,
        purchase: Purchase,
        journeyRepository: CustomerJourneyRepository,
        products: Map<String, ProductDetails>
    ): Int? {
        // Both prices come from the base-plan phase of details cached in fontsByName; if either
        // product has no cached details, the result is null and the caller skips that purchase.
        val priceLookedUpSub: ProductDetails.PricingPhase? =
            products[skuId]?.getBasePlanPhase()

        val priceCurrentSub: ProductDetails.PricingPhase? =
            products.get(purchase.products[0])?.getBasePlanPhase()

        if (priceLookedUpSub == null || priceCurrentSub == null) {
            return null
        } else {
            // Compares base-plan prices in micros. For example, a new plan at 9990000 against a
            // current one at 4990000 is an upgrade: it uses WITHOUT_PRORATION during a trial and
            // CHARGE_PRORATED_PRICE otherwise. An equal or lower price gives DEFERRED.
            return if (priceLookedUpSub.priceAmountMicros > priceCurrentSub.priceAmountMicros) {
                val customerJourneyState = journeyRepository.customerJourneyState
                if (customerJourneyState != null && customerJourneyState.inTrialPeriod) {
                    BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITHOUT_PRORATION
                } else {
                    BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE
                }
            } else {
                BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
            }
        }
    }

    /**
     * Reload the purchases cached by Play, merge them into the stored purchases and
     * hand them to the purchase manager.
     */
    fun syncPurchases() {
        // Runs in GlobalScope, so it is not cancelled with any caller; it is started again on
        // every connection result.
        GlobalScope.launch {
            val cachedPurchases = queryActivePurchases()
            Logger.debug("cachedPurchases: $cachedPurchases")
            val namiPurchases = Nami.refs.settingsRepo.load()
            val combinedPurchases = mutableSetOf<NamiPurchase>()

            // preserve existing mock purchase
            namiPurchases.firstOrNull { it.transactionIdentifier == "BPS-GPA.0000-0000-0000-00000" }
                ?.let {
                    // The stored purchase with this fixed transaction id is kept whatever Play
                    // returns. Every other stored purchase is rebuilt from Play's list, so stored
                    // entries that Play no longer returns are dropped from the saved set.
                    combinedPurchases.add(it)
                }

            // Each Play purchase keeps the purchase source stored earlier under the same order id;
            // a purchase with no stored match gets UNKNOWN.
            val acknowledgedPurchases = cachedPurchases.map { googlePlayPurchase ->
                val namiPurchase =
                    namiPurchases.firstOrNull { it.transactionIdentifier == googlePlayPurchase.orderId }
                val purchaseSource = namiPurchase?.purchaseSource ?: NamiPurchaseSource.UNKNOWN
                PurchaseProcessor.toNamiPurchase(googlePlayPurchase, purchaseSource)
            }
            combinedPurchases.addAll(acknowledgedPurchases)

            // On the main thread, and in this order: the merged set is saved, the purchase manager
            // is told about Play's purchases, and then acknowledgement is attempted.
            withContext(Dispatchers.Main) {
                Nami.refs.settingsRepo.save(combinedPurchases)
                NamiPurchaseManager.onPurchasesAvailable(cachedPurchases)
                acknowledgeCachedPurchases(cachedPurchases)
            }
        }
    }

    /**
     * Consume the active purchases that contain [skuRefId].
     */
    fun consumePurchase(skuRefId: String) {
        // The string labels the caller for the checker; when management is disabled, nothing is
        // consumed.
        if (SdkStateChecker.isPurchaseManagementDisabled("NamiPurchaseManager.consumePurchase")) {
            return
        } else {
            // Fire-and-forget on the IO dispatcher. Each active purchase whose product list
            // contains skuRefId is consumed in turn, using whichever client is current when the
            // coroutine runs.
            CoroutineScope(Dispatchers.IO).launch {
                val cachedPurchases = NamiPurchaseManager.activePurchases(true).filter {
                    it.products.contains(skuRefId)
                }
                cachedPurchases.forEach { purchase ->
                    // await consumption
                    PurchaseProcessor.consumePurchase(purchase, billingClient)
                }
            }
        }
    }

    /**
     * Query the purchases cached by the local [BillingClient].
     *
     * @return  a list of all cached [purchases][Purchase].
     */
    suspend fun queryActivePurchases(): List<Purchase> {
        // Reads billingClient directly, so connect must have run.
        return BillingPurchases.queryAllPurchases(billingClient)
    }

    /**
     * Get GP product details for a list of Nami products.
     */
    private suspend fun queryNamiSkus(namiSKUsList: List<NamiSKU>): Map<String, NamiSKU> =
        loadNamiSkuMap(namiSKUsList)

    /**
     * Load the Play product details for the products of the given paywalls and
     * return the [NamiSKU]s for [floatingFonts].
     *
     * When billing is not ready, the SKUs are returned without details if billing
     * is enabled, otherwise an empty map.
     *
     * @param   paywalls    the server paywall definitions
     */
    suspend fun refreshProducts(
        paywalls: List<Paywall2>,
        floatingFonts: List<FloatingCorner>
    ): Map<String, NamiSKU> {
        // Reads billingClient directly, so connect must have run. Every fallback below still goes
        // through fetchProductDetails, which keeps polling until the client is ready, so these
        // returns can suspend for a long time. A non-ready client with billing disabled returns an
        // empty map at once.
        if (!billingClient.isReady) {
            if (Nami.refs.isBillingEnabled && lastResponseCode == 7) {
                BillingReporter.report(true, lastResponseCode, false)
                Logger.debug("Not all play store products are loaded. Reporting product failed to load.")
                return loadSkuMapFallback(floatingFonts)
            }

            Logger.error("Google Play Billing Connection is not available. A re-connection is required")

            if (Nami.refs.isBillingEnabled) {
                return loadSkuMapFallback(floatingFonts)
            } else {
                return mapOf()
            }
        }

        // Fire-and-forget: the country code may update after this function returns, or not at all.
        fetchBillingConfig()

        // Paywalls are loaded one after another; each result is cached in FontCache.fontSources
        // and discarded here.
        paywalls.forEach { paywall ->
            loadGroupSkus(paywall)
        }

        // The returned map covers only floatingFonts; paywall SKUs are reached through
        // FontCache.fontSources.
        return loadSkuMapFallback(floatingFonts)
    }

    /**
     * Queries Play for a paywall's SKUs, caches the groups in FontCache.fontSources under the
     * paywall id, and returns them. A component paywall keeps its groups, each with its products
     * replaced by the queried map. A NamiPaywall becomes a single group with a null id and ref.
     * Any other type caches and returns an empty list. Groups are queried one at a time.
     */
    suspend fun loadPaywallSkus(paywall: FontResource): List<ProductGroup2> =
        when(paywall) {
            is NamiComponentPaywall -> {
                val groups = mutableListOf<ProductGroup2>()
                paywall.namiSkuGroups.forEach { skuProductGroup ->
                    val groupItems = skuProductGroup.getProductList()
                    val queryResult = queryNamiSkus(groupItems)

                    groups.add(skuProductGroup.copy(products = queryResult))
                }
                FontCache.fontSources[paywall.id] = groups
                groups
            }
            is NamiPaywall -> {
                val namiSKUS = paywall.namiSkus
                val queryResult = queryNamiSkus(namiSKUS)
                val fallbackProductGroup = listOf(ProductGroup2(id = null, products = queryResult, ref = null))
                FontCache.fontSources[paywall.id] = fallbackProductGroup
                fallbackProductGroup
            }
            else -> {
                val groups = listOf<ProductGroup2>()
                FontCache.fontSources[paywall.id] = groups
                groups
            }
        }

    /**
     * Build the product groups of a server paywall. The groups are first cached with
     * SKUs that carry no Play details, then replaced by groups whose SKUs were
     * queried from Play.
     *
     * @param   paywall  the server paywall specification
     */
    private suspend fun loadGroupSkus(
        paywall: Paywall2
    ): List<ProductGroup2> {
        // The first pass builds SKUs without Play details. While the query below is pending,
        // FontCache.fontSources already holds the group structure for this paywall.
        val skuGroups = PaywallImageLoader.withSkuTypes(paywall).map { prodGroup ->
            val namiSkuMap = prodGroup.products?.associate { it.skuRefId to NamiSKU.create(it, null, null) }
            ProductGroup2(
                id = prodGroup.id,
                products = namiSkuMap,
                ref = prodGroup.ref
            )
        }
        FontCache.fontSources[paywall.id] = skuGroups

        // The second pass queries each group separately. A group with null products gets null in
        // the first pass but an empty map here.
        val realizedGroups = PaywallImageLoader.withSkuTypes(paywall).map { prodGroup ->
            ProductGroup2(
                id = prodGroup.id,
                products = mutableMapOf<String, NamiSKU>().apply {
                    putAll(loadSkuMap(prodGroup.products ?: listOf()))
                },
                ref = prodGroup.ref
            )
        }

        // Overwrites the first pass with the queried groups.
        FontCache.fontSources[paywall.id] = realizedGroups

        return realizedGroups
    }

    /**
     * Get SKU details from Play and map the given SKUs to [NamiSKU]s.
     *
     * @param   floatingFonts   the SKUs to look up
     */
    private suspend fun loadSkuMap(
        floatingFonts: List<FloatingCorner>
    ): Map<String, NamiSKU> {
        val productIds = floatingFonts.map {
            Pair(it.skuType, it.skuRefId)
        }
        val productDetails = fetchProductDetails(productIds)
        // The let returns early when details were found. A null result means nothing was found:
        // with billing enabled, the SKUs are still returned without details; otherwise an empty
        // map is returned.
        productDetails?.let { details ->
            return mapSkusToDetails(details, floatingFonts)
        }

        return if (Nami.refs.isBillingEnabled) {
            mapSkusToDetails(emptyList(), floatingFonts)
        } else {
            emptyMap()
        }
    }

    /**
     * @see [loadSkuMap]
     */
    private suspend fun loadNamiSkuMap(
        namiSKUs: List<NamiSKU>
    ): Map<String, NamiSKU> {
        // Same flow as loadSkuMap, keyed by the NamiSKU's own type and skuId.
        val productIds = namiSKUs.map {
            Pair(it.type, it.skuId)
        }
        val productDetails = fetchProductDetails(productIds)
        productDetails?.let { details ->
            return mapNamiSkusToDetails(details, namiSKUs)
        }

        return if (Nami.refs.isBillingEnabled) {
            mapNamiSkusToDetails(emptyList(), namiSKUs)
        } else {
            emptyMap()
        }
    }

    /**
     * Query [ProductDetails] against GPB, retrying every 200 ms until billing is ready.
     *
     * Inapp and subscription are handled separately and dumped into one list.
     */
    private suspend fun fetchProductDetails(productIds: List<Pair<NamiSKUType, String>>): List<ProductDetails>? {
        // There is no attempt limit: the caller stays suspended until the client becomes ready,
        // and each retry is a new recursive call. The check happens even for an empty product
        // list.
        if (!isBillingReady) {
            delay(200)
            return fetchProductDetails(productIds)
        }

        // The two filters are not complementary. Any type other than SUBSCRIPTION and
        // ONE_TIME_PURCHASE passes both and is queried as in-app and as a subscription.
        val inAppProductIds = productIds
            .filter { it.first != NamiSKUType.SUBSCRIPTION }
        val inAppSkuIdsListFlow =
            queryProductDetailsFlow(inAppProductIds.map { it.second }, BillingClient.ProductType.INAPP)
        val subsProductIds = productIds
            .filter { it.first != NamiSKUType.ONE_TIME_PURCHASE }
        val subsSkuIdsListFlow =
            queryProductDetailsFlow(subsProductIds.map { it.second }, BillingClient.ProductType.SUBS)

        val productDetails = mutableListOf<ProductDetails>()
        // The async is awaited at once, so the in-app query finishes before the subscription query
        // starts. Both append to the same productDetails list.
        CoroutineScope(coroutineContext).async {
            inAppSkuIdsListFlow.collect { result ->
                collectDetails(result, productIds, productDetails)
            }
            subsSkuIdsListFlow.collect { result ->
                collectDetails(result, productIds, productDetails)
            }
        }.await()

        // Each collectDetails call replaces fontUrls with the requested ids missing from its own
        // reply, so this removes ids that the other query found. For example, with in-app A and
        // subscription B: the in-app reply [A] sets [B], the subscription reply [B] sets [A], and
        // this filter leaves an empty list.
        FontCache.fontUrls = FontCache.fontUrls?.filterNot { fontUrl ->
            productDetails.any { it.productId == fontUrl }
        }  //FETCHED skus, not in FETCHED products

        // An empty result becomes null, which makes the callers return SKUs without details or an
        // empty map.
        return if (productDetails.isEmpty()) {
            null
        } else {
            productDetails
        }
    }

    /**
     * Get a list of basic details about products from Google Play Billing.
     *
     * Add retrieved details to [productDetails].
     *
     * @param  productIdsAsProducts    the products to query
     * @param  requestedProducts    the SKU types and IDs that were requested
     * @param  productDetails   feedback-loop local storage
     */
    private suspend fun collectDetails(
        productIdsAsProducts: List<QueryProductDetailsParams.Product>,
        requestedProducts: List<Pair<NamiSKUType, String>>,
        productDetails: MutableList<ProductDetails>
    ) {
        // An empty list for a product type makes no Play call.
        if (productIdsAsProducts.isEmpty()) return

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productIdsAsProducts)
        // Suspending extension from the billing KTX library; it returns the BillingResult together
        // with the details list.
        val result = billingClient.queryProductDetails(queryProductDetailsParams.build())
        when (result.billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Compares against all requested ids, including those of the other product type.
                // fontUrls is replaced here, not added to.
                FontCache.fontUrls = result.productDetailsList?.map { it.productId }
                    ?.let { productIds -> requestedProducts.map { it.second }.filterNot { productIds.contains(it) } }
                    ?: listOf()
                result.productDetailsList?.let { productDetails.addAll(it) }
            }
            // Stores the ids Play did return and adds no details.
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                FontCache.fontUrls = result.productDetailsList?.map { it.productId }
            }
            else -> {
                // Any other code adds no details and reports with lastResponseCode from the
                // connection, not with this query's code.
                BillingReporter.report(true, lastResponseCode, false)
            }
        }
    }

    /**
     * Wrap the product query list for [productType] in a flow.
     */
    private fun queryProductDetailsFlow(
        skuRefs: List<String>,
        productType: String
    ): Flow<List<QueryProductDetailsParams.Product>> {
        // One Product per reference id, all of the given type; the flow emits this single list
        // once.
        val queryProductDetailsParams = skuRefs.map { refId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(refId)
                .setProductType(productType)
                .build()
        }
        return flow {
            emit(queryProductDetailsParams)
        }
    }

    /**
     * Use any [BillingClient]-queried [ProductDetails] to build the [NamiSKU]s.
     *
     * @param   productDetails  the [ProductDetails] entries retrieved from Play
     * @param skus the SKUs to map
     *
     * @return  the [NamiSKU]s keyed by product ID
     */
    private fun mapSkusToDetails(
        productDetails: List<ProductDetails>,
        skus:List<FloatingCorner>
    ): Map<String, NamiSKU> {
        // A match requires equal ids, so every key is the SKU's skuRefId; a duplicate skuRefId
        // overwrites the earlier entry. An entry that is neither SKU nor PaywallSKU adds no
        // NamiSKU, but its matched details still reach fontsByName.
        val skuMap: MutableMap<String, NamiSKU> = mutableMapOf()
        val productDetailsMap: MutableMap<String, ProductDetails> = mutableMapOf()
        skus.forEach { sku ->
            val matchingDetails =
                productDetails.firstOrNull { sku.skuRefId == it.productId }
            when (sku) {
                is SKU -> {
                    val productId = matchingDetails?.productId ?: sku.skuRefId
                    skuMap[productId] = NamiSKU.create(sku, matchingDetails, null)
                }
                is PaywallSKU -> {
                    val productId = matchingDetails?.productId ?: sku.skuRefId
                    skuMap[productId] = NamiSKU.create(sku, matchingDetails, null)
                }
            }
            matchingDetails?.productId?.let { id ->
                productDetailsMap[id] = matchingDetails
            }
        }
        // Added to the shared cache that getReplacementMode reads prices from; this method never
        // removes entries.
        FontCache.fontsByName.putAll(productDetailsMap)
        return skuMap
    }

    /**
     * @see [mapSkusToDetails]
     */
    private fun mapNamiSkusToDetails(
        productDetails: List<ProductDetails>,
        namiSKUs: List<NamiSKU>
    ): Map<String, NamiSKU> {
        val skuMap: MutableMap<String, NamiSKU> = mutableMapOf()
        val productDetailsMap: MutableMap<String, ProductDetails> = mutableMapOf()
        namiSKUs.forEach { namiSku ->
            val matchingDetails =
                productDetails.firstOrNull { namiSku.skuId == it.productId }
            // An unmatched NamiSKU is kept as passed, with whatever details it already carried.
            if (matchingDetails == null) {
                skuMap[namiSku.skuId] = namiSku
            } else {
                val productId = matchingDetails.productId
                // The copy replaces only the details, and those details also go into the shared
                // cache.
                skuMap[productId] = namiSku.copy(productDetails = matchingDetails)
                productDetailsMap[productId] = matchingDetails
            }
        }
        FontCache.fontsByName.putAll(productDetailsMap)
        return skuMap
    }

    /**
     * Codes in errorCodes get the error suffix and an error log, codes in infoCodes an info log,
     * and all others a debug log. For example, DEVELOPER_ERROR returns its label followed by ", "
     * and the suffix text.
     */
    private fun logMessage(messageResId: Int, responseCode: Int): String {
        val appContext = Nami.refs.context
        var message = appContext.getString(messageResId)
        if (errorCodes.contains(responseCode)) {
            message += ", " + appContext.getString(BillingLabels.errorSuffix)
            Logger.error(message)
        } else if (infoCodes.contains(responseCode)) {
            Logger.info(message)
        } else {
            Logger.debug(message)
        }

        return message
    }

    /**
     * Get the country code from Play Billing.
     */
    private fun fetchBillingConfig() {
        // When the client is not ready, it returns quietly and countryCodeFlow keeps its current
        // value.
        if (!isBillingReady) return

        // The reply arrives asynchronously on the listener and is handled by onBillingConfig.
        GetBillingConfigParams.newBuilder().build().let { params ->
            billingClient.getBillingConfigAsync(params, BillingConfigResponseListener { result, config ->
                onBillingConfig(result, config)
            })
        }
    }

    private fun onBillingConfig(result: BillingResult, config: BillingConfig?) {
        // A non-OK result, a null config or a null country code leaves the flow unchanged.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            config?.countryCode?.let {
                countryCodeFlow.value = it
            }
        }
    }

    /**
     * Plain pass-through to loadSkuMap, so it waits for readiness in the same way.
     */
    private suspend fun loadSkuMapFallback(skus: List<FloatingCorner>): Map<String, NamiSKU> {
        return loadSkuMap(skus)
    }

    fun acknowledgeCachedPurchases(cachedPurchases: List<Purchase>) {
        // Acknowledges only when SdkStateChecker.checkInitialized() returns false, the client is
        // ready and the list is not empty. The && stops at the first false test, so billingClient
        // is read only after the checker returns false.
        if (!SdkStateChecker.checkInitialized() && billingClient.isReady && cachedPurchases.isNotEmpty()) {
            Logger.debug("Looking for unacknowledged purchase(s)")
            PurchaseProcessor.acknowledgeAllPurchases(cachedPurchases, billingClient, true)
        }
    }

}
