/*
 * Brings app state up at startup. It first checks a stored version marker, then works on a
 * GlobalScope coroutine. There it publishes cached config, paywalls and skus to FontCache, waits
 * for a full backend refresh, syncs the device and starts a session. It then loads fresh data and
 * publishes it again. Last, on the main thread, it validates purchases, prefetches paywall images
 * and checks unacknowledged purchases. Every value comes from the wrapped AppStartupManager
 * through with(manager), and each step depends on the one before it.
 */
package com.mirivan.internal

import api.queryAllPurchases
import api.getActivitySimpleName
import billing.BillingManager
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.entitlement.NamiEntitlementManager
import store.EntitlementChecker
import analytics2.FontCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements () -> Unit, so it can be handed over as a plain callback; each call launches a new
 * coroutine that is not bound to any lifecycle.
 */
internal class ApiVersionCheckAction(private val manager: AppStartupManager) : () -> Unit {
    override fun invoke() {
        with(manager) {
            // A stored API version other than "v3" invalidates the cached config
            if ("v3" != prefs.getUserAgent()) {
                NamiLogger.logDebug("Api version mismatch found. Clearing app config")
                prefs.clearEngageTimes()
                prefs.setCustomerToken("v3")
            }

            // Cached config, paywalls and skus are published to FontCache first, so state is
            // filled before the network refresh finishes.
            GlobalScope.launch {
                val cachedPurchases = paywallRepository.loadPaywalls()
                val cachedProducts = skuRepository.getCachedSkus()

                FontCache.configure(configRepository.getCachedConfig(), cachedPurchases, cachedProducts)

                // On a first run there is nothing cached, so either value can be null and this
                // optimistic product-detail fetch is skipped.
                if(cachedPurchases != null && cachedProducts != null) {
                    // optimistically load and cache product details from the cached paywalls and skus
                    NamiPurchaseManager.fetchAndCacheProductDetailsIfRequired(
                        cachedPurchases,
                        cachedProducts
                    )
                }

                // The coroutine suspends until refreshAll returns, so the loads below read
                // repositories after the refresh rather than racing it.
                withContext(Dispatchers.Main) {
                    NamiLogger.logDebug("Config re-fetching on resume!")
                    withContext(Dispatchers.IO) {
                        fetchRequiredDataUseCase.refreshAll(appId)
                    }
                }

                syncDevice()

                SessionManager.startSession(activityRef.getActivitySimpleName())

                // These three loads use the post-refresh state; each may fetch again or return
                // null.
                val appConfig = configRepository.getAppConfigOrFetch(appId)
                val purchases = paywallRepository.getAvailablePaywallsFor(appId)
                val products = skuRepository.loadSkus(appId)

                // If any load returns null, the rest is skipped: FontCache keeps the cached
                // values, and no validation or acknowledgement check runs.
                if (null == appConfig || null == purchases || null == products) {
                    if (null == appConfig) NamiLogger.logDebug("AppConfig failed to load from ConfigRepository")
                    if (null == products) NamiLogger.logDebug("Skus failed to load from SkuRepository")
                    if (null == purchases) NamiLogger.logDebug("Paywalls failed to load from PaywallRepository")
                    return@launch
                }

                FontCache.configure(appConfig, purchases, products)

                NamiPurchaseManager.fetchAndCacheProductDetailsIfRequired(purchases, products)

                NamiEntitlementManager.active()

                // Amazon builds get an empty list, so the check on unacknowledged purchases below
                // never runs for them.
                val purchasesList = if (EntitlementChecker.isAmazonStore(context)) {
                    emptyList()
                } else {
                    BillingManager.billingClient.queryAllPurchases()
                }

                // Validation, image prefetch and acknowledgement run on the main thread, only
                // after fresh data has reached FontCache.
                withContext(Dispatchers.Main) {
                    NamiPurchaseManager.validatePurchases()

                    prefetchPaywallImages(purchases)

                    if (purchasesList.isNotEmpty()) {
                        BillingManager.checkUnacknowledgedPurchases(purchasesList)
                    }
                }
            }
        }
    }
}
