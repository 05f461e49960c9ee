package com.valsafen.mediacodec.metrics

/** Adds up the time spent reading HTTP bodies, for the HESP metrics. */
class HespMetricsCollector {
    @Volatile var readTimeMs: Long = 0
        private set

    @Synchronized
    fun updateReadTimeMs(ms: Long) {
        readTimeMs += ms
    }

    companion object {
        private val collector = HespMetricsCollector()

        @JvmStatic
        fun getCollector(): HespMetricsCollector = collector
    }
}
