package com.mirivan.internal

import android.app.Activity
import android.content.Context
import app.billing.ConversionHelper
import app.billing.ConversionTracker
import app.billing2.BillingManager
import app.campaign.rules.AppConfigRepository
import app.campaign.rules.PaywallRepository
import app.campaign.rules.SkuRepository
import app.mirivan.core.DeviceInfo2
import app.mirivan.core.SdkStateChecker
import analytics2.AppDataStore
import analytics2.FontCache
import com.mirivan.Nami
import com.mirivan.api.model.Paywall
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.ml.CoreEventTracker
import network.response.ApiFlowHelper
import network.response.ApiSuccessResponse
import network.response.ErrorHandlingFlow
import network.response.NamiApi
import network.response.ResponseMappingFlow
import session.ActivityNameResolver
import startup.DeviceRegistrar
import flow.paywall.model.prefetchPaywallImage
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AppLifecycleManager(
    private val appId : String,
    private val namiService : NamiApi,
    private val prefs : AppDataStore,
    private val configRepository : AppConfigRepository,
    private val paywallRepository : PaywallRepository,
    private val skuRepository: SkuRepository,
    private val rfvManager: CoreEventTracker,
    private val postDeviceUseCase : DeviceRegistrar,
    private val fetchRequiredDataUseCase : SessionFetcher,
    private val context : Context
) {
    /**
     * Held weakly so this manager does not keep a finished activity in memory.
     */
    private var activityRef: WeakReference<Activity>? = null

    // Whether the billing client connection has already been started.
    private var billingInitStarted = false
    /**
     * Starts true so the first onResume runs the resume work. onResume and onPause flip it, so
     * each runs its block once per resume/pause pair.
     */
    private var resumePending = true

    /**
     * This method reads the stored api version from the datastore and compares it
     * to the current version. If they differ, the local app configuration is cleared
     * and the current version is stored.
     */
    private fun checkApiVersion() {
        val currentApiVersion = "v3"
        val storedApiVersion = prefs.getUserAgent
        // A null stored value counts as a mismatch, so a first run clears and then stores "v3".
        if (!currentApiVersion.equals(storedApiVersion)) {
            Logger2.debug ("Api version mismatch found. Clearing app config")
            prefs.clearEngageTimes()
            prefs.setUserAgent(currentApiVersion)
        }
    }

    /**
     * Makes sure the billing client is connected, then runs [function].
     */
    private fun ensureBillingReady(function: () -> Unit) {
        val appContext = context.applicationContext
        // When conversion is tracked, billing is not connected and the function runs straight away
        // on this thread.
        if (ConversionHelper.isConversionTracked(appContext)) {
            ConversionTracker.init(appContext)
            // Make sure that SDK state is valid
            SdkStateChecker.resetIfAppIdChanged(prefs = prefs, rfvManager = rfvManager, appId = appId)
            // Continue to app resume logic
            function()
            return
        } else if (!billingInitStarted) {
            // The function runs from the callback when connected or when the response code is 3.
            // Once retryAttempt reaches 3, it runs whatever the result, so resume is never blocked
            // by billing.
            BillingManager.connect(appContext) { connected, retryAttempt, responseCode ->
                if (retryAttempt < 3) {
                    Logger2.warn("Google Play Billing connected: $connected, attempt: $retryAttempt, responseCode: $responseCode ")
                    if (connected) {
                        function()
                    }
                    if (responseCode == 3) {
                        function()
                    }
                } else {
                    // Proceed to App Resume Logic after third attempt
                    function()
                }
            }

            // Make sure that SDK state is valid
            SdkStateChecker.resetIfAppIdChanged(prefs = prefs, rfvManager = rfvManager, appId = appId)

            // Set once connect has been requested, not once it succeeds, so later resumes take the
            // readiness-check branch.
            billingInitStarted = true
        } else {
            val isBillingClientReady = BillingManager.isBillingReady()
            Logger2.debug("BillingClient ready after coming back from background? => $isBillingClientReady")

            if (!isBillingClientReady) {
                BillingManager.connect(appContext) { connected, retryAttempt, responseCode ->
                    Logger2.info("Google Play Billing connected: $connected, attempt: $retryAttempt, responseCode: $responseCode ")
                    if (retryAttempt < 3) {
                        if (connected) {
                            function()
                        }
                        if (responseCode == 3) {
                            function()
                        }
                    } else {
                        // Proceed to App Resume Logic after third attempt
                        function()
                    }
                }
                // Resume work then runs only from the connect callback.
                return
            }

            // The client is still connected, so stored purchases are synced before resume
            // continues.
            BillingManager.syncPurchases()

            // Proceed to App Resume Logic
            function()
        }
    }

    private suspend fun prefetchPaywalls(paywalls: List<*>) {
        // Elements that are not Paywall are skipped; an empty list prefetches nothing.
        paywalls.filterIsInstance<Paywall>().forEach {
            it.prefetchPaywallImage(context = context)
        }
    }

    /**
     * Fetches the required session data for [appId] from the backend on the IO dispatcher.
     */
    internal suspend fun refetchConfig() {
        Logger2.debug("Config re-fetching on resume!")
        withContext(Dispatchers.IO) {
            fetchRequiredDataUseCase.fetchSessionData(appId)
        }
    }

    /** Set the current weak reference to the activity */
    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun getActivityWeakRef(): WeakReference<Activity>? = activityRef

    fun getCurrentActivityRef(): WeakReference<Activity>? = activityRef

    /**
     * Handle resumed() lifecycle event.
     * Makes sure billing is ready, updates device info, re-fetches the configuration,
     * starts the session and validates active purchases.
     */
    fun onResume() {
        // Check if we should process app resume
        if (resumePending == true) {
            // Don't process this block again until app is paused again
            resumePending = false
            // Clear the static "Anonymous" session flag
            Nami.refs.clearAnonymousSession()
            // Clear paywall/campaign fetch flags
            Nami.refs.resetSessionState()

            Logger2.debug ("Cleared session anonymous mode and campaign/paywall fetch flag - app resumed from background")

            // Make sure that Google Play Billing Client is ready to use
            ensureBillingReady {
                // Clear stored config if the api version changed
                checkApiVersion()

                // Not tied to any lifecycle, so this work keeps running after onPause.
                GlobalScope.launch {
                    registerDevice()
                    // Configure caches with the locally stored paywalls and skus
                    val cachedPaywalls = paywallRepository.loadPaywalls()
                    val skuList = skuRepository.loadSkus()
                    // Caches are first filled from local data so they can be used before the
                    // network fetch. They are configured again with fresh data further down.
                    FontCache.configure(configRepository.cachedConfig, cachedPaywalls, skuList)
                    // Fetch & cache Sku Details if necessary
                    if (cachedPaywalls != null && skuList != null) {
                        NamiPurchaseManager.fetchAndCacheProductDetailsIfRequired(paywalls = cachedPaywalls, skuMap = skuList)
                    }
                    // Re-fetch the config as the app resumes
                    try {
                        withContext(Dispatchers.Default) {
                            refetchConfig()
                        }
                    } catch (e : Exception) {
                        Logger2.error("Error while fetching required data on app resume: ${e.message}")
                    }
                    // Start the collector / session
                    val activityName = ActivityNameResolver.getActivityName(getActivityWeakRef())
                    SessionManager.startSession(activityName)
                    // Load app config, paywalls and skus
                    val appConfig = configRepository.getAppConfigOrFetch(appId)
                    val paywalls = paywallRepository.getAvailablePaywallsFor(appId)
                    val skus = skuRepository.fetchSkus(appId)

                    // If any of the three is missing, the resume work stops here. The session has
                    // already been started by this point.
                    if (appConfig == null || paywalls == null || skus == null) {
                        appConfig ?: Logger2.debug("AppConfig failed to load from ConfigRepository")
                        skus ?: Logger2.debug("Skus failed to load from SkuRepository")
                        paywalls ?: Logger2.debug("Paywalls failed to load from PaywallRepository")
                        return@launch
                    }

                    FontCache.configure(appConfig, paywalls, skus)
                    NamiPurchaseManager.fetchAndCacheProductDetailsIfRequired(paywalls = paywalls, skuMap = skus)

                    NamiEntitlementManager.active()

                    // No active purchases are queried while conversion is tracked
                    val activePurchases = if (ConversionHelper.isConversionTracked(context)) {
                        emptyList()
                    } else {
                        BillingManager.queryActivePurchases()
                    }

                    withContext(Dispatchers.Default) {

                        // Validate all currently active purchases with the server
                        NamiPurchaseManager.validatePurchases()

                        prefetchPaywalls(paywalls)

                        // Acknowledge if we have any active purchases
                        if (activePurchases.isNotEmpty()) {
                            BillingManager.acknowledgeCachedPurchases(activePurchases)
                        }

                    }

                }
            }
        }
    }

    fun onPause() {
        // Check if we should process app pause
        if (resumePending == false) {
            // Don't process this block again until resumed again
            resumePending = true

            // Caches are emptied on pause; the next onResume configures them again.
            FontCache.clearCaches()

            SessionManager.endSession(appId = appId)
        }
    }


    /* HANDLING DEVICE DATA CHANGES */

    internal suspend fun registerDevice() {

        val deviceInfo = DeviceInfo2.create(
            context,
            Nami.refs.appEnvironment(),
            Nami.refs.appVersionName,
            Nami.refs.appPackageName
        )

        // The hash is compared with the stored value to decide whether the backend needs an
        // update.
        val deviceInfoHash = deviceInfo.hashCode()

        // Create a new device if none is stored yet
        var deviceId = prefs.accountToken
        if (deviceId == null) {
            // In anonymous mode no device is created, so deviceId stays null and the method
            // returns below.
            if (NamiCustomerManager.inAnonymousMode()) {
                Logger2.debug("DeviceId is null, but in anonymous mode, skipping device creation.")
            } else {
                Logger2.debug("DeviceId is null, creating a new device.Passing `false` for clear nami data as it's already\nempty so we don't want to force re-clear it")

                deviceId = postDeviceUseCase.register(clearNamiData = false)
            }
        }

        if (deviceId == null) {
            Logger2.debug("DeviceId is null, cannot update device info.")
            return
        }

        // Check if device information has changed since last time
        val lastHash = prefs.getLastErrorCode
        // When no value is stored, no update is sent and nothing is stored here.
        if (lastHash != null) {
            if (lastHash != deviceInfoHash) {
                // Send the changed device info and store the new hash on success
                CoroutineScope(Dispatchers.IO).launch {
                    val deviceRegistrar = Nami.refs.ruleRepository
                    val response = ResponseMappingFlow(
                        ApiFlowHelper.wrap(null, ErrorHandlingFlow(flow {
                            emit(namiService.updateDevice(appId, deviceId, deviceInfo.toRequestBody()))
                        })),
                        deviceRegistrar
                    ).first()
                    if (response is ApiSuccessResponse) {
                        prefs.setRetryCount(hash = deviceInfoHash)
                    }
                }
            }
        } else {
            Logger2.debug("Unexpected error! DeviceId is available but hash is null")
        }
    }

}
