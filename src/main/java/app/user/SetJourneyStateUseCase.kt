/*
 * Logs the vendorId in as newUserId through DeviceIdentityRepository.login and, when that
 * succeeds, requests the customer journey state for the same vendorId.
 */
package app.user

import app.campaign.rules.CustomerJourneyRepository
import app.campaign.rules.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull

internal class SetJourneyStateUseCase(
    private val userRepository: DeviceIdentityRepository,
    private val customerJourneyStateRepository: CustomerJourneyRepository,
) {
    suspend fun setJourneyState(vendorId: String, newUserId: String): Pair<Boolean, com.mirivan.NamiError?> {
        val result = userRepository.login(vendorId, newUserId)
        val isSucceed = result !is ApiErrorResponse
        // A failed login skips the journey request; the returned pair reflects the login response
        // only.
        if (isSucceed) customerJourneyStateRepository.requestCustomerJourneyState(vendorId)

        return isSucceed to result.errorOrNull()
    }
}
