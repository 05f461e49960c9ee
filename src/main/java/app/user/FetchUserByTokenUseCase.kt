/*
 * Calls DeviceIdentityRepository.clearVendorId for the vendorId and returns a pair. Success means
 * the response is not an ApiErrorResponse, and the second element is its errorOrNull.
 */
package app.user

import app.campaign.rules.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull

internal class FetchUserByTokenUseCase(
    private val userRepository: DeviceIdentityRepository,
) {
    suspend fun fetchUserByToken(vendorId: String): Pair<Boolean, com.mirivan.NamiError?> {
        val result = userRepository.clearVendorId(vendorId)
        val isSucceed = result !is ApiErrorResponse
        return isSucceed to result.errorOrNull()
    }
}
