package com.valsafen.android.internal.hesp2

import android.os.SystemClock
import com.valsafen.android.internal.http.HTTPRequestImpl
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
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
                referenceTimes = calculateReferenceTimes(timeServer)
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
            val times = calculateReferenceTimes(asUrl)
            return Clock(times, asUrl)
        }
    }
}

internal val SYNC_REFRESH_TIME = 10.minutes
private val RTT_THRESHOLD = 20.milliseconds

/**
 * Calculate the reference times.
 *
 * @param timeSource HESP time source.
 * @return Reference times.
 */
internal suspend fun calculateReferenceTimes(timeSource: URL): ReferenceTimes {
  var serverTimes = getServerTimeMs(timeSource)
  // Retry once when the round trip took too long
  if (serverTimes.rtt > RTT_THRESHOLD) {
    // The second measurement is kept even if its round trip is also slow.
    serverTimes = getServerTimeMs(timeSource)
  }

  val oneWayDelay = serverTimes.rtt / 2
  // Half the round trip estimates the one-way delay: a source time of 100 s with a 40 ms round
  // trip gives 99.98 s.
  val locallyAdjustedTimeWhenReceived = serverTimes.timeOnTimeSource - oneWayDelay
  return ReferenceTimes(locallyAdjustedTimeWhenReceived, serverTimes.now)
}

/**
 * Get the time on time source, and the measured round trip time to fetch that time.
 *
 * @param timeSource Time source to fetch.
 * @return Server times, data class of now, rtt, and timeOnTimeSource.
 */
internal suspend fun getServerTimeMs(timeSource: URL): ServerTimes {
  // Elapsed realtime is monotonic, so changes to the wall clock do not skew the round trip.
  val now = SystemClock.elapsedRealtime().milliseconds
  val request = HTTPRequestImpl("GET", timeSource, mutableMapOf())
  val response = request.open()
  val rtt = SystemClock.elapsedRealtime().milliseconds - now
  val body = response.getBody()
  val timeOnTimeSource = String(body, Charsets.UTF_8).toDouble().seconds

  return ServerTimes(now, rtt, timeOnTimeSource)
}
