/*
 * Classifies the running Android device from system features, screen layout and Build properties.
 * getDeviceType checks features in a fixed order, and getDeviceName builds on it, so a television
 * label overrides the model name. isEmulator and getOsName read only Build fields and take no
 * Context.
 */
package app.mirivan.core

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build

internal object DeviceInfo {
    fun getDeviceName(context: Context): String {
        if (getDeviceType(context) == "television") {
            return if (Build.MANUFACTURER.startsWith("Amazon", ignoreCase = true)) "FireTV" else "AndroidTV"
        }
        return Build.MODEL
    }

    fun getDeviceType(context: Context): String {
        val pm = context.packageManager

        // Order matters: a device reporting several features gets the first match, so a leanback
        // car unit counts as television, and tablet is tested only when no feature matches.
        if (pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return "television"
        } else if (pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
            return "car"
        } else if (pm.hasSystemFeature(PackageManager.FEATURE_PC)) {
            return "desktop"
        } else if (pm.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            return "watch"
        } else if (isTablet(context)) {
            return "tablet"
        } else {
            return "phone"
        }
    }

    fun isEmulator(): Boolean {
        return (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") || Build.MODEL.contains(
            "google_sdk"
        ) || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains(
            "Genymotion"
        ) || Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains("google_sdk") || Build.PRODUCT.contains(
            "sdk"
        ) || Build.PRODUCT.contains("sdk_x86") || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains(
            "emulator"
        ) || Build.PRODUCT.contains("simulator"))
    }

    fun isTablet(context: Context): Boolean {
        // Size classes are ordered, so large and xlarge screens both count as tablets; normal and
        // small fall through to phone.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun getOsName(): String {
        // This match is case-sensitive, unlike the ignoreCase check in getDeviceName.
        if (Build.MANUFACTURER.contains("Amazon")) {
            return "Fire OS"
        } else {
            return "android"
        }
    }
}
