/*
 * Holds the paywall screen's state as a StateFlow that the UI reads, written by this class and by
 * the load job in its package. loadPaywall fills the state once. checkSkusForPaywall and
 * checkAmazonSkus then reload SKU groups in viewModelScope coroutines and write them back, while
 * handlePartialState applies UI-driven changes to the current group and the terms choice. Every
 * SKU lookup here goes through getSkusForGroup, which reads skuGroups and loading, so both must be
 * set before it is called.
 */
package paywall.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.ProductGroup2
import app.compose.toProductList
import flow.paywall.model.withSkuTypes
import analytics2.FontCache
import app.nami.ui.resolveTemplateValue
import billing.BillingManager
import billing.CachedPurchaseSync
import com.mirivan.Nami
import com.mirivan.internal.DefaultSettings
import com.mirivan.internal.NamiLogger
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.NamiComponentPaywall
import com.mirivan.paywall.model.NamiPaywallEvent
import com.mirivan.paywall.model.PaywallLaunchContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import store.EntitlementChecker

class PaywallViewModel : ViewModel() {
    internal val mutableState = MutableStateFlow(ComponentPaywallState())
    val state: StateFlow<ComponentPaywallState> = mutableState.asStateFlow()

    /**
     * Set by the load job to the template's displaySingleGroup value; while true, getSkusForGroup
     * returns a single group's SKUs.
     */
    internal val loading = MutableStateFlow(false)
    /**
     * Zero means no start time is set, and elapsedSeconds then reports 0.0.
     */
    internal var loadStartTime = 0L

    /**
     * Product groups of the loaded paywall, replaced on load and by each store check;
     * state.skuMenus is set from it on each of those updates.
     */
    internal var skuGroups: List<ProductGroup2> = emptyList()
    // The activity's load: the dark mode, consumer attributes and orientation go into the initial state
    suspend fun loadPaywall(paywall: NamiComponentPaywall, amazon: Boolean, event: NamiPaywallEvent, isDarkMode: Boolean, consumer: Map<String, Any?>,
        orientation: String, campaignId: String?, campaignLabel: String?, video: app.compose.CachedVideoPlayer) =
        PaywallLoadJob(this, paywall, amazon, event, isDarkMode, consumer, orientation, campaignId, campaignLabel, video).run()
    fun setInProgress(inProgress: Boolean) {
        // Only the button loader flag changes; all other state is kept.
        mutableState.update {
            it.copy(
                showButtonLoader = inProgress
            )
        }
    }

    // Reloads the loaded paywall's SKUs from its store (the activity calls it when side-loaded products change)
    fun refreshSkus() {
        // Nothing to refresh until a paywall has been loaded into state.
        val paywall = state.value.paywall ?: return
        if (EntitlementChecker.isAmazonStore(Nami.refs.context)) checkAmazonSkus(paywall) else checkSkusForPaywall(paywall)
    }

    fun elapsedSeconds(): Double {
        // Example: a loadStartTime of 10000 and a current time of 12500 give 2.5 seconds.
        return if (loadStartTime == 0L) 0.0 else (System.currentTimeMillis() - loadStartTime) / 1000.0
    }

    fun getSkusForGroup(currentGroupId: String?): List<NamiSKU> {
        // With loading false and two or more groups, the id is ignored and all groups' SKUs are
        // flattened in order; for example, groups a (2 SKUs) and b (3 SKUs) give 5 SKUs.
        if (!loading.value) {
            if (skuGroups.size > 1) {
                // return all groups
                return skuGroups.flatMap { it.toProductList() }
            }
        }
        // Otherwise one group is chosen: the one with the matching id, or the first group when the
        // id is null. An unknown id or no groups gives an empty list. With loading true, id b
        // returns b's 3 SKUs and id c returns none.
        return if (currentGroupId != null) {
            skuGroups.firstOrNull { it.id == currentGroupId }?.toProductList() ?: emptyList()
        } else {
            skuGroups.firstOrNull()?.toProductList() ?: emptyList()
        }
    }

