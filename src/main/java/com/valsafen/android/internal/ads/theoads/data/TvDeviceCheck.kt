/*
 * Decides whether the device is a TV by passing the application context of the last resumed
 * activity to ErrorCode2.isTV; being a function object, it can serve as a lazy initializer.
 */
package com.valsafen.android.internal.ads.theoads.data

import android.content.Context
import com.valsafen.android.internal.flow.ErrorCode2
import com.valsafen.android.internal.lifecycle.ActivityTracker

internal object TvDeviceCheck : () -> Boolean {
    /**
     * Check if the device is a TV device.
     */
    override fun invoke(): Boolean {
        val activity: Context? = ActivityTracker.getInstance()?.lastResumedActivity
        val context: Context? = activity?.applicationContext
        // Yields false when there is no tracker or no resumed activity.
        val isTV = context?.let { ErrorCode2.isTV(it) } ?: false
        return isTV
    }
}
