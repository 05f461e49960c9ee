/*
 * Sends device-identity requests to ApiService: logging in with an external id, logging out, and
 * attaching or clearing advertising, customer-data-platform and vendor ids. Each method reads
 * prefsDao.envId first and, when it is null, sends nothing and returns ApiErrorResponse("Device ID
 * is null", 2). Otherwise it wraps a single service call in a cold flow, passes it through
 * ApiFlowHelper.wrap and ErrorHandlingFlow, and collects only the first result. An
 * ApiErrorResponse is logged through q_2.c, while any other result triggers one prefsDao call.
 * prefsDao is the only shared state, so envId must be stored there before any of these methods can
 * reach the network.
 */
package app.campaigns

import app.impressions.NamiManager
import com.mirivan.api.request.DeviceRequestAdvertisingIdBody
import com.mirivan.api.request.DeviceRequestCustomerDataPlatformIdBody
import com.mirivan.api.request.DeviceRequestVendorIdBody
import com.mirivan.api.request.LoginRequest
import com.mirivan.internal.q_2
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiFlowHelper
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import network.response.ApiErrorResponse
import network.ApiResult
import network.ApiService
import network.ApiSuccess
import usecase.PostDeviceUseCase

/**
 * The class keeps no mutable fields of its own. Every outcome depends on prefsDao.envId being set,
 * and every persisted change after a request goes back through prefsDao.
 */
