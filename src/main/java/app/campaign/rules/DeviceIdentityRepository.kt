/*
 * Pushes device identity changes to the remote API and mirrors each outcome into the local data
 * store. Every call reads the stored account token first; without one, no request is made and an
 * error response is returned. Each request is emitted by a cold flow and passed through
 * ResponseMappingFlow, ApiFlowHelper.wrap and ErrorHandlingFlow, and only its first value is
 * taken. A success then updates or clears the matching entry in prefsDao, and most failures are
 * logged as warnings and returned to the caller unchanged.
 */
package app.campaign.rules

import analytics2.AppDataStore
import com.mirivan.api.request.DeviceRequestAdvertisingIdBody
import com.mirivan.api.request.DeviceRequestCustomerDataPlatformIdBody
import com.mirivan.api.request.DeviceRequestVendorIdBody
import com.mirivan.api.request.LoginRequest
import com.mirivan.internal.Logger2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.response.ApiErrorResponse
import network.response.ApiFlowHelper
import network.response.ApiResponse
import network.response.ApiSuccessResponse
import network.response.ErrorHandlingFlow
import network.response.NamiApi
import network.response.ResponseMappingFlow
import startup.DeviceRegistrar
import java.util.UUID

/**
 * Holds no state of its own: the account token and identity values live in prefsDao, so the token
 * must already be stored before any of these calls can reach the network.
 */
