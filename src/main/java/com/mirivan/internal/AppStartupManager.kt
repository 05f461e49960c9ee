/*
 * Tracks SDK startup state and keeps the server's record of this device current. syncDevice hashes
 * a DeviceInfo2 snapshot of the device. With a stored account token, it sends an update in a
 * background coroutine when that hash differs from the one saved in prefs, and saves the new hash
 * only after a success. Without a token, it registers the device unless the customer manager is in
 * anonymous mode. prefetchPaywallImages fills FontCache with paywall backgrounds ahead of time.
 */
package com.mirivan.internal

import android.app.Activity
import android.content.Context
import app.campaign.rules.AppConfigRepository
import app.campaign.rules.PaywallRepository
import app.campaigns.SkuRepository
import com.mirivan.Nami
import com.mirivan.api.model.Paywall
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.ml.CoreEventTracker
import app.mirivan.core.DeviceInfo2
import flow.paywall.model.fetchImage
import flow.paywall.model.backgroundImageUrl
import analytics2.AppDataStore
import analytics2.FontCache
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.response.NamiApi
import network.response.ApiSuccessResponse
import startup.DeviceRegistrar

@Suppress("LongParameterList")
internal class AppStartupManager(
    val appId: String,
    private val namiService: NamiApi,
    val prefs: AppDataStore,
    val configRepository: AppConfigRepository,
    val paywallRepository: PaywallRepository,
    val skuRepository: SkuRepository,
    val rfvManager: CoreEventTracker,
    private val postDeviceUseCase: DeviceRegistrar,
    val fetchRequiredDataUseCase: RepositoryRefresher,
    val context: Context,
) {
    var initialized: Boolean = true

    /** Set while the app is in the background (the lifecycle callbacks' onStop), cleared on its return. */
    var isInBackground: Boolean = true

    /** Whether the Play Billing connection has been started once. */
    var billingStarted: Boolean = false

    /**
     * Read afresh from Nami.refs on every access; both the reference and the Activity it holds may
     * be null.
     */
    internal val activityRef: WeakReference<Activity>? get() = Nami.refs.currentActivity

    private var syncInProgress = false

    /**
     * Only Paywall entries are used, and their images download one after another in list order. A
     * URL that already has an entry in FontCache's bitmaps is skipped.
     */
    suspend fun prefetchPaywallImages(paywalls: List<Any?>) {
        paywalls
            .filterIsInstance<Paywall>()
            .forEach { paywall ->
                paywall.backgroundImageUrl()?.let { imageUrl ->
                    if (FontCache.getBitmap(imageUrl) == null) {
                        // Image is not cached yet, download it
                        NamiLogger.logDebug("Fetching image for Url: $imageUrl")
                        fetchImage(context, paywall.id, imageUrl, null)
                    }
                }
            }
    }

    suspend fun syncDevice() {

        val sdkKey = Nami.refs.appPlatformId
        // A missing extended-platform entry in clientInfo becomes an empty string, so it does not
        // stop the snapshot from being built.
        val di = DeviceInfo2.create(
            context,
            Nami.refs.appEnvironment(),
            Nami.refs.clientInfo()["extended-platform"] ?: "",
            Nami.refs.clientInfo()["extended-platform-version"] ?: ""
        )
        // This hash is what gets compared with the stored value to decide whether the device must
        // be sent again.
        val deviceHash = di.hashCode()

        // The stored accountToken serves as the deviceId of the update call; without one, the run
        // branch at the end registers the device instead.
        prefs.accountToken?.let { envKey ->
            val retryCount = prefs.lastErrorCode
            // hashNotNull is null only when prefs.lastErrorCode is null: an equal hash yields Unit
            // and a different one yields the launched Job, so neither reaches the log below.
            val hashNotNull = retryCount?.let { storedHash ->
                if (storedHash != deviceHash) {
                    // Device info changed since the last sync, send it again
                    CoroutineScope(Dispatchers.IO).launch {
                        val deviceUseCase = Nami.refs.ruleRepository
                        val deviceFlow = flow {
                            // API call to create or update the device
                            emit(
                                namiService.updateDevice(
                                    appPlatformId = appId,
                                    deviceId = envKey,
                                    requestBody = di.toDeviceRequestBody()
                                )
                            )
                        }
                        val result = ErrorHandlingFlow(ApiFlowHelper.wrap(null, ResponseMappingFlow(deviceFlow)), deviceUseCase).first()

                        // Only a success stores the new hash, so after a failed update the old
                        // value stays and the next syncDevice sends again.
                        if (result is ApiSuccessResponse<*>) {
                            prefs.setRetryCount(deviceHash)
                        }
                    }
                }
            }

            hashNotNull ?: NamiLogger.logDebug("Unexpected error! DeviceId is available but hash is null")
        } ?: run {
            // In anonymous mode, a device without a token is left unregistered.
            if (!NamiCustomerManager.inAnonymousMode()) {
                postDeviceUseCase.register(clearState = false)
            }
        }
    }

}
