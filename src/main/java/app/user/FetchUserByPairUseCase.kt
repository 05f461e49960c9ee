/*
 * Attaches a CDP code to a vendorId through DeviceIdentityRepository.attachCdpId. Any response
 * other than ApiErrorResponse counts as success, returned with errorOrNull of the same response.
 */
package app.user

import app.campaign.rules.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull

internal class FetchUserByPairUseCase(
    private val userRepository: DeviceIdentityRepository,
) {
    suspend fun fetchUserByPair(vendorId: String, cdpCode: String): Pair<Boolean, com.mirivan.NamiError?> {
        val result = userRepository.attachCdpId(vendorId, cdpCode)
        return (result !is ApiErrorResponse) to result.errorOrNull()
    }
}
