/*
 * Adapts overlay data to the public OverlayInterstitial interface. Its type is always OVERLAY, and
 * its position and size are derived from the overlay properties when it is built. Equality,
 * hashing and the string form are written by hand in data-class style over the id, overlay type,
 * timing values and properties. The derived and constant members are left out of all three.
 */
package com.valsafen.android.internal.ads.theoads.data

import com.valsafen.android.api.ads.theoads.InterstitialType
import com.valsafen.android.api.ads.theoads.OverlayInterstitial
import com.valsafen.android.api.ads.theoads.OverlayPosition
import com.valsafen.android.api.ads.theoads.OverlaySize

internal class TheoAdsOverlay(
    id: String,
    overlayType: OverlayType,
    startTime: Double,
    endTime: Double?,
    duration: Double?,
    plannedDuration: Double?,
    properties: OverlayProperties
): OverlayInterstitial {

    val overlayId = id

    /**
     * The public id reads overlayId, which is the field that equals, hashCode and toString use.
     */
    override val id: String
        get() = overlayId

    override val type: InterstitialType = InterstitialType.OVERLAY

    val overlayType = overlayType

    override val startTime = startTime

    val endTime = endTime

    override val duration = duration

    /**
     * Always null for this overlay, and the image URL below is a fixed constant, so neither takes
     * part in equality.
     */
    override val clickThrough: String? = null

    override val imageUrl = ""

    val plannedDuration = plannedDuration

    val properties = properties

    /**
     * Both derived values are computed once during construction and stored, not recomputed on each
     * read.
     */
    override val position: OverlayPosition = properties.toOverlayPosition()

    override val size: OverlaySize = properties.toOverlaySize()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TheoAdsOverlay) return false

        if (overlayId != other.overlayId) return false
        if (overlayType != other.overlayType) return false
        // compareTo treats NaN as equal to itself and -0.0 as less than 0.0, which matches the
        // boxed checks below and Double.hashCode.
        if (startTime.compareTo(other.startTime) != 0) return false
        // Boxed equality: NaN equals NaN, 0.0 differs from -0.0
        if (endTime as Any? != other.endTime) return false
        if (duration as Any? != other.duration) return false
        if (plannedDuration as Any? != other.plannedDuration) return false
        if (properties != other.properties) return false

        return true
    }

    /**
     * Folds the same fields that equals compares, with multiplier 31 and 0 for null timings, so
     * equal overlays always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = overlayId.hashCode()
        result = 31 * result + overlayType.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (plannedDuration?.hashCode() ?: 0)
        result = 31 * result + properties.hashCode()
        return result
    }

    override fun toString(): String {
        return "TheoAdsOverlay(" +
            "id=$overlayId, " +
            "overlayType=$overlayType, " +
            "startTime=$startTime, " +
            "endTime=$endTime, " +
            "duration=$duration, " +
            "plannedDuration=$plannedDuration, " +
            "properties=$properties)"
    }
}
