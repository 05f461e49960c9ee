package com.valsafen.android.internal.hesp2

import android.os.SystemClock
import com.valsafen.android.internal.http.HTTPRequestImpl
import java.net.URL
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

internal val SYNC_REFRESH_TIME = 10.minutes
private val RTT_THRESHOLD = 20.milliseconds

/**
 * Calculate the reference times.
 *
 * @param timeSource HESP time source.
 * @return Reference times.
 */
suspend fun calculateReferenceTimes(timeSource: URL): ReferenceTimes {
  var serverTimes = getServerTimeMs(timeSource)
  // Retry once when the round trip took too long
  if (serverTimes.rtt > RTT_THRESHOLD) {
    // The second measurement is kept even if its round trip is also slow.
    serverTimes = getServerTimeMs(timeSource)
  }

  val rtt = serverTimes.rtt / 2
  // Half the round trip estimates the one-way delay: a source time of 100 s with a 40 ms round
  // trip gives 99.98 s.
  val locallyAdjustedTimeWhenReceived = serverTimes.timeOnTimeSource - rtt
  return ReferenceTimes(locallyAdjustedTimeWhenReceived, serverTimes.now)
}

/**
 * Get the time on time source, and the measured round trip time to fetch that time.
 *
 * @param timeSource Time source to fetch.
 * @return Server times, data class of now, rtt, and timeOnTimeSource.
 */
suspend fun getServerTimeMs(timeSource: URL): ServerTimes {
  // Elapsed realtime is monotonic, so changes to the wall clock do not skew the round trip.
  val now = SystemClock.elapsedRealtime().milliseconds
  val converter = HTTPRequestImpl("GET", timeSource, mutableMapOf())
  val response = converter.open()
  val rtt = SystemClock.elapsedRealtime().milliseconds - now
  val body = response.getBody()
  val timeOnTimeSource = String(body, Charsets.UTF_8).toDouble().seconds

  return ServerTimes(now, rtt, timeOnTimeSource)
}
