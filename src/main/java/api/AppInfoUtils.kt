/*
 * Extension functions that read this app's own label and version name from the package manager and
 * return null when the package lookup fails.
 */
package api

import android.content.Context
import android.content.pm.PackageManager

fun Context.getAppName(): String? {
    try {
        // If packageManager is null, the safe call makes the result null.
        return packageManager?.let {
            it.getApplicationLabel(it.getApplicationInfo(packageName, 0)).toString()
        }
    } catch (ex: PackageManager.NameNotFoundException) {
        return null
    }
}

fun Context.getAppVersionName(): String? {
    return try {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        pInfo.versionName
    } catch (ex: PackageManager.NameNotFoundException) {
        null
    }
}
