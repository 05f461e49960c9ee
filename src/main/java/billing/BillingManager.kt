/*
 * Connects to Play Billing, looks up Play product details for SKU lists and paywall product
 * groups, and stores the results in the FontCache maps. initBillingClient builds the client and
 * starts the connection through connectionListener, whose result reaches connectionResultHandler;
 * that handler records lastErrorCode, calls the stored callback and launches a cached purchase
 * sync. loadProductGroups requests the billing config, loads each paywall's groups, then queries
 * the plain SKU list. Every product lookup goes through queryProductDetails, which splits the IDs
 * into in-app and subscription requests whose collectors fill one shared list and overwrite
 * FontCache.fontUrls.
 */
package billing

import android.content.Context
import android.util.Log
import app.compose.ProductGroup2
import app.compose.toProductList
import common.Paywall as Paywall2
import flow.paywall.model.withSkuTypes
import events.BillingEvents as ErrorHandler
import analytics2.FontCache
import sku.SkuModel
import resources.R.string as StringRes
import api.processPurchases
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.mirivan.Nami
import com.mirivan.api.model.PaywallSKU
import com.mirivan.api.model.SKU
import com.mirivan.internal.NamiLogger
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.NamiSKUType
import com.mirivan.paywall.model.NamiComponentPaywall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

/**
 * Handles all Google Play Billing initialization and product querying.
 *
 * Initialization order:
 * 1. [initBillingClient] – builds the Play Billing client
 * 2. [fetchBillingConfig] – retrieves country code from Play
 * 3. [loadProductGroups] – queries Play for paywall / offer product details
 */
object BillingManager {

    /**
     * Read directly by checkUnacknowledgedPurchases and loadProductGroups, so initBillingClient
     * must run before them or they throw UninitializedPropertyAccessException; isBillingReady
     * checks isInitialized first and does not throw.
     */
    internal lateinit var billingClient: BillingClient

    /**
     * One listener instance serves every client this object builds; initBillingClient points its
     * billingClient field at each new client.
     */
    private val purchaseListener = PurchaseUpdateListener()

    /**
     * Invoked by connectionResultHandler with the setup flag, response code and debug message code
     * of each connection attempt.
     */
    private var connectionCallback: ((Boolean, Int, Int) -> Unit)? = null

    /**
     * Overwritten with the response code of every connection result; until the first result
     * arrives it holds ITEM_ALREADY_OWNED, which loadProductGroups checks for.
     */
    var lastErrorCode: Int = BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED

    // -- Billing Client Initialization ------------------------------------------

    fun initBillingClient(
        context: Context,
        callback: (Boolean, Int, Int) -> Unit
    ) {
        // If a previous client exists, tear it down
        if (::billingClient.isInitialized) {
            // Ending the old connection before replacing the field leaves only one live client,
            // and clearing the callback lets the new caller's callback be stored below.
            billingClient.endConnection()
            connectionCallback = null
        }

        // Enables pending purchases for one-time products on the new client.
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()

        // The also block links purchaseListener to the new client before startConnection, so
        // purchase updates are handled against the client that produced them.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(pendingPurchasesParams)
            .setListener(purchaseListener)
            .build()
            .also { client ->
                purchaseListener.billingClient = client
            }

        // Whenever a client existed, the teardown above cleared this field, so the callback passed
        // to this call is the one that gets stored.
        if (connectionCallback == null) {
            connectionCallback = callback
        }
        // The connection completes asynchronously; its outcome reaches connectionResultHandler
        // through connectionListener.
        billingClient.startConnection(connectionListener)
    }

    // -- Billing Config Response ------------------------------------------------

    val countryFlow = MutableStateFlow("US")

