/*
 * Describes one interstitial ad break on the player timeline and exposes it through the public
 * AdBreakInterstitial interface. Its duration is derived from endTime when not given.
 * computeEndTime resolves an end from several optional sources in a fixed order.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.theoads.AdBreakInterstitial
import com.valsafen.android.api.ads.theoads.TheoAdsLayout

internal class TheoAdInterstitial(
    override val id: String,
    override val startTime: Double,
    endTime: Double? = null,
    duration: Double? = null,
    private var scheduledDuration: Double? = null,
    val uri: String,
    private val internalLayoutRepresentation: AdBreakLayout,
    override val backdropUri: String? = null,
    val fallbackDuration: Double?,
    val contentId: String? = null,
    val trackingId: String?,
    var elapsedTime: Double? = null,
) :
    AdBreakInterstitial {

    var endTime: Double? = endTime
    /**
     * Example: with no duration, startTime 90 and endTime 120, this returns 30; it returns null
     * when both are missing.
     */
    override var duration: Double? = duration
        get() {
            return if (field != null) {
                field
            } else if (endTime != null) {
                endTime!! - startTime
            } else {
                null
            }
        }
    override val layout: TheoAdsLayout = internalLayoutRepresentation.toTheoAdsLayout()
    override val ads = ArrayList<Ad>()
    var played: Boolean = false
    var progress = 0.0

    /**
     * The order is scheduledDuration, then duration (itself possibly derived from endTime), then
     * fallbackDuration, then endTime. Example: startTime 90 with scheduledDuration 20 gives 110
     * even when duration is 30.
     */
    fun computeEndTime(): Double? {
        return if (scheduledDuration != null) {
            scheduledDuration!!.let { startTime + it }
        } else if (duration != null) {
            duration!!.let { startTime + it }
        } else if (fallbackDuration != null) {
            fallbackDuration.let { startTime + it }
        } else if (endTime != null) {
            endTime!!
        } else if (duration != null) {
            startTime + duration!!
        } else null
    }
}
