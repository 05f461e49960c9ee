/*
 * Holds an impression's optional session, its required segment and its app environment, sent under
 * the keys session, segment and app_env.
 */
package com.mirivan.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImpressionRequest(
    @Json(name = "session")
    val session: String?,
    @Json(name = "segment")
    val segment: String,
    @Json(name = "app_env")
    val appEnv: String
)
