/*
 * Simulates store purchases locally for a bypass store, with no server check. loadPaywallProducts
 * converts paywall data into SKU maps, records the cached last purchase and then revalidates
 * entitlements. validatePurchase accepts any purchase whose SKU has a non-empty id.
 * getActivePurchases returns the single bypass purchase from the settings cache and purges it once
 * it has expired. launchPurchase opens PurchaseSheetFragment with its labels in a Bundle.
 * refreshPurchaseState clears the last purchase in prefsDao, which is the same state the sheet
 * clears.
 */
package billing

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import api.toNamiPurchase
import app.compose.ProductGroup2
import common.Paywall as Paywall2
import com.mirivan.api.model.SKU
import flow.paywall.model.withSkuTypes
import app.impressions.NamiManager
import analytics2.FontCache
import resources.R.string as StringRes
import com.android.billingclient.api.Purchase
import com.mirivan.Nami
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.internal.NamiLogger
import com.mirivan.paywall.NamiPurchaseSource
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.SubscriptionPeriod
import com.mirivan.util.extensions.getBasePricingPhase
import network.response.ApiErrorResponse
import network.response.ApiSuccessResponse
import java.util.Date

class BypassStoreStrategy : PurchaseStrategy {

    override suspend fun loadPaywallProducts(
        paywalls: List<Paywall2>,
        productGroups: List<SKU>
    ): Map<String, NamiSKU> {
        val mutableMap = mutableMapOf<String, NamiSKU>()
        // Collects the SKUs of every paywall, keyed by skuRefId; a later paywall that reuses a
        // skuRefId overwrites the earlier entry.
        val bypassSkuMap = mutableMapOf<String, NamiSKU>()

        // Convert Control Center response objects to SDK object types
        paywalls.forEach { paywall ->
            val productGroups = paywall.withSkuTypes().map {
                // Holds only this group's SKUs; it becomes the group's product map and is merged
                // into bypassSkuMap after each SKU is added.
                val productSkuMap = mutableMapOf<String, NamiSKU>()
                it.products?.forEach { sku ->
                    productSkuMap[sku.skuRefId] = NamiSKU.create(
                        sku, null, null
                    )
                    bypassSkuMap.putAll(productSkuMap)
                }
                ProductGroup2(
                    it.id,
                    it.ref,
                    products = productSkuMap
                )
            }

            // Stores the converted groups per paywall id, replacing any groups stored earlier for
            // the same id.
            FontCache.fontSources[paywall.id] = productGroups
        }

        // Bypass SKUs go in first, so a BillingManager entry with the same key replaces the bypass
        // one.
        mutableMap.putAll(bypassSkuMap)

        // Add the skus loaded by the billing manager
        BillingManager.loadProductGroups(paywalls, productGroups).let {
            mutableMap.putAll(it)
        }

        val nami = Nami.refs.prefsDao

        // Store the last purchase in the purchase cache
        nami.lastPurchase?.apply {
            // The purchase is recorded only when the stored purchase converts to a billing
            // Purchase; otherwise the cache is left unchanged.
            toBillingPurchase()?.also {
                Nami.refs.settingsRepo.recordPurchase(
                    it,
                    it.toNamiPurchase(NamiPurchaseSource.UNKNOWN, null)
                )
            }
        }

        // Runs after the purchase is recorded in settingsRepo, so the recorded purchase is already
        // in place when validation starts.
        NamiEntitlementManager.validate()

        return mutableMap
    }

    override suspend fun syncPurchases() {
        // Bypass strategy doesn't require a remote call
    }

    override suspend fun validatePurchase(purchase: Purchase): ValidatePurchaseResult {
        // Only the first product is checked; the purchase must list at least one product, or the
        // indexing throws.
        val skuId = purchase.products[0]
        val namiSKU = NamiPurchaseManager.getNamiSKUBySkuRefId(skuId)

        val id = namiSKU.id

        // A null id counts as empty, so both null and empty ids lead to the failure branch.
        if (id.orEmpty().isNotEmpty()) {
            // Since no server call required, we can quasi-synchronously return success if we
            // have a valid Nami SKU
            return ValidateGooglePurchaseSuccess(
                namiSKUType = namiSKU.type,
                purchase = purchase,
                apiResponse = ApiSuccessResponse("")
            )
        } else {
            NamiLogger.logWarn("Found a bypass store purchase using sku $skuId which is not configured in the Nami Control Center for this appPlatformId.")
            // Return an error result
            return ValidatePurchaseFailure(
                apiResponse = ApiErrorResponse("Sku Id is empty", httpCode = 2)
            )
        }
    }

