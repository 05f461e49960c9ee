package app.user

import app.campaigns.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull

class FetchUserByCodeUseCase(
    private val userRepository: DeviceIdentityRepository,
) {
    /**
     * First is true unless the result is an ApiErrorResponse; second holds its error.
     */
    suspend fun fetchUserByCode(vendorId: String): Pair<Boolean, Any?> {
        val result = userRepository.clearCustomerDataPlatformId(vendorId)
        return (result !is ApiErrorResponse) to result.errorOrNull()
    }
}
