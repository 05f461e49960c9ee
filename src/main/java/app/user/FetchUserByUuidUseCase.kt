/*
 * Attaches an advertising UUID to the vendorId via DeviceIdentityRepository.attachAdvertisingId.
 * It returns success when the response is not an ApiErrorResponse, together with its errorOrNull
 * value.
 */
package app.user

import app.campaign.rules.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull
import java.util.UUID

internal class FetchUserByUuidUseCase(
    private val userRepository: DeviceIdentityRepository,
) {
    suspend fun fetchUserByUuid(vendorId: String, uuid: UUID): Pair<Boolean, com.mirivan.NamiError?> {
        val result = userRepository.attachAdvertisingId(vendorId, uuid)
        return (result !is ApiErrorResponse) to result.errorOrNull()
    }
}
