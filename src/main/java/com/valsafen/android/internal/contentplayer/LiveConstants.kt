package com.valsafen.android.internal.contentplayer

import com.valsafen.android.internal.theolive.EndpointV1
import kotlin.random.Random
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** The live-channel integration's timings and its choice of endpoint. */
internal object LiveConstants {
    /** A stall longer than this makes the integration switch endpoints. */
    val MAX_ALLOWED_STALL_TIME = 5.seconds

    /** How long an offline channel waits before its endpoints are tried again. */
    val CHECK_LIVE_INTERVAL = 5.seconds

    /** Latency recovery seeks counted within this window. */
    val RECOVERY_SEEK_WINDOW = 1.minutes

    /** Takes one endpoint out of the list, chosen at random in proportion to its weight. */
    fun pickEndpoint(endpoints: MutableList<EndpointV1>): EndpointV1 {
        var pick = Random.nextInt(endpoints.sumOf { it.weight })
        val endpoint = endpoints.first { pick -= it.weight; pick < 0 }
        endpoints.remove(endpoint)
        return endpoint
    }
}
