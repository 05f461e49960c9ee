/*
 * Turns the Appstore SDK's callback-based PurchasingService into the suspend calls and
 * notifications the purchase manager uses. Construction registers this object as the SDK listener
 * and asks for user data, whose id and marketplace are later logged with each purchase. A product
 * lookup leaves a CompletableDeferred for onProductDataResponse to complete. Purchases and receipt
 * syncs come back through onPurchaseResponse and onPurchaseUpdatesResponse, which merge receipts
 * into the in-memory purchase list. The products map filled by lookups gives later receipts their
 * price and description, so a receipt for a product never loaded has neither.
 */
package amazon

import android.app.Activity
import analytics2.FontCache
import billing.PurchaseStrategy
import billing.ValidatePurchaseFailure
import billing.ValidatePurchaseResult
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserDataResponse
import com.android.billingclient.api.Purchase
import com.mirivan.Nami
import com.mirivan.api.model.SKU
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseCompleteResult
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.billing.NamiPurchaseState
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.paywall.NamiPurchaseSource
import com.mirivan.paywall.NamiSKU
import common.Paywall
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import network.response.ApiErrorResponse

/**
 * The Amazon Appstore purchase strategy (written from NamiPurchaseManager's calls) over the Appstore SDK's
 * PurchasingService: product data, purchases, and the user's receipts, each answered through the listener.
 */
internal class AmazonPurchaseStrategy : PurchaseStrategy, PurchasingListener {
    /**
     * The active purchases, at most one per transaction identifier because onPurchaseUpdate
     * replaces by id; refreshPurchaseState empties it.
     */
    private val purchases = ArrayList<NamiPurchase>()
    /**
     * Appstore products by SKU, added to by every load and never cleared; read for the logged
     * price and the purchase description.
     */
    private val products = mutableMapOf<String, Product>()
    /**
     * Only the latest lookup is held here, so the response completes that one; an earlier load
     * still waiting gets no response and returns empty after its timeout.
     */
    private var productRequest: CompletableDeferred<Map<String, Product>>? = null
    /**
     * Empty until a successful user-data response arrives; a purchase logged before then carries
     * empty strings.
     */
    private var userId = ""
    private var marketplace = ""

    init {
        // The listener is registered before getUserData so the user-data response reaches
        // onUserDataResponse.
        PurchasingService.registerListener(Nami.refs.context, this)
        PurchasingService.getUserData()
    }

    override suspend fun loadPaywallProducts(paywalls: List<Paywall>, skus: List<SKU>): Map<String, NamiSKU> {
        val ids = skus.map { it.skuRefId }.toSet()
        // With no refs it returns without calling the SDK and leaves productRequest unchanged.
        if (ids.isEmpty()) return emptyMap()
        val request = CompletableDeferred<Map<String, Product>>().also { productRequest = it }
        PurchasingService.getProductData(ids)
        // Waits at most 10 000 ms; a timeout or a failed response both give an empty map, so the
        // paywall gets no Amazon SKUs.
        val found = withTimeoutOrNull(10_000) { request.await() }.orEmpty()
        products.putAll(found)
        // Each returned ref becomes its Nami SKU with the Amazon product attached; refs the store
        // didn't return are left out.
        return found.mapValues { (ref, product) ->
            NamiPurchaseManager.getNamiSKUBySkuRefId(ref).copy(amazonProduct = product)
        }
    }

    override suspend fun syncPurchases() {
        // The results arrive in onPurchaseUpdatesResponse, which asks again while more pages
        // remain.
        PurchasingService.getPurchaseUpdates(false)
    }

    /**
     * Google Play purchases can't be checked here, so this always fails with httpCode 2.
     */
    override suspend fun validatePurchase(purchase: Purchase): ValidatePurchaseResult =
        ValidatePurchaseFailure(ApiErrorResponse("Play purchases are not validated on the Amazon Appstore", httpCode = 2))

    /**
     * A copy, so callers can't change the internal list.
     */
    override fun getActivePurchases(): ArrayList<NamiPurchase> = ArrayList(purchases)

