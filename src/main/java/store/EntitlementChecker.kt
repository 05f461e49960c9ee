package store

import android.content.Context
import android.os.Build

/** Tells whether the app runs from Amazon's Appstore (an Amazon device or an Appstore install) rather than Google Play. */
internal object EntitlementChecker {
    fun isAmazonStore(context: Context): Boolean {
        val installer = try {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName)
        } catch (e: Exception) {
            null
        }
        return installer == "com.amazon.venezia" || Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
    }
}
