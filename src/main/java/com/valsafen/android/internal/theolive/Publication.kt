/*
 * Describes a channel as a publication whose endpoints are EndpointV1 entries; mapToDistribution
 * turns it into a Distribution, dropping mode, insights and customization.
 */
package com.valsafen.android.internal.theolive

import com.valsafen.android.api.player.theolive.Channel
import com.valsafen.android.internal.customization.ChannelMode

internal data class Publication(
  override val id: String,
  override val name: String,
  val mode: ChannelMode,
  val deleted: Boolean?,
  val endpoints: List<EndpointV1>,
  val insights: ChannelInsights?,
  val maxMobileBitrate: Int?,
  val customization: PublicationCustomization?,
) : Channel {
  /**
   * Uses only the first endpoint's src and ignores its hlsSrc; with no endpoints the URL is null.
   */
  override val url: String?
    get() = endpoints.firstOrNull()?.src
}