    /**
     * Get the list of current purchases: the cached bypass purchase, if it has not expired.
     */
    override fun getActivePurchases(): ArrayList<NamiPurchase> {
        val activePurchases = arrayListOf<NamiPurchase>()

        val cache = Nami.refs.settingsRepo

        // Get the active bypass purchase
        val bypassGooglePurchaseSuffix = "0000-0000-0000-00000"
        val bypassGoogleTransactionPrefix = "BPS-GPA.${bypassGooglePurchaseSuffix}"
        // Matches the bypass purchase by its fixed transaction identifier; any other cached
        // purchase is ignored.
        val activeBypassPurchase = cache.purchases.firstOrNull {
            it.transactionIdentifier == bypassGoogleTransactionPrefix
        }

        activeBypassPurchase?.apply {
            // A purchase with no expiry date is neither returned nor removed.
            expires?.let {
                // Equal times still count as active; an expiry one millisecond before now takes
                // the removal branch.
                if (it.time >= Date().time) {
                    activePurchases.add(activeBypassPurchase)
                } else {
                    // Subscription has expired: remove it from the local cache
                    Nami.refs.prefsDao.clearLastPurchase()
                    // Saves a copy of the cached purchases without this one; converting to a set
                    // also drops duplicates.
                    cache.purchases.toMutableList().apply {
                        remove(activeBypassPurchase)
                    }.toSet().also {
                        cache.savePurchases(it)
                    }
                }
            }
        }

        NamiLogger.logDebug("BypassStoreStrategy.activePurchases() complete. Returning ${activePurchases.count()} results")
        return activePurchases
    }

    override fun launchPurchase(activity: Activity, skuRefId: String, source: String?) {

        // Pattern matching for handling activity and context-sensitive dependencies
        val fragmentActivity = when (activity) {
            is FragmentActivity ->
                activity
            else -> {
                // No sheet is shown for a plain Activity.
                NamiLogger.logDebug("Couldn't cast Activity to FragmentActivity. Can't launch purchase")

                return
            }
        }


        // Get SKU price data for formatting
        val nami = NamiPurchaseManager.getNamiSKUBySkuRefId(skuRefId)

        val skuDetails = nami.productDetails
        val formattedPrice = skuDetails?.getBasePricingPhase()?.formattedPrice
        val billingPeriod = skuDetails?.getBasePricingPhase()?.billingPeriod

        // A null or blank price falls back to a zero price string, so the labels always have text.
        val safePrice = if (formattedPrice == null || formattedPrice.isBlank() == true) {
            "$0.00"
        } else {
            formattedPrice
        }

        // Compares the base pricing phase's billing period with the subscription period codes; a
        // null or any other period uses the default duration string.
        val durationStringId = when (billingPeriod) {
            SubscriptionPeriod.QUARTERLY.code -> StringRes.durationQuarterly
            SubscriptionPeriod.HALF_YEAR.code -> StringRes.durationHalfYear
            SubscriptionPeriod.ANNUAL.code -> StringRes.durationAnnual
            else -> StringRes.durationDefault
        }

        val durationLabel = activity.getString(durationStringId, safePrice)
        val activePurchases = getActivePurchases()
        // The clear checkbox is offered only when an unexpired bypass purchase exists; this call
        // may also purge an expired one from the cache.
        val clearBoxVisible = activePurchases.isNotEmpty()
        val requestCode = 0

        PurchaseSheetFragment().apply {
            // These keys must match the ones PurchaseSheetFragment reads in onViewCreated and
            // startPurchase.
            arguments = Bundle().apply {
                putString("bundle_key_sku_ref_id", skuRefId)
                putString("bundle_key_duration_label", durationLabel)
                putString("bundle_key_price", safePrice)
                putBoolean("bundle_key_clear_box_visible", clearBoxVisible)
            }
        }.show(
            fragmentActivity.supportFragmentManager,
            PurchaseSheetFragment::class.java.simpleName)
    }

    /**
     * Clears the stored last purchase, the same step the sheet takes when its clear checkbox is
     * checked.
     */
    override fun refreshPurchaseState() {
        // Finish checkout
        Nami.refs.prefsDao.clearLastPurchase()
    }

    override fun onSkuRefIdSelected(skuRefId: String) {
    }

    override fun onPurchaseCanceled() {
    }

    override fun onPurchaseUpdate(purchase: NamiPurchase) {
    }
}
