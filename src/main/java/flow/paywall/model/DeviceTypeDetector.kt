/*
 * Classifies the running device from package manager features and a tablet check, and turns the
 * result into a lowercase name string.
 */
package flow.paywall.model

import android.content.Context
import android.content.pm.PackageManager
import app.mirivan.core.DeviceInfo

internal fun detectDeviceType(context: Context): DeviceType {
    val packageManager: PackageManager = context.packageManager
    // First match wins: a device with both leanback and PC features is TELEVISION, and one that
    // passes the tablet check and has automotive is TABLET.
    return when {
        packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) -> DeviceType.TELEVISION
        packageManager.hasSystemFeature(PackageManager.FEATURE_PC) -> DeviceType.DESKTOP
        packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> DeviceType.WATCH
        DeviceInfo.isTablet(context) -> DeviceType.TABLET
        packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> DeviceType.CAR
        else -> DeviceType.PHONE
    }
}

/**
 * Enum values without a branch here map to "unsupported".
 */
internal fun DeviceType.deviceTypeName(): String = when (this) {
    DeviceType.PHONE -> "phone"
    DeviceType.TABLET -> "tablet"
    DeviceType.TELEVISION -> "television"
    DeviceType.DESKTOP -> "desktop"
    DeviceType.WATCH -> "watch"
    DeviceType.CAR -> "car"
    else -> "unsupported"
}
