/*
 * Refreshes the device id for a vendorId, then on success asks CustomerJourneyRepository to
 * request the journey state again.
 */
package app.user

import app.campaign.rules.CustomerJourneyRepository
import app.campaign.rules.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull

internal class ResetJourneyStateUseCase(
    private val userRepository: DeviceIdentityRepository,
    private val customerJourneyStateRepository: CustomerJourneyRepository,
) {
    suspend fun resetJourneyState(vendorId: String): Pair<Boolean, com.mirivan.NamiError?> {
        val result = userRepository.refreshDeviceId(vendorId)
        val isSucceed = result !is ApiErrorResponse
        // The journey request runs only after a non-error response, and its own outcome never
        // changes the returned pair.
        if (isSucceed) {
            customerJourneyStateRepository.requestCustomerJourneyState(vendorId)
        }

        return isSucceed to result.errorOrNull()
    }
}