internal class DeviceIdentityRepository(
    private val prefsDao: NamiManager,
    private val namiService: ApiService,
    private val postDeviceUseCase: PostDeviceUseCase,
) {

    // Log into an external identifier
    suspend fun loginWithExternalId(
        publicToken: String,
        externalId: String
    ): ApiResult<String>? {
        val loginRequest = LoginRequest(externalId)
        // This default is what the caller receives when envId is missing. result stays nullable
        // because first() on this chain yields a nullable ApiResult, and login returns it without
        // substituting a fallback.
        var result: ApiResult<String>? = ApiErrorResponse("Device ID is null", 2)

        // The elvis return exits before any flow is built, so no request is sent and setAccountId
        // is never reached.
        val envId = prefsDao.envId ?: return result
        // The flow builder is cold, so putLogin does not run until first() collects the flow
        // below.
        val serviceFlow = flow {
            emit(namiService.putLogin(publicToken, envId, loginRequest))
        }
        // The flow goes through ApiFlowHelper.wrap and then ErrorHandlingFlow, which is given
        // postDeviceUseCase; first() takes only the first emitted result.
        val resultFlow = ApiFlowHelper.wrap(null, mapper = ResponseMappingFlow(serviceFlow))
        result = ErrorHandlingFlow(resultFlow, postDeviceUseCase).first()

        // Post-execute logic
        if (result is ApiErrorResponse) {
            // When the error message is null, the log text ends with an empty string instead of
            // "null".
            q_2.c("Login external id $externalId failed - error: ${result.message ?: ""}")
        } else {
            // This branch runs for ApiSuccess and also for a null result, because only
            // ApiErrorResponse is routed to the logging branch.
            prefsDao.setAccountId(externalId)
        }

        return result
    }

    // Attach an advertising identifier
    suspend fun attachAdvertisingId(
        publicToken: String,
        advertisingId: UUID
    ): ApiResult<Unit> {
        val body = DeviceRequestAdvertisingIdBody(advertisingId.toString())
        val envId = prefsDao.envId
        // deviceResult starts as null and is assigned in both branches. The elvis below then turns
        // a null from first() into an error.
        var deviceResult: ApiResult<Unit>? = null

        if (envId == null) {
            deviceResult = ApiErrorResponse("Device ID is null", 2)
        } else {
            val serviceFlow = flow {
                emit(namiService.patchDeviceAdvertisingId(publicToken, envId, body))
            }
            val resultFlow = ApiFlowHelper.wrap(null, mapper = ResponseMappingFlow(serviceFlow))
            deviceResult = ErrorHandlingFlow(resultFlow, postDeviceUseCase).first()
        }

        // Example: envId is set but the chain emits null. The caller then gets the code-2 error,
        // the failure is logged, and setInstallId is skipped.
        val result = deviceResult ?: ApiErrorResponse("Device ID is null", 2)

        // Post-execute logic
        if (result is ApiErrorResponse) {
            q_2.c("Attaching advertising id $advertisingId failed - error: ${result.message ?: ""}")
        } else {
            // The stored value is the UUID object itself, not the string sent in the request body.
            prefsDao.setInstallId(advertisingId)
        }

        return result
    }

    // Detach an advertising identifier
    suspend fun clearAdvertisingId(
        publicToken: String,
    ): ApiResult<Unit> {
        // A null field in the same body type distinguishes clearing from attaching; both go
        // through patchDeviceAdvertisingId.
        val body = DeviceRequestAdvertisingIdBody(null)
        val envId = prefsDao.envId
        var result: ApiResult<Unit> = ApiErrorResponse("Device ID is null", 2)

        if (envId != null) {
            val serviceFlow = flow {
                emit(namiService.patchDeviceAdvertisingId(publicToken, envId, body))
            }
            val resultFlow = ApiFlowHelper.wrap(null, mapper = ResponseMappingFlow(serviceFlow))
            // A null from first() is mapped to the code-2 error, so this method never returns
            // null.
            result = ErrorHandlingFlow(resultFlow, postDeviceUseCase).first() ?: ApiErrorResponse("Device ID is null", 2)
        }

        // Post-execute logic
        if (result is ApiErrorResponse) {
            q_2.c("Clearing ad id failed - error: ${result.message ?: ""}")
        } else {
            // This runs only when the clear request produced a non-error result.
            prefsDao.refresh()
        }

        return result
    }

    // Attach a cdp identifier
    suspend fun attachCustomerDataPlatformId(
        publicToken: String,
        customerDataPlatformId: String
    ): ApiResult<Unit> {
        // This follows the same pattern as attachAdvertisingId, but starts from the error default
        // instead of a null placeholder.
        val body = DeviceRequestCustomerDataPlatformIdBody(customerDataPlatformId)
        val envId = prefsDao.envId
        var result: ApiResult<Unit> = ApiErrorResponse("Device ID is null", 2)

        if (envId != null) {
            val serviceFlow = flow {
                emit(namiService.patchDeviceCustomerDataPlatformId(publicToken, envId, body))
            }
            val resultFlow = ApiFlowHelper.wrap(null, mapper = ResponseMappingFlow(serviceFlow))
            result = ErrorHandlingFlow(resultFlow, postDeviceUseCase).first() ?: ApiErrorResponse("Device ID is null", 2)
        }

        // Post-execute logic
        if (result is ApiErrorResponse) {
            q_2.c("Attaching CDP id $customerDataPlatformId failed - error: ${result.message ?: ""}")
        } else {
            // On success, the customer-data-platform id string is passed as the argument to
            // removeKey.
            prefsDao.removeKey(customerDataPlatformId)
        }

        return result
    }

    // Attach a vendor identifier
    suspend fun attachVendorId(
        publicToken: String,
        vendorId: UUID
    ): ApiResult<Unit> {
        // The UUID is sent as its string form; the prefsDao call below receives the UUID itself.
        val body = DeviceRequestVendorIdBody(vendorId.toString())
        val envId = prefsDao.envId
        var result: ApiResult<Unit> = ApiErrorResponse("Device ID is null", 2)

        if (envId != null) {
            val serviceFlow = flow {
                emit(namiService.patchDeviceVendorId(publicToken, envId, body))
            }
            val resultFlow = ApiFlowHelper.wrap(null, mapper = ResponseMappingFlow(serviceFlow))
            result = ErrorHandlingFlow(resultFlow, postDeviceUseCase).first() ?: ApiErrorResponse("Device ID is null", 2)
        }

        // Post-execute logic
        if (result is ApiErrorResponse) {
            q_2.c("Attaching vendor id $vendorId failed - error: ${result.message ?: ""}")
        } else {
            // This runs only after a non-error result from patchDeviceVendorId.
            prefsDao.setSessionId(vendorId)
        }

        return result
    }

    // Detach a CDP identifier
    suspend fun clearCustomerDataPlatformId(
        publicToken: String,
    ): ApiResult<Unit> {
        // The null field asks the same endpoint as attachCustomerDataPlatformId to clear the
        // value.
        val body = DeviceRequestCustomerDataPlatformIdBody(null)
        val envId = prefsDao.envId
        var result: ApiResult<Unit> = ApiErrorResponse("Device ID is null", 2)

        if (envId != null) {
            val serviceFlow = flow {
                emit(namiService.patchDeviceCustomerDataPlatformId(publicToken, envId, body))
            }
            val resultFlow = ApiFlowHelper.wrap(null, mapper = ResponseMappingFlow(serviceFlow))
            result = ErrorHandlingFlow(resultFlow, postDeviceUseCase).first() ?: ApiErrorResponse("Device ID is null", 2)
        }

        // Post-execute logic
        if (result is ApiErrorResponse) {
            q_2.c("Clearing CDP id failed - error: ${result.message ?: ""}")
        } else {
            // On a successful clear, beginCheckout is called with no arguments.
            prefsDao.beginCheckout()
        }

        return result
    }

    // Detach a vendor identifier
    suspend fun clearVendorId(
        publicToken: String,
    ): ApiResult<Unit> {
        // The null body field clears the vendor id through patchDeviceVendorId.
        val body = DeviceRequestVendorIdBody(null)
        val envId = prefsDao.envId
        var result: ApiResult<Unit> = ApiErrorResponse("Device ID is null", 2)

        if (envId != null) {
            val serviceFlow = flow {
                emit(namiService.patchDeviceVendorId(publicToken, envId, body))
            }
            val resultFlow = ApiFlowHelper.wrap(null, mapper = ResponseMappingFlow(serviceFlow))
            result = ErrorHandlingFlow(resultFlow, postDeviceUseCase).first() ?: ApiErrorResponse("Device ID is null", 2)
        }

        // Post-execute logic
        if (result is ApiErrorResponse) {
            q_2.c("Clearing vendor id failed - error: ${result.message ?: ""}")
        } else {
            // On success, syncPurchases is called. It takes no identifier from this method.
            prefsDao.syncPurchases()
        }

        return result
    }

    /**
     * deleteDevice sends putLogout with no body. Unlike the other methods, it checks for
     * ApiSuccess and logs nothing on failure.
     */
    suspend fun deleteDevice(
        publicToken: String
    ): ApiResult<Unit>? {
        var result: ApiResult<Unit>? = ApiErrorResponse("Device ID is null", 2)

        // A missing envId returns the code-2 error before any request is made.
        val envId = prefsDao.envId ?: return result
        val serviceFlow = flow {
            emit(namiService.putLogout(publicToken, envId))
        }
        val resultFlow = ApiFlowHelper.wrap(null, mapper = ResponseMappingFlow(serviceFlow))
        // There is no fallback here, so a null from first() is returned to the caller unchanged.
        result = ErrorHandlingFlow(resultFlow, postDeviceUseCase).first()

        // Post-execute logic
        if (result is ApiSuccess) {
            // flushQueue runs only for ApiSuccess. Errors, null and any other ApiResult type skip
            // it.
            prefsDao.flushQueue()
        }
        return result
    }
}