    fun checkAmazonSkus(paywall: NamiComponentPaywall) {
        NamiLogger.logInfo("Amazon IAP: check skus for paywall - ${state.value.skus}")
        // An empty SKU list also triggers the reload, unlike in checkSkusForPaywall; if every SKU
        // has an Amazon product, nothing is reloaded.
        val emptyProduct =
            state.value.skus.any { it.amazonProduct == null } || state.value.skus.isEmpty()

        if (emptyProduct) {
            NamiLogger.logDebug("we have an invalid amazonProduct for paywall skus}")
            viewModelScope.launch {
                // in this case, we need to get the cached paywalls from FontCache and find the one for the id we want
                val groups = paywall.namiSkuGroups.map { productGroup ->
                    val namiSkus = mutableMapOf<String, NamiSKU>()
                    val namiAmazonProducts = DefaultSettings.defaultItems
                    FontCache.getFontFamilyList()
                        .firstOrNull { it.id == paywall.id }
                        ?.let { cachedPaywall ->
                            FontCache.fontSources[cachedPaywall.id] = cachedPaywall.withSkuTypes()
                                .filter { it.ref == productGroup.ref }
                                .map { pw ->

                                    pw.products?.forEach { paywallProduct ->
                                        // get the current product
                                        val sku = paywallProduct.skuRefId
                                        // Cached product details win over the default items. A SKU
                                        // found in neither is left out, and a repeated skuRefId
                                        // keeps the last match.
                                        val productFromDetails = FontCache.fontsByName[sku]
                                        if (productFromDetails != null) {
                                            namiSkus[sku] =
                                                NamiSKU.create(paywallProduct, productFromDetails, null)
                                        } else {
                                            val foundAmazonProduct = namiAmazonProducts.firstOrNull { pd ->
                                                pd.productId == sku
                                            }
                                            if (foundAmazonProduct != null) {
                                                namiSkus[sku] = NamiSKU.create(
                                                    paywallProduct,
                                                    null,
                                                    null,
                                                    foundAmazonProduct
                                                )
                                            }
                                        }
                                    }
                                    ProductGroup2(pw.id, pw.ref, namiSkus)
                                }
                        }
                    // The outer group uses the same map the inner groups filled, so it holds every
                    // SKU collected for this group's ref.
                    ProductGroup2(productGroup.id, productGroup.ref, namiSkus)
                }
                // Stored in the cache under the paywall id, then made the live groups before the
                // state update reads them through getSkusForGroup.
                FontCache.fontSources[paywall.id] = groups
                skuGroups = groups
                mutableState.update {
                    val g = state.value.initialState?.currentGroupId
                    it.copy(skus = getSkusForGroup(g), skuMenus = skuGroups)
                }
            }
        }
    }

    fun handlePartialState(partialState: Map<String, Any>, context: PaywallLaunchContext?, paywallEvent: NamiPaywallEvent, buttonTermsId: String?) {
        // Only a template result that is a String is used; any other result leaves the group, the
        // SKUs and the event untouched.
        partialState["currentGroupId"]?.let {
            val id = it.toString().resolveTemplateValue(
                null,
                emptyList(),
                null,
                state.value.initialState,
                context,
                slideVars = state.value.initialState?.activeSlide
            ) as? String
            id?.let { groupId ->
                val skus = getSkusForGroup(groupId)
                // The event is sent before the state changes and carries the new group's SKUs, not
                // the ones still in state.
                PaywallConverter.paywallEventHandler?.invoke(paywallEvent.copy(skus = skus))
                // An empty string stands for no previous group. With a null initialState the new
                // group id is not stored, but the SKUs and previousGroupId still change.
                val previousGroupId = state.value.initialState?.currentGroupId ?: ""
                mutableState.update {
                    it.copy(
                        initialState = it.initialState?.copy(currentGroupId = groupId),
                        skus = skus,
                        previousGroupId = previousGroupId
                    )
                }
            }
        }
        // The value under termsAccepted is never read; the key's presence alone toggles the stored
        // terms. Both keys may be handled in one call, with the group first.
        partialState["termsAccepted"]?.let {
            mutableState.update {
                val updatedState = when (it.initialState?.termsAccepted) {
                    is Boolean -> {
                        it.copy(initialState = it.initialState.copy(termsAccepted = !(it.initialState.termsAccepted as Boolean)))
                    }
                    is String -> {
                        // A String is parsed with toBoolean and stored as the negated Boolean, so
                        // the type changes: "true" becomes false, and "yes" becomes true.
                        val termsAccepted = (it.initialState.termsAccepted as String).toBoolean()
                        it.copy(initialState = it.initialState.copy(termsAccepted = !termsAccepted))
                    }
                    is List<*> -> {
                        // A list toggles buttonTermsId, removing it when present and adding it
                        // when absent; with a null buttonTermsId the list is copied unchanged.
                        // Example: [a] with id b gives [a, b], and a second toggle gives [a].
                        val terms: MutableList<Any?> =
                            (it.initialState.termsAccepted as Collection<*>).toMutableList()
                        buttonTermsId?.let { id ->
                            if (terms.contains(id)) {
                                terms.remove(id)
                            } else {
                                terms.add(id)
                            }
                        }
                        it.copy(initialState = it.initialState.copy(termsAccepted = terms))
                    }
                    else -> {
                        it.copy(initialState = it.initialState)
                    }
                }
                updatedState
            }
        }
    }

    fun checkSkusForPaywall(paywall: NamiComponentPaywall) {
        NamiLogger.logDebug("check skus for paywall - ${state.value.skus}")
        // An empty SKU list makes this false, so no reload runs; a single SKU without
        // productDetails reloads all groups from the billing manager.
        val emptyGoogleDetails = state.value.skus.any { it.productDetails == null }
        if (emptyGoogleDetails) {
            viewModelScope.launch {
                skuGroups = BillingManager.loadComponentPaywallGroups(paywall)
                mutableState.update {
                    val g = state.value.initialState?.currentGroupId
                    it.copy(skus = getSkusForGroup(g), skuMenus = skuGroups)
                }
            }
        }
        val purchaseManagementEnabled = Nami.purchaseManagementEnabled()
        // The purchase sync runs whether or not SKUs were reloaded, and is skipped only when
        // purchase management is explicitly false; null counts as enabled.
        if (purchaseManagementEnabled == null || purchaseManagementEnabled != false) {
            // fetch and cache the previous transactions
            viewModelScope.launch { CachedPurchaseSync.sync() }
        } else {
            NamiLogger.logDebug("no purchase management, so not fetchAndCachePreviousPurchases")
        }
    }
}
