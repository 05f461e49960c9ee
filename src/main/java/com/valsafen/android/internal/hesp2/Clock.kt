package com.valsafen.android.internal.hesp2

import java.net.URL

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Clock private constructor(
    private var referenceTimes: ReferenceTimes,
    private val timeServer: URL
) {
    private val scope: CoroutineScope

    init {
        scope = CoroutineScope(Dispatchers.Default)

        scope.launch {
            updateLoop()
        }
    }

    private suspend fun updateLoop() {
        while (true) {
            // Waits first because create already fetched the initial times.
            delay(SYNC_REFRESH_TIME)
            try {
                referenceTimes = fetch(timeServer)
            } catch (e: Exception) {
                // Keep the previous reference times and retry after the next delay.
            }
        }
    }

    fun destroy() {
        scope.cancel()
    }

    /**
     * Positive when the local reference time is ahead of the server's.
     */
    val serverOffset: Duration
        get() = referenceTimes.localTime - referenceTimes.serverTime

    companion object {
        /**
         * The first fetch happens here, so its errors, including a malformed URL, reach the
         * caller.
         */
        suspend fun create(url: String): Clock {
            val asUrl = URL(url)
            val times = fetch(asUrl)
            return Clock(times, asUrl)
        }
    }
}
