package com.valsafen.android.internal.latency

/** Told when the latency manager seeks back to the live point because the latency grew too large. */
interface Media3LatencyManagerEventListener {
    fun onLatencyRecoverySeek()
}
