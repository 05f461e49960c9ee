/*
 * Presents an IMA Ad as the player's GoogleImaAd, tied to its ad break and integration kind. Most
 * properties read the IMA object on every access, while the universal IDs and companions are built
 * once, on first use.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.CompanionAd
import com.valsafen.android.api.ads.UniversalAdId
import com.valsafen.android.api.ads.ima.GoogleImaAd
import com.valsafen.android.api.event.ads.AdIntegrationKind

internal class ImaAdWrapper(
  override val imaAd: Ad,
  override val adBreak: GoogleImaAdBreakImpl,
  override val integration: AdIntegrationKind
) : GoogleImaAd {

  override val adSystem: String
    get() = imaAd.adSystem

  override val creativeId: String?
    get() = imaAd.creativeId

  override val customData: Any?
    get() = null

  override val customIntegration: String?
    get() = null

  override val id: String
    get() = imaAd.adId

  /**
   * toInt truncates toward zero, so a skip offset of 5.9 s reports 5.
   */
  override val skipOffset: Int
    get() = imaAd.skipTimeOffset.toInt()

  override val traffickingParameters: String
    get() = imaAd.traffickingParameters

  override val type: String
    get() = if (imaAd.isLinear) "linear" else "nonlinear"

  override val vastMediaBitrate: Int
    get() = imaAd.vastMediaBitrate

  /**
   * Each read returns a fresh mutable copy, so changes made by a caller never reach the IMA ad.
   */
  override val wrapperAdIds: MutableList<String>
    get() = imaAd.adWrapperIds.toMutableList()

  override val wrapperAdSystems: MutableList<String>
    get() = imaAd.adWrapperSystems.toMutableList()

  override val wrapperCreativeIds: MutableList<String>
    get() = imaAd.adWrapperCreativeIds.toMutableList()

  /**
   * Computed by the supplier on first access and then cached; this is handed over now but only
   * read at that point.
   */
  override val universalAdIds: List<UniversalAdId> by lazy(UniversalAdIdsSupplier(this))
  override val companions: List<CompanionAd> by lazy(CompanionAdsSupplier(this))
}
