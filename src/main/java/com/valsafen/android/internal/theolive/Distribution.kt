/*
 * Describes a channel as a distribution with its list of endpoints; Publication.mapToDistribution
 * builds one from a Publication.
 */
package com.valsafen.android.internal.theolive

import com.valsafen.android.api.player.theolive.Channel
import com.valsafen.android.api.theolive.Endpoint

internal data class Distribution(
  override val id: String,
  override val name: String,
  val deleted: Boolean,
  val targetLatency: Double?,
  val maxMobileBitrate: Int?,
  val endpoints: List<Endpoint>,
  val parameters: Map<String, String?>?,
) : Channel {
  /**
   * Takes the first endpoint's HESP source, or its HLS source when that is null; with no endpoints
   * the URL is null.
   */
  override val url: String?
    get() = endpoints.firstOrNull()?.let { endpoint ->
      endpoint.hespSrc ?: endpoint.hlsSrc
    }
}
