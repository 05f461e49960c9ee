/*
 * Reads the customer journey state from the local store, or refreshes it from the device's profile
 * on the server. updateCustomerJourneyState returns null without a request when
 * prefsDao.isInitialized() is true or no device id is stored. Otherwise it fetches the profile,
 * stores its journey state and passes that state to the registered handler. Request and parse
 * failures end as null.
 */
package app.campaigns

import app.device.PostDeviceUseCase
import app.impressions.NamiManager
import api.ErrorRethrower
import com.mirivan.Nami
import com.mirivan.customer.CustomerJourneyState
import com.mirivan.customer.DeviceProfile
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.internal.NamiLogger
import com.mirivan.internal.NamiRefs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.ApiService
import network.ApiSuccess

class CustomerJourneyLoader(
    private val prefsDao: NamiManager,
    private val namiService: ApiService,
    private val postDeviceUseCase: PostDeviceUseCase
) {

    fun cachedJourneyState(): CustomerJourneyState? = try {
        // Any Throwable goes to ErrorRethrower.rethrowUnexpected, and if that call returns, the
        // result is null.
        prefsDao.getJourneyState()
    } catch (ex: Throwable) {
        ErrorRethrower.rethrowUnexpected(ex)
        null
    }

    suspend fun updateCustomerJourneyState(appPlatformId: String): CustomerJourneyState? {
        if (prefsDao.isInitialized()) {
            NamiLogger.logDebug("Skipping customer journey state update - anonymous mode")
            return null
        }
        var profileResponse: DeviceProfile? = null
        val deviceId = prefsDao.getEnvironment()
        // The profile request needs the device external id, so a null or empty id stops here.
        if (deviceId.isNullOrEmpty()) {
            return null
        }

        val customerJourneyState = ErrorHandlingFlow(
            ApiFlowHelper.wrap(
                loggingWarning = null,
                ResponseMappingFlow(
                    flow {
                        val response = namiService.getProfile(appPlatformId, deviceExternalId = deviceId)
                        emit(response)
                    }
                )
            ),
            postDeviceUseCase = postDeviceUseCase
        ).first()
        // Non-success responses and unparsable bodies both leave profileResponse null, so nothing
        // is stored or sent to the handler.
        profileResponse = (customerJourneyState as? ApiSuccess)?.let { s ->
            try {
                val adapter = NamiRefs.buildGson().adapter(DeviceProfile::class.java).nullSafe().lenient()
                adapter.fromJson(s.body)
            } catch (ex: Exception) {
                NamiLogger.logWarn("${DeviceProfile::class.java} Response json parsing exception occurred with $ex")
                null
            }
        }

        profileResponse?.let { profile ->
            prefsDao.setJourneyState(profile.customerJourneyState)
            val newState = profile.customerJourneyState
            // The check compares against false, so a null from purchaseManagementEnabled() still
            // lets the handler run.
            if (Nami.purchaseManagementEnabled() != false) {
                NamiCustomerManager.onCustomerJourneyStateHandler?.invoke(newState)
            }
        }

        return profileResponse?.customerJourneyState
    }
}
