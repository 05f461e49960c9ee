/*
 * Implements the purchase strategy for a store bypass, where purchases are recorded locally as
 * proxy purchases instead of going through Google Play checkout. Catalog sync builds SKUs from
 * paywall product groups, merges in products refreshed by BillingManager, re-records any stored
 * proxy purchase and revalidates entitlements. Buying shows a bottom sheet whose button text comes
 * from the SKU's base plan price and period. The companion's completeBypassPurchase then creates
 * the proxy purchase and registers a handler for activation. Active purchases are found by a fixed
 * transaction identifier and dropped from storage once expired.
 */
package app.billing2

import resources.R
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.sku.template.ProductGroup2
import analytics2.FontCache
import com.android.billingclient.api.Purchase
import com.mirivan.Nami
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseCompleteResult
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.internal.Logger2
import com.mirivan.paywall.NamiPurchaseSource
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.SubscriptionPeriod
import com.mirivan.util.extensions.getBasePlanPhase
import common.Paywall as Paywall2
import flow.paywall.model.PaywallImageLoader
import java.util.Date
import network.response.ApiErrorResponse
import network.response.ApiSuccessResponse

class BypassStoreStrategy : PurchaseStrategy {

    // ── Catalog ─────────────────────────────────────────

    override suspend fun syncPurchases(
        paywalls: List<Paywall2>,
        activeEntitlementRefIds: List<String>
    ): Map<String, NamiSKU> {
        val skus = mutableMapOf<String, NamiSKU>()
        // Paywall-derived SKUs go in first, so entries refreshed from BillingManager replace any
        // with the same key.
        skus.putAll(buildSkuMap(paywalls))
        skus.putAll( BillingManager.refreshProducts(paywalls, activeEntitlementRefIds))

        // Re-record the stored proxy purchase, if there is one
        Nami.refs.prefsDao.getProxyPurchase()
            ?.toBillingPurchase()
            ?.let { namiPurchase ->
                Nami.refs.settingsRepo.addPurchase(
                    namiPurchase,
                    NamiPurchaseSource.UNKNOWN
                )
            }

        // Ordered after the re-add, so the stored proxy purchase is already in the purchase list
        // when entitlements are validated.
        NamiEntitlementManager.validate()

        return skus
    }

    override fun activePurchases(): List<NamiPurchase> {
        val results :MutableList<NamiPurchase> = mutableListOf()

        // Bypass purchases are stored under a fixed transaction identifier
        val purchase = Nami.refs.settingsRepo.purchases
            .firstOrNull { it.transactionIdentifier == "BPS-GPA.0000-0000-0000-00000"}

        purchase?.let { p ->
            if (p.expires != null) {
                // Kept while the expiry instant is now or later; a purchase whose expires is null
                // is neither returned nor removed.
                if ((p.expires?.time?: 0) >= Date().time) {
                    results.add(p)
                } else {
                    // An expired bypass purchase clears the prefs cache and is removed from the
                    // saved purchase set, so later calls return an empty list.
                    Nami.refs.prefsDao.clearCache()
                    val personalLedger = Nami.refs.settingsRepo
                    personalLedger.savePurchases(
                        personalLedger.purchases.toMutableList().apply {
                            remove(p)
                        }.toSet()
                    )
                }
            }
        }

        Logger2.debug("BypassStoreStrategy.activePurchases() complete. Returning ${results.size} results")
        return results
    }

    // ── Purchase flow ───────────────────────────────────

    override fun launchPurchase(act: Activity, skuRefId: String, flowCallbackRef: String?) {
        val fragmentActivity = act as? FragmentActivity ?: run {
            Logger2.debug("Couldn't cast Activity to FragmentActivity. Can't launch purchase")
            return
        }

        val namiSku = NamiPurchaseManager.getNamiSKUBySkuRefId(skuRefId)

        val phase = namiSku.productDetails?.let { details ->
            getBasePlanPhase(details)
        }

        // A null phase and a blank formatted price both fall back to the literal $0.00.
        val price = phase?.formattedPrice.let {
            if (it.isNullOrBlank()) {
                "$0.00"
            } else {
                it
            }
        }
        // Maps the base plan's billing period to a CTA template; any other period, or missing
        // product details, uses the fallback string. The price is substituted into the chosen
        // template below.
        val periodLabel =   when (namiSku.productDetails?.let {
            getBasePlanPhase(it)?.billingPeriod
            } )
                            {
                                SubscriptionPeriod.QUARTERLY.code ->  R.string.bps_cta_quarterly
                                SubscriptionPeriod.HALF_YEAR.code ->  R.string.bps_cta_half_year
                                SubscriptionPeriod.ANNUAL.code ->     R.string.bps_cta_annual
                                else ->                          R.string.bps_cta_fallback
                            }


        val ctaText = act.getString(periodLabel, price)
        // Tells the sheet whether a bypass purchase is already active; calling activePurchases
        // also re-runs its expiry cleanup.
        val hasExisting = activePurchases().isNotEmpty()

        val sheet = BypassPurchaseSheet.newInstance(skuRefId, ctaText, price, hasExisting)
        sheet.show(fragmentActivity.supportFragmentManager, "BypassPurchaseBottomSheet")
    }