    /**
     * Target of the listener built in fetchBillingConfig. Only an OK response with a config and a
     * non-null country code changes countryFlow; any other result leaves its previous value, which
     * starts as "US".
     */
    fun onBillingConfigResponse(result: BillingResult, billingConfig: BillingConfig?) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                billingConfig?.let { config ->
                    // Publish the Play country code
                    if (config.countryCode != null) {
                        countryFlow.value = config.countryCode!!
                    }
                }
            }
        }
    }

    /**
     * Does nothing when purchase management is off, the client is not ready or the list is empty;
     * otherwise passes the cached purchases with the client to processPurchases.
     */
    fun checkUnacknowledgedPurchases(cachedPurchases: List<Purchase>) {

        // Comparing with false means that only an explicit false stops here.
        if (Nami.purchaseManagementEnabled() == false) {
            return
        }

        if (!billingClient.isReady) {
            return
        }

        if (cachedPurchases.isNotEmpty()) {
            NamiLogger.logDebug("Looking for unacknowledged purchase(s)")
            cachedPurchases.processPurchases(billingClient, true)
        }
    }

    /**
     * Checks initialization before isReady, so it can be called before initBillingClient.
     */
    val isBillingReady: Boolean
        get() = ::billingClient.isInitialized && billingClient.isReady

    // -- Product Details Management ---------------------------------------------

    fun buildNamiSkus(
        playProducts: List<ProductDetails>,
        skus: List<SkuModel>,
    ): MutableMap<String, NamiSKU> {
        // Each SKU is matched to the first Play product with the same ID. For example, with SKUs a
        // and b and Play returning only a, the result is {a: NamiSKU with a's details, b: NamiSKU
        // with null details}. A later SKU with a repeated ID overwrites the earlier entry, and a
        // SkuModel that is neither SKU nor PaywallSKU gets no entry.
        val skuMap = mutableMapOf<String, NamiSKU>()
        val productsMap = mutableMapOf<String, ProductDetails>()
        skus.forEach {
            val product = playProducts.firstOrNull { p -> p.productId == it.skuRefId }
            val key = product?.productId ?: it.skuRefId
            when (it) {
                is SKU -> skuMap[key] = NamiSKU.create(it, product, null)
                is PaywallSKU -> skuMap[key] = NamiSKU.create(it, product, null)
            }
            product?.productId?.let { sku ->
                productsMap[sku] = product
            }
        }
        // Matched details are merged into FontCache.fontsByName by product ID, which replaces any
        // entry already stored under the same ID.
        FontCache.fontsByName.putAll(productsMap)
        return skuMap
    }

    /**
     * Each NAMI SKU group is queried in turn through queryNamiSkus; with a null paywall the result
     * is an empty list and nothing is cached.
     */
    suspend fun loadComponentPaywallGroups(paywall: NamiComponentPaywall?): List<ProductGroup2> {
        val groups = if (paywall == null) {
            emptyList()
        } else {
            paywall.namiSkuGroups.map { group ->
                ProductGroup2(
                    id = group.id,
                    ref = group.ref,
                    products = queryNamiSkus(group.toProductList())
                )
            }
        }
        // Without a paywall there is no id to cache the groups under
        paywall?.let {
            FontCache.fontSources[it.id] = groups
        }
        return groups
    }

    suspend fun loadProductGroups(
        paywallsList: List<Paywall2>,
        skus: List<SKU>
    ): Map<String, NamiSKU> {

        // If the client is not ready: when the store is optional the SKUs are still queried, and
        // otherwise an empty map is returned. queryProductsForSkus waits in queryProductDetails
        // until the client becomes ready, so these returns suspend until then.
        if (!billingClient.isReady) {
            if (Nami.refs.isStoreOptional()) {
                // lastErrorCode still holds ITEM_ALREADY_OWNED if no connection result has arrived
                // yet, so this branch also covers that case.
                val errorCode = lastErrorCode
                if (errorCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    ErrorHandler.report(true, errorCode, false)
                    NamiLogger.logDebug(
                        "Not all play store products are loaded. Reporting product failed to load."
                    )
                    return queryProductsForSkus(skus)
                }
            }
            Log.e(
                "NAMI",
                "Google Play Billing Connection is not available. " +
                        "A re-connection is required"
            )
            if (Nami.refs.isStoreOptional()) {
                return queryProductsForSkus(skus)
            }
            return emptyMap()
        }

        // Not awaited; countryFlow is updated later, whenever onBillingConfigResponse runs.
        fetchBillingConfig()

        // Load group products one paywall at a time
        paywallsList.forEach { paywallObject ->
            loadGroupProducts(paywallObject, skus)
        }
        // Runs after every paywall's groups are cached, and its map is what callers receive.
        return queryProductsForSkus(skus)
    }

    /**
     * A null lookup result means Play returned no details. When the store is optional, NamiSKUs
     * are built without details; otherwise the result is empty.
     */
    suspend fun queryProductsForSkus(skus: List<SkuModel>): Map<String, NamiSKU> {
        val products = skus.map { Pair(it.skuType, it.skuRefId) }
        val playProducts = queryProductDetails(products)
        return if (playProducts != null) {
            buildNamiSkus(playProducts, skus)
        } else if (Nami.refs.isStoreOptional()) {
            buildNamiSkus(emptyList(), skus)
        } else {
            emptyMap()
        }
    }

    /**
     * Caches the groups in two phases under paywall.id: placeholder groups without Play details
     * first, so readers find the keys at once, then the groups with details, which replace them.
     */
    suspend fun loadGroupProducts(
        paywall: Paywall2,
        skus: List<SKU>
    ): List<ProductGroup2> {

        // Cache the groups without Play product details first
        val keysGroups = paywall.withSkuTypes().map { productGroup ->
            ProductGroup2(
                id = productGroup.id,
                ref = productGroup.ref,
                products = productGroup.products?.associate {
                    // associate keeps the last entry when a group lists the same skuRefId twice.
                    it.skuRefId to NamiSKU.create(it, null, null)
                }
            )
        }
        FontCache.fontSources[paywall.id] = keysGroups

        // withSkuTypes is called again here, so the type changes below apply to these instances
        // and not to the placeholder ones.
        val detailsGroups = paywall.withSkuTypes().map { productGroup ->
            val productsMap = mutableMapOf<String, NamiSKU>()

            // An SKU absent from skus gets UNKNOWN. queryProductDetails then sends its ID in both
            // the in-app and the subscription request.
            val result = productGroup.products?.map { sku ->
                // Attach the SKU type, or UNKNOWN when no matching SKU is found
                sku.skuType = skus.firstOrNull {
                    it.skuRefId == sku.skuRefId
                }?.skuType ?: NamiSKUType.UNKNOWN
                // The SKU object is changed in place, so the type stays attached to the instance
                // from withSkuTypes.
                sku
            } ?: emptyList()
            // One Play query per group, run in sequence.
            val subsProductsMap = queryProductsForSkus(result)
            productsMap.putAll(subsProductsMap)
            ProductGroup2(
                id = productGroup.id,
                ref = productGroup.ref,
                products = productsMap
            )
        }
        // Replaces the placeholder groups stored above for the same paywall.
        FontCache.fontSources[paywall.id] = detailsGroups
        return detailsGroups
    }

    // -- Error Descriptions -----------------------------------------------------

    private val errorCodesWithLog = listOf(
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
        BillingClient.BillingResponseCode.DEVELOPER_ERROR
    )

    private val debugErrorCodes = listOf(
        BillingClient.BillingResponseCode.USER_CANCELED
    )

    /**
     * Maps a response code to a string resource, logs the message at a level that depends on the
     * code, and returns it. -999 selects StringRes.internalError, and any code not listed selects
     * StringRes.unknownError.
     */
    fun describeError(responseCode: Int): String {
        val context = Nami.refs.context

        val msgId = when (responseCode) {
            -999 -> StringRes.internalError
            // Side effect: rebuilding tears down the current client, and NoOpSetupCallback becomes
            // the stored connection callback in place of the earlier one.
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                // Reconnect before reporting the unavailable service
                initBillingClient(context, NoOpSetupCallback)
                StringRes.serviceUnavailable
            }

            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> StringRes.featureNotSupported
            BillingClient.BillingResponseCode.USER_CANCELED -> StringRes.userCanceled
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> StringRes.billingUnavailable
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> StringRes.itemUnavailable
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> StringRes.developerError
            // ERROR and ITEM_NOT_OWNED share the general error text.
            BillingClient.BillingResponseCode.ERROR,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> StringRes.generalError

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> StringRes.itemAlreadyOwned
            else -> StringRes.unknownError
        }
        // For BILLING_UNAVAILABLE and DEVELOPER_ERROR the setup hint is appended and the message
        // goes to Log.e; USER_CANCELED is logged as info and all other codes as debug. The
        // returned text includes the hint.
        var message = context.getString(msgId)
        if (responseCode in errorCodesWithLog) {
            message += ", ${context.getString(StringRes.billingSetupHint)}"
            Log.e("NAMI", message)
        } else if (responseCode in debugErrorCodes) {
            NamiLogger.logInfo(message)
        } else {
            NamiLogger.logDebug(message)
        }
        return message
    }

    // --- Private helper functions ---

    /**
     * Handles the result of a billing client connection attempt: stores the response code,
     * notifies the registered callback and launches a background coroutine.
     */
    private val connectionResultHandler: (Boolean, Int, Int) -> Unit =
        { billingSetupComplete, billingResponseCode, debugMessageCode ->
            // Update state from connection result
            lastErrorCode = billingResponseCode

            connectionCallback?.invoke(
                billingSetupComplete,
                billingResponseCode,
                debugMessageCode
            )

            GlobalScope.launch {
                // Runs after every connection result, failed ones included, in GlobalScope, so it
                // is not cancelled along with any caller.
                CachedPurchaseSync.sync()
            }
        }

    /**
     * Must stay below connectionResultHandler, because object properties initialize in source
     * order and the handler has to exist before it is passed in here.
     */
    private val connectionListener = BillingRetryListener(connectionResultHandler)

    /**
     * Works like queryProductsForSkus, but for already built NamiSKUs, merging them through
     * matchProductDetails.
     */
    private suspend fun queryNamiSkus(namiSkus: List<NamiSKU>): Map<String, NamiSKU> {
        val products = namiSkus.map { Pair(it.type, it.skuId) }
        val playProducts = queryProductDetails(products)
        return if (playProducts != null) {
            matchProductDetails(playProducts, namiSkus)
        } else if (Nami.refs.isStoreOptional()) {
            matchProductDetails(emptyList(), namiSkus)
        } else {
            emptyMap()
        }
    }

    /**
     * Fetches the billing config, which provides the Play country. Data is provided
     * asynchronously via [onBillingConfigResponse].
     */
    private fun fetchBillingConfig() {
        // Returns silently when the client is not ready, so countryFlow keeps its current value.
        if (!isBillingReady) {
            return
        }

        val billingConfigParams = GetBillingConfigParams.newBuilder().build()
        val onBillingConfigListener = BillingConfigResponseListener { p0, p1 ->
            onBillingConfigResponse(p0, p1)
        }
        billingClient.getBillingConfigAsync(billingConfigParams, onBillingConfigListener)
    }

    /**
     * While the client is not ready, this waits 200 ms and calls itself again, with no retry
     * limit; only cancelling the coroutine ends the wait.
     */
    private suspend fun queryProductDetails(skuPairs: List<Pair<NamiSKUType, String>>): List<ProductDetails>? {
        if (!isBillingReady) {
            delay(200)
            return queryProductDetails(skuPairs)
        }
        val inAppProducts = skuPairs
            .filter {
                // Everything except SUBSCRIPTION goes into the INAPP request and, below,
                // everything except ONE_TIME_PURCHASE into the SUBS request. For example, with
                // (SUBSCRIPTION,s), (ONE_TIME_PURCHASE,o) and (UNKNOWN,u), in-app asks for [o,u]
                // and subs for [s,u].
                it.first != NamiSKUType.SUBSCRIPTION
            }.map { it.second }
            .map { productID ->
                QueryProductDetailsParams.Product
                    .newBuilder()
                    .setProductId(productID)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            }

        val inAppFlow = productQueryFlow(inAppProducts)

        val subsProducts = skuPairs
            .filter {
                it.first != NamiSKUType.ONE_TIME_PURCHASE
            }.map { it.second }
            .map { productID ->
                QueryProductDetailsParams.Product
                    .newBuilder()
                    .setProductId(productID)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }

        val subsFlow = productQueryFlow(subsProducts)

        // Collect both flows in one coroutine and wait for it to finish
        val details = emptyList<ProductDetails>().toMutableList()
        // The in-app flow is collected before the subs flow, both append to details, and awaiting
        // at once makes the caller wait for both and receive any exception.
        CoroutineScope(coroutineContext).async {
            inAppFlow.collect(InAppDetailsCollector(skuPairs, details))
            subsFlow.collect(SubsDetailsCollector(skuPairs, details))
        }.await()
        // Each collector stores the requested IDs its own query missed, so the subs collector runs
        // last and overwrites the in-app result. For example, with o delivered by in-app and s by
        // subs, fontUrls ends up as [o]; this filter removes o, leaving [].
        FontCache.fontUrls =
            FontCache.fontUrls?.filter { offerID ->
                !details.any { it.productId == offerID }
            }?.toMutableList()

        // Null when neither query returned details, which callers take as no Play data.
        return details.takeUnless { it.isEmpty() }
    }

    /**
     * A SKU with no matching details is kept unchanged; a matched one is copied with its details,
     * which are also merged into FontCache.fontsByName.
     */
    private fun matchProductDetails(
        productDetails: List<ProductDetails>,
        namiSkus: List<NamiSKU>
    ): MutableMap<String, NamiSKU> {
        val skuMap = mutableMapOf<String, NamiSKU>()
        val productMap = mutableMapOf<String, ProductDetails>()
        namiSkus.forEach { nami ->
            val productDetail = productDetails.firstOrNull { it.productId == nami.skuId }
            if (productDetail == null) {
                skuMap[nami.skuId] = nami
            }
            productDetails.firstOrNull { it.productId == nami.skuId }?.let {
                skuMap[it.productId] = nami.copy(productDetails = it)
                productMap[it.productId] = it
            }
        }
        FontCache.fontsByName.putAll(productMap)
        return skuMap
    }

    /**
     * A cold, single-emission flow, so each query runs only when its collector collects it.
     */
    private fun productQueryFlow(products: List<QueryProductDetailsParams.Product>) = flow {
        emit(products)
    }

    // Flow collectors that query the Billing Client for the emitted products
    private class InAppDetailsCollector(
        private val skuPairs: List<Pair<NamiSKUType, String>>,
        private val details: MutableList<ProductDetails>
    ) : FlowCollector<List<QueryProductDetailsParams.Product>> {

        override suspend fun emit(value: List<QueryProductDetailsParams.Product>) {
            onInAppDetails(value)
        }

        private suspend fun onInAppDetails(list: List<QueryProductDetailsParams.Product>) {
            // An empty list sends no request and leaves details and FontCache.fontUrls untouched.
            if (list.isEmpty()) return

            val params = QueryProductDetailsParams.newBuilder().setProductList(list)
            val productDetailsResult = billingClient.queryProductDetails(params.build())
            when (productDetailsResult.billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Keep the requested IDs that Play did not return
                    val requested = skuPairs.map { it.second }
                    val delivered =
                        productDetailsResult.productDetailsList?.map { it.productId }
                    FontCache.fontUrls =
                        requested.filter { delivered != null && !delivered.contains(it) }
                            .toMutableList()
                    details.addAll(productDetailsResult.productDetailsList ?: emptyList())
                }

                // Stores whatever IDs came back, which may be null.
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                    FontCache.fontUrls =
                        productDetailsResult.productDetailsList?.map { it.productId }
                            ?.toMutableList()
                }

                else -> {
                    // Reports the stored connection code lastErrorCode, not this query's response
                    // code, and adds nothing to details.
                    ErrorHandler.report(true, lastErrorCode, false)
                }
            }
        }
    }

    /**
     * Same logic as InAppDetailsCollector, applied to the SUBS request. Because it runs second,
     * its write to FontCache.fontUrls replaces the in-app one.
     */
    private class SubsDetailsCollector(
        private val skuPairs: List<Pair<NamiSKUType, String>>,
        private val details: MutableList<ProductDetails>
    ) : FlowCollector<List<QueryProductDetailsParams.Product>> {

        override suspend fun emit(value: List<QueryProductDetailsParams.Product>) {
            onSubsDetails(value)
        }

        private suspend fun onSubsDetails(list: List<QueryProductDetailsParams.Product>) {
            if (list.isEmpty()) return

            val params = QueryProductDetailsParams.newBuilder().setProductList(list)
            val productDetailsResult = billingClient.queryProductDetails(params.build())
            when (productDetailsResult.billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Keep the requested IDs that Play did not return
                    val requested = skuPairs.map { it.second }
                    val delivered =
                        productDetailsResult.productDetailsList?.map { it.productId }
                    FontCache.fontUrls =
                        requested.filter { delivered != null && !delivered.contains(it) }
                            .toMutableList()
                    details.addAll(productDetailsResult.productDetailsList ?: emptyList())
                }

                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                    FontCache.fontUrls =
                        productDetailsResult.productDetailsList?.map { it.productId }
                            ?.toMutableList()
                }

                else -> {
                    ErrorHandler.report(true, lastErrorCode, false)
                }
            }
        }
    }
}
