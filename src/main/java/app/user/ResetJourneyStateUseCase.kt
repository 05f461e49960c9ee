package app.user

import app.campaigns.CustomerJourneyLoader
import app.campaigns.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull

class ResetJourneyStateUseCase(
    private val userRepository: DeviceIdentityRepository,
    private val customerJourneyStateRepository: CustomerJourneyLoader,
) {
    suspend fun resetJourneyState(vendorId: String): Pair<Boolean, Any?> {
        val result = userRepository.deleteDevice(vendorId)
        val isSucceed = result !is ApiErrorResponse
        // Journey state is refreshed only after the device is deleted successfully; otherwise the
        // error returns unchanged.
        if (isSucceed) {
            customerJourneyStateRepository.updateCustomerJourneyState(vendorId)
        }

        return isSucceed to result.errorOrNull()
    }
}
