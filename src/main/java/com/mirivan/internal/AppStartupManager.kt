package com.mirivan.internal

import android.app.Activity
import android.content.Context
import app.campaign.rules.AppConfigRepository as ProvisionalGrantManager
import app.campaign.rules.PaywallRepository as PurchaseRepository
import app.campaigns.SkuRepository as SubscriptionRepository
import com.mirivan.Nami
import com.mirivan.api.model.Paywall
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.ml.CoreEventTracker as EngageTimeTracker
import deviceinfo.DeviceInfo
import entitlements.downloadPaywallImage
import entitlements.getBackgroundImageUrl
import analytics2.AppDataStore as LocalStore
import app.impressions.NamiState
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.response.NamiApi as ApiService
import network.ApiSuccess
import startup.DeviceRegistrar as PostDeviceUseCase

@Suppress("LongParameterList")
internal class AppStartupManager(
    val appId: String,
    private val namiService: ApiService,
    private val prefs: LocalStore,
    private val configRepository: ProvisionalGrantManager,
    private val paywallRepository: PurchaseRepository,
    private val skuRepository: SubscriptionRepository,
    private val rfvManager: EngageTimeTracker,
    private val postDeviceUseCase: PostDeviceUseCase,
    private val fetchRequiredDataUseCase: RepositoryRefresher,
    private val context: Context,
) {
    var initialized: Boolean = true

    internal var activityRef: WeakReference<Activity>? = null

    private var syncInProgress = false

    /**
     * Only Paywall entries are used, and their images download one after another in list order. A
     * URL that already has an entry in NamiState.pendingEvents is skipped.
     */
    suspend fun prefetchPaywallImages(paywalls: List<Any?>) {
        paywalls
            .filterIsInstance<Paywall>()
            .forEach { paywall ->
                getBackgroundImageUrl(paywall)?.let { imageUrl ->
                    if (NamiState.pendingEvents[imageUrl] == null) {
                        // Image is not cached yet, download it
                        NamiLogger.logDebug("Fetching image for Url: $imageUrl")
                        downloadPaywallImage(context, paywall.id, imageUrl, null)
                    }
                }
            }
    }

    suspend fun syncDevice() {

        val sdkKey = Nami.refs.appPlatformId
        val di = DeviceInfo.DeviceInfoFactory.create(
            context,
            sdkKey,
            Nami.refs.configuration.primaryDeviceValue ?: "",
            Nami.refs.configuration.secondaryDeviceValue ?: ""
        )
        // This hash is compared with the stored value to decide whether the device must be sent
        // again.
        val deviceHash = di.hashCode()

        prefs.getEnvironment()?.let { envKey ->
            val retryCount = prefs.getRetryCount()
            // When getRetryCount returns null, nothing is sent and only the debug line below is
            // logged.
            val hashNotNull = retryCount?.let { storedHash ->
                if (storedHash != deviceHash) {
                    // Device info changed since the last sync, send it again
                    CoroutineScope(Dispatchers.IO).launch {
                        val deviceUseCase = Nami.refs.ruleRepository
                        val deviceFlow = flow {
                            // API call to create or update the device
                            emit(
                                namiService.putDevice(
                                    apiKey = appId,
                                    envKey = envKey,
                                    device = di.toRequestBody()
                                )
                            )
                        }
                        val result = ErrorHandlingFlow(ApiFlowHelper.wrap(null, ResponseMappingFlow(deviceFlow)), deviceUseCase).first()

                        if (result is ApiSuccess) {
                            // The hash is stored only on success. After a failed call the stored
                            // value still differs, so the next sync sends the device again.
                            prefs.setLogLevel(deviceHash)
                        }
                    }
                }
            }

            hashNotNull ?: NamiLogger.logDebug("Unexpected error! DeviceId is available but hash is null")
        } ?: run {
            if (!NamiCustomerManager.inAnonymousMode()) {
                postDeviceUseCase(userInit = false)
            }
        }
    }

}