internal class DeviceIdentityRepository(
    private val prefsDao: AppDataStore,
    private val namiService: NamiApi,
    private val postDeviceUseCase: DeviceRegistrar,
) {
    /**
     * On success the external id is saved through setAuthToken; on failure the stored values stay
     * as they were and the error response is returned.
     */
    suspend fun login(apiKey: String, externalId: String): ApiResponse {
        val loginRequest = LoginRequest(externalId)
        val accountToken = prefsDao.accountToken

        // Without a device id the error is returned without logging
        val result = if (accountToken != null) {
            // The flow is cold, so loginDevice only runs when first() collects it; first()
            // suspends until the first value arrives and then cancels collection.
            ErrorHandlingFlow(
                ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
                    emit(namiService.loginDevice(apiKey, accountToken, loginRequest))
                })),
                postDeviceUseCase,
            ).first()
        } else {
            return ApiErrorResponse("Device ID is null")
        }

        // A null error message is logged as an empty suffix, so the warning still names the
        // external id that failed.
        when (result) {
            is ApiErrorResponse -> Logger2.warn("Login external id $externalId failed - " +
                    "error: ${result.errorMessage ?: ""}")
            else -> prefsDao.setAuthToken(externalId)
        }
        return result
    }

    /**
     * Sends logoutDevice with the stored token; unlike the other calls, this one logs nothing on
     * failure and returns the error as it is.
     */
    suspend fun refreshDeviceId(apiKey: String): ApiResponse {
        val accountToken = prefsDao.accountToken
        val result = if (accountToken != null) {
            ErrorHandlingFlow(
                ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
                    emit(namiService.logoutDevice(apiKey, accountToken))
                })),
                postDeviceUseCase,
            ).first()
        } else {
            ApiErrorResponse("Device ID is null")
        }

        // Entitlements are cleared only when the response is an ApiSuccessResponse; a missing
        // token or a failed call leaves them in place.
        if (result is ApiSuccessResponse<*>) {
            prefsDao.clearEntitlements()
        }
        return result
    }

    /**
     * A stored null is returned as an empty string, so callers never receive null.
     */
    fun getExternalId(): String {
        return prefsDao.externalId ?: ""
    }

    suspend fun attachAdvertisingId(apiKey: String, advertisingId: UUID): ApiResponse {
        // The UUID is sent in its canonical 36-character hyphenated text form, for example
        // 123e4567-e89b-12d3-a456-426614174000.
        val body = DeviceRequestAdvertisingIdBody(advertisingId.toString())
        val accountToken = prefsDao.accountToken
        val result = if (accountToken != null) {
            ErrorHandlingFlow(
                ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
                    emit(namiService.updateDeviceAdvertisingId(apiKey, accountToken, body))
                })),
                postDeviceUseCase,
            ).first()
        } else {
            // Unlike login, this error is not returned early, so a missing token also reaches the
            // warning below.
            ApiErrorResponse("Device ID is null")
        }
        when (result) {
            is ApiErrorResponse -> Logger2.warn("Attaching advertising id $advertisingId failed - "+
                    "error: ${result.errorMessage ?: ""}")
            else -> prefsDao.setDeviceId(advertisingId)
        }
        return result
    }

    suspend fun clearAdvertisingId(apiKey: String): ApiResponse {
        // A null body value is what distinguishes clearing from attaching; both use the same
        // updateDeviceAdvertisingId endpoint.
        val body = DeviceRequestAdvertisingIdBody(null)
        val accountToken = prefsDao.accountToken
        val result = if (accountToken != null) {
            ErrorHandlingFlow(
                ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
                    emit(namiService.updateDeviceAdvertisingId(apiKey, accountToken, body))
                })),
                postDeviceUseCase,
            ).first()
        } else {
            ApiErrorResponse("Device ID is null")
        }
        when (result) {
            is ApiErrorResponse -> Logger2.warn("Clearing ad id failed - " +
                    "error: ${result.errorMessage ?: ""}")
            else -> prefsDao.clearState()
        }
        return result
    }
    /**
     * Same request, log and store pattern as attachAdvertisingId, except that the id is sent as
     * the raw string given by the caller and saved through setCdpId.
     */
    suspend fun attachCdpId(apiKey: String, cdpId: String): ApiResponse {
        val body = DeviceRequestCustomerDataPlatformIdBody(cdpId)
        val accountToken = prefsDao.accountToken
        val result = if (accountToken != null) {
            ErrorHandlingFlow(
                ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
                    emit(namiService.updateDeviceCustomerDataPlatformId(apiKey, accountToken, body))
                })),
                postDeviceUseCase,
            ).first()
        } else {
            ApiErrorResponse("Device ID is null")
        }
        when (result) {
            is ApiErrorResponse -> Logger2.warn("Attaching CDP id $cdpId failed - error: ${result.errorMessage ?: ""}")
            else -> prefsDao.setCdpId(cdpId)
        }
        return result
    }

    suspend fun clearCdpId(apiKey: String): ApiResponse {
        // Sends a null customer data platform id on the same endpoint that attachCdpId uses.
        val body = DeviceRequestCustomerDataPlatformIdBody(null)
        val accountToken = prefsDao.accountToken
        val result = if (accountToken != null) {
            ErrorHandlingFlow(
                ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
                    emit(namiService.updateDeviceCustomerDataPlatformId(apiKey, accountToken,
                        body))
                })),
                postDeviceUseCase,
            ).first()
        } else {
            ApiErrorResponse("Device ID is null")
        }
        when (result) {
            is ApiErrorResponse -> Logger2.warn("Clearing CDP id failed - " +
                    "error: ${result.errorMessage ?: ""}")
            else -> prefsDao.clearCustomerData()
        }
        return result
    }
    /**
     * The vendor UUID is sent as its string form, and after a success the same UUID is stored
     * through setCustomerId.
     */
    suspend fun attachVendorId(apiKey: String, vendorId: UUID): ApiResponse {
        val body = DeviceRequestVendorIdBody(vendorId.toString())
        val accountToken = prefsDao.accountToken
        val result = if (accountToken != null) {
            ErrorHandlingFlow(
                ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
                    emit(namiService.updateDeviceVendorId(apiKey, accountToken, body))
                })),
                postDeviceUseCase,
            ).first()
        } else {
            ApiErrorResponse("Device ID is null")
        }
        when (result) {
            is ApiErrorResponse -> Logger2.warn("Attaching vendor id $vendorId failed - error: ${result.errorMessage ?: ""}")
            else -> prefsDao.setCustomerId(vendorId)
        }
        return result
    }

    /**
     * Sends a null vendor id; after a success the store's clearLastPurchase is called.
     */
    suspend fun clearVendorId(apiKey: String): ApiResponse {
        val body = DeviceRequestVendorIdBody(null)
        val accountToken = prefsDao.accountToken
        val result = if (accountToken != null) {
            ErrorHandlingFlow(
                ApiFlowHelper.wrap(null, ResponseMappingFlow(flow {
                    emit(namiService.updateDeviceVendorId(apiKey, accountToken, body))
                })),
                postDeviceUseCase,
            ).first()

        } else {
            ApiErrorResponse("Device ID is null")
        }
        when (result) {
            is ApiErrorResponse -> Logger2.warn("Clearing vendor id failed - " +
                    "error: ${result.errorMessage ?: ""}")
            else -> prefsDao.clearLastPurchase()
        }
        return result
    }

}
