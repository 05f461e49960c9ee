/*
 * Calls DeviceIdentityRepository.clearCdpId for the vendorId and returns a pair: true unless the
 * response is an ApiErrorResponse, plus the response's errorOrNull.
 */
package app.user

import app.campaign.rules.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull

internal class FetchUserByCodeUseCase(
    private val userRepository: DeviceIdentityRepository,
) {
    suspend fun fetchUserByCode(vendorId: String): Pair<Boolean, com.mirivan.NamiError?> {
        val result = userRepository.clearCdpId(vendorId)
        return (result !is ApiErrorResponse) to result.errorOrNull()
    }
}
