/*
 * Fetches the device profile for the stored account token, keeps its customer journey state in the
 * data store and passes that state to the customer manager's handler. The request is wrapped in a
 * flow, passed through ResponseMappingFlow, ApiFlowHelper.wrap and ErrorHandlingFlow with the
 * device registrar, and only the first emitted result is used. The other methods read and write
 * the stored state directly, without any request and without calling the handler.
 */
package app.campaign.rules

import analytics2.AppDataStore
import app.billing.ErrorFilter.rethrowUnlessJsonError
import app.mirivan.core.SdkStateChecker
import com.mirivan.customer.CustomerJourneyState
import com.mirivan.customer.DeviceProfile
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.internal.NamiRefs
import com.mirivan.Nami
import com.mirivan.internal.Logger2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.NamiApi
import network.response.ApiSuccessResponse
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import startup.DeviceRegistrar

internal class CustomerJourneyRepository(
    private val prefsDao: AppDataStore,
    private val namiService: NamiApi,
    private val postDeviceUseCase: DeviceRegistrar
) {
    suspend fun requestCustomerJourneyState(skuId: String): CustomerJourneyState? {
        // Customer journey is not available in anonymous mode
        if (prefsDao.isInitialized) {
            Logger2.debug("Skipping customer journey state update - anonymous mode")
            return null
        }

        var deviceProfile: DeviceProfile? = null

        // With a null or empty token no request is made, so the method returns null and leaves
        // both the stored state and the handler untouched.
        val accountToken = prefsDao.accountToken
        if (!accountToken.isNullOrEmpty()) {
            val result = ErrorHandlingFlow(
                ApiFlowHelper.wrap(
                    null,
                    ResponseMappingFlow(
                        flow {
                            emit(namiService.getDeviceProfile(skuId, accountToken))
                        }
                    )
                ),
                postDeviceUseCase
            ).first()
            // Any result that is not a success leaves deviceProfile null, so nothing is stored.
            if (result is ApiSuccessResponse<*>) {
                try {
                    // A body that is not a String makes the cast throw, and the catch below logs
                    // that the same way as a JSON parse error.
                    deviceProfile = NamiRefs.buildGson().adapter(DeviceProfile::class.java).nullSafe().lenient().fromJson(result.body as String)
                } catch (e: Exception) {
                    Logger2.warn("${DeviceProfile::class.java} Response json parsing exception occurred with $e")
                }
            }
        }

        // The state is stored even when the handler is not called, because
        // notifyCustomerJourneyStateHandler checks Nami's initialization itself.
        deviceProfile?.let {
            prefsDao.setCustomerJourneyState(it.customerJourneyState)
            notifyCustomerJourneyStateHandler(it.customerJourneyState)
        }

        return deviceProfile?.customerJourneyState
    }

    /**
     * Retrieve the latest cached version of the customer journey state.
     *
     * @return CustomerJourneyState instance describing the customer's segmentation
     */
    fun getCustomerJourneyState(): CustomerJourneyState? {
        // Throwables are passed to rethrowUnlessJsonError, and the method returns null only if
        // that call returns.
        return try {
            prefsDao.getCustomerJourneyState()
        } catch (e: Throwable) {
            e.rethrowUnlessJsonError()
            null
        }
    }

    fun setCustomerJourneyState(newState: CustomerJourneyState) {
        prefsDao.setCustomerJourneyState(newState)
    }

    private fun notifyCustomerJourneyStateHandler(newState: CustomerJourneyState) {
        // Nothing is called when Nami is not initialized or when no handler is set.
        if (Nami.isInitialized()) {
            NamiCustomerManager.onCustomerJourneyStateHandler?.invoke(newState)
        }
    }
}
