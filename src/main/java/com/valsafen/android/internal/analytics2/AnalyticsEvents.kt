/*
 * Bundles a batch of analytics events with session identity and playback measurements into one
 * AnalyticsData record.
 */
package com.valsafen.android.internal.analytics2

import com.valsafen.android.internal.theolive.analytics.AnalyticsData

/**
 * userAgent and currentTime call defaultUserAgent() and defaultCurrentTime() again at each
 * construction that leaves them out. latency, weightedAverageBandwidth and
 * weightedAverageBufferSize may be null, but rtt and paused must always be given.
 */
internal data class AnalyticsEvents(override val channelId: String,
                                    override val sessionId: String,
                                    override val externalSessionId: String?,
                                    override val userAgent: String = defaultUserAgent(),
                                    override val currentTime: Int = defaultCurrentTime(),
                                    override val type: String = "events",
                                    override val clientVersion: String = "11",
                                    val userId: String,
                                    val latency: Double?,
                                    val weightedAverageBandwidth: Long?,
                                    val rtt: Long,
                                    val weightedAverageBufferSize: Double?,
                                    val paused: Boolean,
                                    val events: List<AnalyticsEvent>) :
    AnalyticsData
