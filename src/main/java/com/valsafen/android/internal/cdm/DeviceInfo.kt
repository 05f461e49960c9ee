/*
 * Describes a device as strings, where FormatVersion is required and every other field may be
 * null.
 */
package com.valsafen.android.internal.cdm

internal data class DeviceInfo(
    val FormatVersion: String,
    val DeviceType: String?,
    val OSType: String?,
    val OSVersion: String?,
    val DRMProvider: String?,
    val DRMVersion: String?,
    val DRMType: String?,
    val DeviceVendor: String?,
    val DeviceModel: String?,
) {
    /**
     * String plus prints a null field as the text null instead of failing, and keeps the
     * constructor's field order.
     */
    override fun toString(): String {
        return "TitaniumDeviceInfo(FormatVersion=" + FormatVersion + ", DeviceType=" + DeviceType +
            ", OSType=" + OSType + ", OSVersion=" + OSVersion + ", DRMProvider=" + DRMProvider +
            ", DRMVersion=" + DRMVersion + ", DRMType=" + DRMType + ", DeviceVendor=" + DeviceVendor +
            ", DeviceModel=" + DeviceModel + ")"
    }
}
