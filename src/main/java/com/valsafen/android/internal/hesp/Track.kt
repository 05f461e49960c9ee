/*
 * Holds the URL patterns and base path that Quality combines into segment URLs.
 */
package com.valsafen.android.internal.hesp

import com.valsafen.android.internal.hesp2.HespPresentation

internal interface Track {
    var parent: HespPresentation
    val baseUrl: String?
    val initializationPattern: String
    /**
     * Quality substitutes the requested segment number for {segmentId} here.
     */
    val continuationPattern: String
    val qualities: List<Quality>
}
