/*
 * Runs DeviceIdentityRepository.clearAdvertisingId for the vendorId and returns success, meaning
 * no ApiErrorResponse, paired with errorOrNull of that response.
 */
package app.user

import app.campaign.rules.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull

internal class FetchUserUseCase(
    private val userRepository: DeviceIdentityRepository,
) {
    suspend fun fetchUser(vendorId: String): Pair<Boolean, com.mirivan.NamiError?> {
        val result = userRepository.clearAdvertisingId(vendorId)
        return (result !is ApiErrorResponse) to result.errorOrNull()
    }
}
