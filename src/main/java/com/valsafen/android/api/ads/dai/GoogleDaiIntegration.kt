package com.valsafen.android.api.ads.dai

import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.CuePoint
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.valsafen.android.api.Integration

/**
 * [GoogleDaiIntegration] provides access to the Google Interactive Media Ads Dynamic Ad Insertion (IMA DAI) integration.
 */
interface GoogleDaiIntegration: Integration {

    /**
     * Whether snapback functionality is enabled for IMA DAI.
     */
    var enableSnapback: Boolean

    /** IMA DAI ad rendering settings. **/
    var adsRenderingSettings: AdsRenderingSettings?

    /** The cue points of the active stream. **/
    val cuePoints: List<CuePoint>

    /** Sends focus to the player. */
    fun focus()

    /**
     * Requests an IMA DAI stream for the given StreamRequest. The rendering settings are passed
     * with each call and may be null, separate from the adsRenderingSettings property on this
     * integration.
     */
    fun requestStream(streamRequest: StreamRequest, adsRenderingSettings: AdsRenderingSettings?)

    /**
     * Maps a stream time to content time.
     *
     * @param streamTime The stream time to be mapped to content time.
     * @return The content time for the given stream time.
     */
    fun contentTimeForStreamTime(streamTime: Double): Double

    /**
     * Maps a content time to stream time.
     *
     * @param contentTime The content time to be mapped to stream time.
     * @return The stream time for the given content time.
     */
    fun streamTimeForContentTime(contentTime: Double): Double
}