    override suspend fun completePurchase(purchase: Purchase): PurchaseResult {
        val bypassPurchase = purchase

        // Only the first product id of the purchase is looked up.
        val skuRefId = bypassPurchase.products[0]
        val namiSku = NamiPurchaseManager.getNamiSKUBySkuRefId(skuRefId)

        val backendEntitlementRefId = namiSku.id ?: ""
        // Success needs only a non-empty SKU id; no backend call is made, and an empty success
        // response is returned.
        if (backendEntitlementRefId.isNotEmpty()) {
            return PurchaseSuccess(namiSku.type, bypassPurchase, ApiSuccessResponse(""))
        }

        Logger2.error(
            "Found a bypass store purchase using sku $skuRefId which is not configured " +
                    "in the Nami Control Center for this appPlatformId."
        )
        return PurchaseFailure(ApiErrorResponse("Sku Id is empty"))
    }

    override fun onPurchaseRemoved(namiPurchase: NamiPurchase) {
        // no-op
    }

    override fun clearEntitlementCache() {
        Nami.refs.prefsDao.clearCache()
    }

    // ── Callbacks ────────────────────────────────────────

    override fun onConnectionChanged(isConnected: Boolean) { /* no-op */ }

    override fun onSkuSelected(skuRefId: String) { /* no-op */ }

    override suspend fun restorePurchases() { /* no-op */ }

    // ── Helpers ──────────────────────────────────────────

    private fun buildSkuMap(paywalls: List<Paywall2>): Map<String, NamiSKU> {
        // For each paywall, turns every product of each product group into a NamiSKU keyed by
        // skuRefId and returns one flat map across all paywalls; a skuRefId repeated in several
        // groups keeps the last one.
        val skuMap = mutableMapOf<String, NamiSKU>()
        paywalls.forEach { pw ->


            val productGroups:MutableList<ProductGroup2>  = mutableListOf()
            PaywallImageLoader.withSkuTypes(pw).forEach { productGroup ->
                val productGroupMap= mutableMapOf<String, NamiSKU>()
                productGroup.products?.forEach { sku ->
                    productGroupMap[sku.skuRefId] = NamiSKU.create(sku, null, null)
                    skuMap.putAll(productGroupMap)
                }
                productGroups.add(
                    ProductGroup2(
                    id= productGroup.id,
                    skuRefIdToNamiSkuMap = productGroupMap,
                        ref= productGroup.ref
                )
                )
            }
            // Also stores each paywall's product groups, each with its own skuRefId-to-SKU map, in
            // FontCache.fontSources under the paywall id.
            FontCache.fontSources[pw.id] = productGroups

        }
        return skuMap
    }

    companion object {

        fun completeBypassPurchase(
            appPackageName: String,
            skuRefId: String,
            purchaseSource: NamiPurchaseSource,
            sku :  NamiSKU?= null
        ): NamiPurchaseCompleteResult {
            // Guard: already active
            val existingNamiPurchase = Nami.refs.prefsDao.getProxyPurchase()
            // Refuses a second bypass purchase only when the stored proxy purchase is for this
            // same skuRefId; a different SKU goes on to create a new proxy purchase.
            if (existingNamiPurchase != null) {
                val existingBilling = existingNamiPurchase.toBillingPurchase()
                if (existingBilling != null && existingBilling.products[0] == skuRefId) {
                    return NamiPurchaseCompleteResult(
                        success = false,
                        errorCode =  7, // ITEM_ALREADY_OWNED
                        errorMessage = BillingManager.getErrorMessage( 7),
                        sku = null
                    )
                }
            }

            // A SKU passed by the caller takes precedence over the lookup by skuRefId.
            val namiSKU = sku?: NamiPurchaseManager.getNamiSKUBySkuRefId(skuRefId)


            ProxyPurchaseManager.createProxyPurchase(namiSKU, appPackageName, skuRefId, purchaseSource, onPurchaseActivated = ActivatedPurchaseHandler)

            // Success here only reflects that createProxyPurchase was called; the activation steps
            // live in ActivatedPurchaseHandler.
            return NamiPurchaseCompleteResult(
                success = true,
                errorCode = 0,
                errorMessage = null,
                sku = null
            )
        }

        /**
         * Singleton callback handed to createProxyPurchase; invoke forwards its three arguments to
         * onPurchaseCompleted.
         */
        private object ActivatedPurchaseHandler : Function3<NamiPurchase, Purchase, List<String>, Unit> {
            override fun invoke(
                p1: NamiPurchase,
                p2: Purchase,
                p3: List<String>
            ) {
                onPurchaseCompleted(p1, p2, p3)

            }

            fun onPurchaseCompleted(
                namiPurchase: NamiPurchase,
                purchase: Purchase,
                activatedEntitlementRefIds: List<String>
            ) {
                val journeyStore = Nami.refs.userRepo
                // Clears localPurchaseActive in the stored user state, if any state exists, before
                // the transaction is logged.
                journeyStore.getState()?.let {
                    journeyStore.setState(it.copy(localPurchaseActive = false))
                }
                NamiPurchaseManager.logGooglePlayTransaction(namiPurchase)
            }
        }
    }
}
