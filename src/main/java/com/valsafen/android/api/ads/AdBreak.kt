package com.valsafen.android.api.ads

import com.valsafen.android.api.event.ads.AdIntegrationKind

/** The ads played together at one time offset of the content (seconds; -1 for a postroll). */
interface AdBreak {
    val ads: List<Ad>
    val timeOffset: Int
    /** Seconds, -1 when unknown. */
    val maxDuration: Int
    /** Seconds left of the break, -1 when unknown. */
    val maxRemainingDuration: Double
    val integration: AdIntegrationKind
    val customIntegration: String?
    val customData: Any?
}
