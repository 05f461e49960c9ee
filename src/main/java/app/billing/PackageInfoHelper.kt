/*
 * Reads this app's display label and version name from the package manager using the context's own
 * package name, turning a missing-package lookup into null.
 */
package app.billing

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

internal val Context.appLabel: String?
    get() =
        try {
            packageManager?.run {
                getApplicationLabel(getApplicationInfo(this@appLabel.packageName, 0)).toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

internal val Context.versionName: String?
    get() =
        try {
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

/**
 * Throws NameNotFoundException when the package is missing, which both properties catch.
 */
private val Context.packageInfo: PackageInfo
    get() = packageManager.getPackageInfo(packageName, 0)
