/*
 * Declares the fields an analytics record exposes; only externalSessionId is nullable, and
 * currentTime is an Int.
 */
package com.valsafen.android.internal.theolive.analytics

internal interface AnalyticsData {
    val type: String
    val channelId: String
    val externalSessionId: String?
    val sessionId: String
    val clientVersion: String
    val userAgent: String
    val currentTime: Int
}
