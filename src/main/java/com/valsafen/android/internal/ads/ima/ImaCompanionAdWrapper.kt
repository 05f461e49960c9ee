/*
 * Adapts an IMA companion ad to the player's companion ad interface, reading width, height and
 * resource value from the wrapped object on each access.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.CompanionAd
import com.valsafen.android.api.ads.ima.GoogleImaCompanionAd

internal class ImaCompanionAdWrapper(
  override val imaCompanionAd: CompanionAd
): GoogleImaCompanionAd {
  override val adSlotId: String
    get() = ""

  override val altText: String
    get() = ""

  override val clickThrough: String
    get() = ""

  override val height: Int
    get() = imaCompanionAd.height

  /**
   * The IMA resource value is exposed as the resource URI.
   */
  override val resourceURI: String
    get() = imaCompanionAd.resourceValue

  override val type: String
    get() = ""

  override val width: Int
    get() = imaCompanionAd.width
}
