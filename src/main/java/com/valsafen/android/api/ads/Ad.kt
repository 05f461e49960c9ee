package com.valsafen.android.api.ads

import com.valsafen.android.api.event.ads.AdIntegrationKind

/** An ad the player shows, in its ad break. */
interface Ad {
    val id: String
    val adBreak: AdBreak
    val companions: List<CompanionAd>
    /** "linear" or "nonlinear". */
    val type: String
    /** Seconds after which the ad may be skipped, -1 when it can't. */
    val skipOffset: Int
    val integration: AdIntegrationKind
    val customIntegration: String?
    val customData: Any?
}

/** An ad that takes the place of the content for its duration. */
interface LinearAd : Ad {
    val duration: Int
    val mediaFiles: List<MediaFile>
}

/** An ad shown over the content. */
interface NonLinearAd : Ad {
    val clickThrough: String
    val resourceURI: String
}

/** A media file of a linear ad. */
interface MediaFile {
    val resourceURI: String
    val type: String
    val delivery: String
    val width: Int
    val height: Int
}

/** An ad shown beside the main ad. */
interface CompanionAd {
    val adSlotId: String
    val altText: String
    val clickThrough: String
    val width: Int
    val height: Int
    val resourceURI: String
    val type: String
}

/** An ad's id in a registry of ad ids. */
interface UniversalAdId {
    val universalAdIdRegistry: String
    val universalAdIdValue: String
}
