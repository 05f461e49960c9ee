/*
 * Describes one interstitial ad break through the public AdBreakInterstitial interface. It keeps
 * several optional timing inputs and derives the duration and end time from whichever of them is
 * present. endTime, explicitDuration, scheduledEnd and played stay mutable after construction.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ads.theoads.AdBreakInterstitial
import com.valsafen.android.api.ads.theoads.TheoAdsLayout
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.internal.ads.theoads.data.GamProperties

internal class AdBreakData(
    override val id: String,
    override val startTime: Double,
    var endTime: Double? = null,
    initialDuration: Double? = null,
    var explicitDuration: Double? = null,
    val uri: String,
    val internalLayout: AdsLayoutType,
    override val backdropUri: String? = null,
    val fallbackDuration: Double?,
    val backdropTitle: String? = null,
    val adSystemName: String? = null,
    val adIdentifier: String?,
    val metadata: GamProperties?,
): AdBreakInterstitial
{
    override val layout: TheoAdsLayout = internalLayout.toTheoAdsLayout()
    override val ads = ArrayList<THEOAd>()

    private var storedDuration: Double? = initialDuration

    // A stored duration wins; otherwise it is endTime minus startTime, so start 100 and end 130
    // give 30. It is null when neither is known.
    override val duration: Double? get() = storedDuration ?: endTime?.let { it - startTime }

    fun computeEndTime(): Double? {
        // Priority is explicitDuration, then duration, then fallbackDuration, so start 100 with
        // explicitDuration 20 ends at 120.
        val p = explicitDuration ?: duration ?: fallbackDuration
        return when {
            p != null -> startTime + p
            endTime != null -> endTime
            storedDuration != null -> storedDuration?.plus(startTime)
            else -> null
        }
    }

    var scheduledEnd : Double = 0.0
    var played : Boolean = false
}
