/*
 * Wraps one Registration; toString replaces the data-class default with its own label prefix.
 */
package com.valsafen.android.internal.cdm

internal data class DeviceAuthorizationData(
    val LatensRegistration: Registration,
) {
    override fun toString(): String {
        return "TitaniumDeviceAuthorizationData(LatensRegistration=$LatensRegistration)"
    }
}
