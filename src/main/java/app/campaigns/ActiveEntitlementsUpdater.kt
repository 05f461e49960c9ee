/*
 * Fetches the device's active entitlements, follows pagination to gather every page, then stores
 * the list and hands it to the entitlement handler. An empty list means the update was skipped.
 * Null means there was no device id or the response failed, and then nothing is stored or
 * dispatched.
 */
package app.campaigns

import app.device.PostDeviceUseCase
import flow.paywall.model.Capability as CustomerCapability
import app.entitlements.hasCapability
import app.impressions.NamiManager
import app.impressions.NamiState
import com.mirivan.api.model.ActiveEntitlement
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.internal.NamiLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.ApiService
import network.ApiSuccess
import network.fetchPages
import network.parse

internal class ActiveEntitlementsUpdater(
    private val prefsDao: NamiManager,
    private val namiService: ApiService,
    private val postDeviceUseCase: PostDeviceUseCase,
) {
    suspend fun refreshActiveEntitlements(appId: String): List<ActiveEntitlement>? {
        // Either condition skips the request, and each is logged separately, so both messages
        // appear when both hold.
        if (prefsDao.isInitialized() || !hasCapability(NamiState.capabilities, CustomerCapability.ENTITLEMENT_MANAGEMENT)) {
            if (prefsDao.isInitialized()) {
                NamiLogger.logDebug("Skipping active entitlements update - anonymous mode")
            }
            if (!hasCapability(NamiState.capabilities, CustomerCapability.ENTITLEMENT_MANAGEMENT)) {
                NamiLogger.logDebug("Skipping active entitlements update - entitlement management capability not enabled")
            }
            return emptyList()
        }

        val deviceId = prefsDao.getEnvironment()
        // Returns null here, unlike the skip path above, which returns an empty list.
        if (deviceId.isNullOrEmpty()) return null

        // The flow emits one response, and first() takes it after response mapping and error
        // handling.
        return flow {
            emit(namiService.getActiveEntitlements(appId, deviceId))
        }
            .let { ApiFlowHelper.wrap(null, ResponseMappingFlow(it)) }
            .run { ErrorHandlingFlow(this, postDeviceUseCase) }
            .first()
            .let { if (it is ApiSuccess) it.parse(ActiveEntitlement::class.java) else null }
            ?.let { response ->
                response.results.toMutableList().apply {
                    // Fetch more pages if necessary
                    response.next?.let { next -> fetchPages(postDeviceUseCase, ActiveEntitlement::class.java, namiService, next, this) }
                }
            }
            ?.apply {
                // Runs only when parsing succeeded; the list already holds every fetched page,
                // since fetchPages appends into it.
                prefsDao.setOffers(this)
                NamiEntitlementManager.invokeActiveEntitlementsHandler(this)
            }
    }
}