    override fun launchPurchase(activity: Activity, skuRefId: String, source: String?) {
        // The outcome comes back later in onPurchaseResponse.
        PurchasingService.purchase(skuRefId)
    }

    override fun refreshPurchaseState() {
        // The list fills again from the next purchase or the next updates response.
        purchases.clear()
    }

    override fun onSkuRefIdSelected(skuRefId: String) {
    }

    override fun onPurchaseCanceled() {
    }

    override fun onPurchaseUpdate(purchase: NamiPurchase) {
        // A receipt seen twice (from a purchase and then a sync, for example) is kept once, as its
        // latest version.
        purchases.removeAll { it.transactionIdentifier == purchase.transactionIdentifier }
        purchases.add(purchase)
    }

    override fun onUserDataResponse(response: UserDataResponse) {
        // On failure the earlier id and marketplace stay as they were.
        if (response.requestStatus == UserDataResponse.RequestStatus.SUCCESSFUL) {
            userId = response.userData.userId
            marketplace = response.userData.marketplace
        }
    }

    override fun onProductDataResponse(response: ProductDataResponse) {
        // A failed request completes with an empty map, so the waiting load returns at once
        // instead of running to its timeout.
        val found = if (response.requestStatus == ProductDataResponse.RequestStatus.SUCCESSFUL) response.productData else emptyMap()
        // Null before any load has started; completing an already completed deferred has no
        // effect, so a late response changes nothing.
        productRequest?.complete(found)
    }

    override fun onPurchaseResponse(response: PurchaseResponse) {
        val receipt = response.receipt
        // A failure, or success without a receipt, sends FAILED with the status name and resolves
        // the pending purchase result as unsuccessful.
        if (response.requestStatus != PurchaseResponse.RequestStatus.SUCCESSFUL || receipt == null) {
            val state = NamiPurchaseState.FAILED
            NamiPurchaseManager.notify(state, response.requestStatus.name)
            FontCache.fontResolver?.invoke(NamiPurchaseCompleteResult(false, null, response.requestStatus.name, null))
            return
        }
        val namiPurchase = receipt.toNamiPurchase()
        onPurchaseUpdate(namiPurchase)
        // The price is null when the product was never loaded.
        NamiPurchaseManager.logAmazonTransaction(namiPurchase, userId, marketplace, products[receipt.sku]?.price)
        // Tells the Appstore the item was delivered; entitlements are then checked again before
        // listeners hear PURCHASED.
        PurchasingService.notifyFulfillment(receipt.receiptId, FulfillmentResult.FULFILLED)
        NamiEntitlementManager.validate()
        NamiPurchaseManager.notify(NamiPurchaseState.PURCHASED, activePurchase = listOf(namiPurchase))
        FontCache.fontResolver?.invoke(NamiPurchaseCompleteResult(true, 0, null, namiPurchase))
    }

    override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse) {
        if (response.requestStatus != PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) return
        // A cancelled receipt removes the purchase with its receipt id, which toNamiPurchase uses
        // as the transaction identifier; any other receipt is added or replaces the existing one.
        response.receipts.forEach { if (it.isCanceled) purchases.removeAll { p -> p.transactionIdentifier == it.receiptId } else onPurchaseUpdate(it.toNamiPurchase()) }
        // Entitlements are checked again only after the last page.
        if (response.hasMore()) PurchasingService.getPurchaseUpdates(false) else NamiEntitlementManager.validate()
    }

    private fun Receipt.toNamiPurchase(): NamiPurchase {
        // The receipt id serves as both transaction identifier and purchase token; the source is
        // CAMPAIGN whenever FontCache.fontResource is set.
        val sku = NamiPurchaseManager.getNamiSKUBySkuRefId(this.sku)
        return NamiPurchase(
            purchaseInitiatedTimestamp = purchaseDate.time,
            expires = cancelDate,
            purchaseSource = FontCache.fontResource?.let { NamiPurchaseSource.CAMPAIGN } ?: NamiPurchaseSource.MARKETPLACE,
            skuId = this.sku,
            skuUUID = sku.id,
            transactionIdentifier = receiptId,
            purchaseToken = receiptId,
            localizedDescription = products[this.sku]?.description,
            namiSku = sku
        )
    }
}
