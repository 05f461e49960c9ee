/*
 * Registers the device with the backend and updates local state from the result. register can
 * first clear the auth token and flush pending tracker writes, then picks a device id and runs one
 * registerDevice call through mapping and error-handling flow wrappers, taking the first value. A
 * success stores values and resets the session, and any other result marks registration as failed.
 */
package startup

import analytics2.AppDataStore
import app.campaign.rules.CurrentPaywallHolder
import app.mirivan.core.DeviceInfo2
import com.mirivan.Nami
import com.mirivan.ml.CoreEventTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.NamiApi
import network.response.ApiSuccessResponse
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import java.util.UUID

/**
 * Handles device registration with the backend.
 */
internal class DeviceRegistrar(
    private val appId: String,
    private val deviceInfo: DeviceInfo2,
    private val namiService: NamiApi,
    private val prefsDao: AppDataStore,
    private val rfvManager: CoreEventTracker,
) {
    /**
     * Optionally clears cached device state and (re-)registers the device.
     *
     * When [clearState] is `true` cached device state is cleared first.
     * Returns the registered device id, or `null` when registration failed.
     */
    suspend fun register(clearState: Boolean = true): String? {
        if (clearState) {
            prefsDao.clearAuthToken()
            rfvManager.flushPendingWrites()
        }

        // The id is CurrentPaywallHolder.currentId when present, otherwise a fresh random UUID;
        // the same id goes into the request and is returned on success.
        val newDeviceId = CurrentPaywallHolder.currentId ?: UUID.randomUUID().toString()

        val response =
            ErrorHandlingFlow(
                ApiFlowHelper.wrap(
                    null,
                    ResponseMappingFlow(
                        flow {
                            // The body is built inside the flow, so it is created only when
                            // first() collects it.
                            val deviceRequestBody = deviceInfo.toDeviceRequestBody().copy(newDeviceId)
                            emit(namiService.registerDevice(appId, deviceRequestBody))
                        },
                    ),
                ),
                null,
            ).first()

        // Only ApiSuccessResponse counts as success; every other result takes the failure branch
        // and returns null.
        return if (response is ApiSuccessResponse<*>) {
            prefsDao.setLocale(newDeviceId)
            prefsDao.setRetryCount(deviceInfo.hashCode())

            prefsDao.clearPurchases()

            CurrentPaywallHolder.clear()

            // Nami.refs is used only after Nami is initialized.
            if (Nami.isInitialized()) {
                Nami.refs.resetSessionState()
                Nami.refs.getSessionPrefetcher().prefetch()
            }
            newDeviceId
        } else {
            if (Nami.isInitialized()) {
                Nami.refs.setRegistrationFailed(true)
                Nami.refs.resetSessionState()
            }
            null
        }
    }
}
