/*
 * Adapts an IMA universal ad ID to the player's interface, reading its registry and value from the
 * wrapped object on each access.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.UniversalAdId
import com.valsafen.android.api.ads.ima.GoogleImaUniversalAdId

class ImaUniversalAdIdWrapper(override val imaUniversalAdId: UniversalAdId) : GoogleImaUniversalAdId {
  override val universalAdIdRegistry: String
    get() = imaUniversalAdId.adIdRegistry

  override val universalAdIdValue: String
    get() = imaUniversalAdId.adIdValue
}
