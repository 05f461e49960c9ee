package com.mirivan.internal

import api.BillingPurchaseQuery
import api.NamiLinkLauncher
import billing.BillingManager
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.entitlement.NamiEntitlementManager
import entitlements.EntitlementChecker
import app.impressions.NamiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApiVersionCheckAction(private val manager: AppStartupManager) : () -> Unit {
    override fun invoke() {
        with(manager) {
            // A stored API version other than "v3" invalidates the cached config
            if ("v3" != prefs.apiVersion()) {
                NamiLogger.logDebug("Api version mismatch found. Clearing app config")
                prefs.clearAppConfig()
                prefs.clearCachedConfig()
            }

            // Cached config, paywalls and skus are published to NamiState first, so state is
            // filled before the network refresh finishes.
            GlobalScope.launch {
                val cachedPurchases = paywallRepository.getCachedPaywalls()
                val cachedProducts = skuRepository.getCachedSkus()

                NamiState.appConfig = appConfigLoader.cachedConfig
                NamiState.purchases = cachedPurchases?.toList()
                NamiState.products = cachedProducts?.toList()

                // Product details are prefetched from cache only when both paywalls and skus are
                // cached.
                if(cachedPurchases != null && cachedProducts != null) {
                    // optimistically load and cache product details from the cached paywalls and skus
                    NamiPurchaseManager.fetchAndCacheProductDetailsIfRequired(
                        cachedPurchases,
                        cachedProducts
                    )
                }

                withContext(Dispatchers.Main) {
                    NamiLogger.logDebug("Config re-fetching on resume!")
                    withContext(Dispatchers.IO) {
                        // This finishes before the device sync and session start below.
                        fetchRequiredDataUseCase.refreshAll(appId)
                    }
                }

                syncDevice()

                SessionManager.startSession(NamiLinkLauncher.getActivitySimpleName(activityRef))

                val appConfig = appConfigLoader.loadAppConfig(appId)
                val purchases = paywallRepository.getPaywalls(appId)
                val products = skuRepository.loadSkus(appId)

                // If any load returns null, the rest is skipped: NamiState keeps the cached
                // values, and no validation or acknowledgement check runs.
                if (null == appConfig || null == purchases || null == products) {
                    if (null == appConfig) NamiLogger.logDebug("AppConfig failed to load from ConfigRepository")
                    if (null == products) NamiLogger.logDebug("Skus failed to load from SkuRepository")
                    if (null == purchases) NamiLogger.logDebug("Paywalls failed to load from PaywallRepository")
                    return@launch
                }

                NamiState.appConfig = appConfig
                NamiState.purchases = purchases.toList()
                NamiState.products = products.toList()

                NamiPurchaseManager.fetchAndCacheProductDetailsIfRequired(purchases, products)

                NamiEntitlementManager.active()

                // When the query is skipped, the empty list means unacknowledged purchases are not
                // checked.
                val purchasesList = if (EntitlementChecker.shouldSkipPurchaseQuery(context)) {
                    emptyList()
                } else {
                    BillingPurchaseQuery.queryPurchases(BillingManager.billingClient)
                }

                // Validation, image prefetch and the acknowledgement check run on the main thread.
                withContext(Dispatchers.Main) {
                    NamiPurchaseManager.validatePurchases()

                    AppStartupManager.prefetchPaywallImages(manager, purchases)

                    if (purchasesList.isNotEmpty()) {
                        BillingManager.checkUnacknowledgedPurchases(purchasesList)
                    }
                }
            }
        }
    }
}
