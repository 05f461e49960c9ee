package app.user

import app.campaigns.CustomerJourneyLoader
import app.campaigns.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull

class SetJourneyStateUseCase(
    private val userRepository: DeviceIdentityRepository,
    private val customerJourneyStateRepository: CustomerJourneyLoader,
) {
    suspend fun setJourneyState(vendorId: String, newUserId: String): Pair<Boolean, Any?> {
        val result = userRepository.loginWithExternalId(vendorId, newUserId)
        val isSucceed = result !is ApiErrorResponse
        // Journey state is refreshed only after a successful login; on failure the error returns
        // without an update.
        if (isSucceed) customerJourneyStateRepository.updateCustomerJourneyState(vendorId)

        return isSucceed to result.errorOrNull()
    }
}
