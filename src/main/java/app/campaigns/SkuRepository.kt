/*
 * Provides a list of SKUs, read from local storage when present and otherwise requested from the
 * network. loadSkus calls getCachedSkus, which prefers pending purchases over purchase history,
 * and calls fetchSkus only when that yields null. fetchSkus first saves the injected SKUs, skips
 * the network when the app config has the third-party transactions capability, and otherwise loads
 * all product pages and saves them.
 */
package app.campaigns

import app.billing.ErrorFilter.rethrowUnlessJsonError
import startup.DeviceRegistrar
import flow.paywall.model.Capability as CustomerCapability
import app.entitlements.hasCapability
import analytics2.AppDataStore
import analytics2.FontCache as NamiState
import com.mirivan.api.model.SKU
import com.mirivan.internal.Logger2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.response.NamiApi
import network.response.ApiSuccessResponse
import network.response.loadAllPages
import network.response.parseListResponse

internal class SkuRepository(
    val prefsDao: AppDataStore,
    val namiService: NamiApi,
    val postDeviceUseCase: DeviceRegistrar,
    val skus: List<SKU>?
) {
    /**
     * @return null if failed to load SKUs from the network
     */
    suspend fun fetchSkus(accounts: String): List<SKU>? {
        // The injected list is persisted on every call, before any capability check or request; a
        // null list is not saved.
        if (skus != null) {
            prefsDao.saveProducts(skus)
        }

        // With this capability no request is made and the injected list, possibly null, is
        // returned as is.
        if (NamiState.appConfig.hasCapability(CustomerCapability.THIRD_PARTY_TRANSACTIONS)) {
            if (NamiState.appConfig.hasCapability(CustomerCapability.THIRD_PARTY_TRANSACTIONS)) {
                Logger2.debug("Skipping skus update - paywalls-only mode")
            }
            return skus
        }

        // Get SKUs from the network, then any further pages
        val apiResult = ErrorHandlingFlow(
            ApiFlowHelper.wrap(null, ResponseMappingFlow(flow { emit(namiService.getProducts(accounts)) })),
            postDeviceUseCase
        ).first()
        // Only an ApiSuccessResponse is parsed; any other result from the error-handling flow
        // leaves skuList null.
        @Suppress("UNCHECKED_CAST")
        val skuList = (apiResult as? ApiSuccessResponse<String?>)?.parseListResponse(SKU::class.java)?.let { listResponse ->
            mutableListOf<SKU>()
                .apply {
                    addAll(listResponse.results)

                    // A non-null `next` marks further pages. Those are appended after the first page
                    // into this same list.
                    listResponse.next?.let { next ->
                        @Suppress("UNCHECKED_CAST")
                        loadAllPages(postDeviceUseCase, SKU::class.java, namiService, next, this as MutableList<Any>)
                    }
                }
        }

        // A failed load makes no save call, so stored subscriptions are not overwritten.
        skuList?.let { prefsDao.saveSubscriptions(it) }

        return skuList
    }


    /**
     * @return null if it's not cached
     */
    fun getCachedSkus(): List<SKU>? {
        return try {

            val pendingPurchases = prefsDao.getPendingPurchases()
            // An empty pending list counts as absent, so purchase history is returned, even if
            // null or empty.
            if (!pendingPurchases.isNullOrEmpty()) {
                pendingPurchases
            } else {
                val pendingEvents = prefsDao.getPurchaseHistory()
                pendingEvents
            }
        } catch (e: Throwable) {
            e.rethrowUnlessJsonError()
            null
        }
    }

    suspend fun loadSkus(accounts: String): List<SKU>? {
        return try {
            val skus = getCachedSkus()
            // Any non-null cached list, even an empty one, is used without a network request.
            if (skus != null) {
                skus
            } else {
                Logger2.debug("${MutableList::class.java} not available in cache!")
                val list = fetchSkus(accounts)
                if (list != null) {
                    Logger2.debug("${MutableList::class.java} fetched successfully!")
                    list
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // Exceptions from the cache read or the fetch become null, like a failed load.
            null
        }
    }
}
