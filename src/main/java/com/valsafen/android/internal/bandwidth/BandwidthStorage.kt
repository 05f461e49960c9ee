package com.valsafen.android.internal.bandwidth

import android.content.Context

/** Keeps the last bandwidth estimate (bits per second) across runs, so the next session starts from it. */
internal class BandwidthStorage(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("com.valsafen.android.internal.upstream.AvailableBandwidth", Context.MODE_PRIVATE)

    fun getStoredBandwidth(): Double? =
        if (preferences.contains(KEY)) java.lang.Double.longBitsToDouble(preferences.getLong(KEY, 0)) else null

    fun setStoredBandwidth(bandwidth: Double) {
        preferences.edit().putLong(KEY, java.lang.Double.doubleToRawLongBits(bandwidth)).apply()
    }

    private companion object {
        const val KEY = "bandwidth"
    }
}
