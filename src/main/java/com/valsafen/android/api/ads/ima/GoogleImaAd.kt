package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.UniversalAdId

/**
 * An Ad that is created by IMA.
 */
interface GoogleImaAd : Ad {

    /**
     * The VAST media bitrate of this GoogleImaAd.
     */
    val vastMediaBitrate: Int

    /**
     * The IDs of the wrapper VAST ads in the redirect chain.
     */
    val wrapperAdIds: List<String>

    /**
     * The ad systems reported in the wrapper VAST ads in the redirect chain.
     */
    val wrapperAdSystems: List<String>

    /**
     * The creative IDs reported in the wrapper VAST ads in the redirect chain.
     */
    val wrapperCreativeIds: List<String>

    /**
     * The trafficking parameters of this ad.
     */
    val traffickingParameters: String

    /**
     * Returns the creative ID associated with this ad.
     */
    val creativeId: String?

    /**
     * Returns the ad system associated with this ad.
     */
    val adSystem: String?

    /**
     * Returns the IMA SDK `Ad`.
     */
    val imaAd: com.google.ads.interactivemedia.v3.api.Ad

    /**
     * The universal ad IDs reported for this ad. This is a list because an ad may carry several.
     * Unlike creativeId and adSystem, it is never null.
     */
    val universalAdIds: List<UniversalAdId>
}
