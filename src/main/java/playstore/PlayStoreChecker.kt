/*
 * Compares the installer package name with a fixed name; SandboxChecker reuses installerOf.
 */
package playstore

import android.content.Context
import android.os.Build

/** Whether the app was installed by Google Play (its installer package). */
internal object PlayStoreChecker {
    fun isPlayStoreInstall(context: Context): Boolean = installerOf(context) == "com.android.vending"

    internal fun installerOf(context: Context): String? = try {
        // API 30+ uses getInstallSourceInfo; older releases need the deprecated call.
        if (Build.VERSION.SDK_INT >= 30) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    } catch (e: Exception) {
        // A failed lookup yields null, so the check returns false.
        null
    }
}
