/*
 * Holds one analytics record of type "session" for a channel. User agent, time and client version
 * come from defaults unless given, alongside the autoplay flag.
 */
package com.valsafen.android.internal.analytics2

import com.valsafen.android.internal.theolive.analytics.AnalyticsData

internal data class AnalyticsSession(
  override val channelId: String,
  override val sessionId: String,
  override val externalSessionId: String?,
  override val userAgent: String = AnalyticsDefaults.userAgent,
  override val currentTime: Int = AnalyticsDefaults.currentTime,
  override val type: String = "session",
  override val clientVersion: String = "11",
  val autoplay: Boolean,
) : AnalyticsData
