/*
 * Builds two cache folder paths under the app's internal files directory, one general and one for
 * Media3, each ending with a slash.
 */
package com.valsafen.android.internal.cachingtasks

import android.content.Context

internal object CacheDirectories {
    fun getCacheDirectory(context: Context): String {
        return context.applicationContext.filesDir.path + "/cache/"
    }

    fun getMedia3CacheDirectory(context: Context): String {
        return context.applicationContext.filesDir.path + "/cache_media3/"
    }
}
