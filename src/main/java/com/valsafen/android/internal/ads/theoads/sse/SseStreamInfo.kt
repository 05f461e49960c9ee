/*
 * Serializable pairing of a network code with its asset keys; decoding requires both fields.
 */
package com.valsafen.android.internal.ads.theoads.sse

import kotlinx.serialization.Serializable

@Serializable
internal data class SseStreamInfo(
  val networkCode: String,
  val assetKeys: List<String>,
)
