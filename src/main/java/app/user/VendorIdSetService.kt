package app.user

import app.campaign.rules.DeviceIdentityRepository
import network.response.ApiErrorResponse
import network.errorOrNull
import java.util.UUID

// The customer call that attaches a vendor id to the device (the other customer calls are the
// use cases beside it).
internal class VendorIdSetService(
    private val userRepository: DeviceIdentityRepository,
) {
    suspend fun setVendorId(vendorId: String, uuid: UUID): Pair<Boolean, com.mirivan.NamiError?> {
        val result = userRepository.attachVendorId(vendorId, uuid)
        return (result !is ApiErrorResponse) to result.errorOrNull()
    }
}
