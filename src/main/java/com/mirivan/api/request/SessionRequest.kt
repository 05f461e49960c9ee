/*
 * Carries optional session start and end times and the app environment, each of which defaults to
 * null.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionRequest(
  @Json(name = "start_time") val startTime: String? = null,
  @Json(name = "end_time") val endTime: String? = null,
  @Json(name = "app_env") val appEnv: String? = null
)
