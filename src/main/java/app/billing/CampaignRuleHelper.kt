/*
 * Picks one campaign segment per device so the same device keeps the same choice. The device UUID
 * is mapped to a percentage of about 0 to 100, segments are walked adding up their split values
 * until the sum reaches it, and the chosen segment's fields are copied onto the rule.
 */
package app.billing

import com.mirivan.api.model.CampaignRule
import com.mirivan.campaign.NamiCampaignSegment
import java.util.UUID
import kotlin.math.pow

internal fun CampaignRule.selectSegmentForDevice(deviceId: String): CampaignRule {
    val segments = this.segments.orEmpty()
    if (segments.isEmpty()) return this

    val bucket =
        try {
            UUID.fromString(deviceId).computeBucketPercent()
        } catch (t: Throwable) {
            // An unparsable id lands in bucket 0, which selects the first segment whenever its
            // split is not negative.
            0.0
        }

    var cumulative = 0.0
    var chosen: NamiCampaignSegment? = null
    for (seg in segments) {
        cumulative += seg.split
        if (bucket <= cumulative) {
            chosen = seg
            break
        }
    }

    // Splits summing below the bucket fall back to the last segment.
    val segment = chosen ?: segments.last()
    // Segment and paywall keep the rule's values when the segment has none; the other fields are
    // replaced even by null.
    return copy(
        segment = segment.segment ?: this.segment,
        paywall = segment.paywall ?: this.paywall,
        flowContainer = segment.flow,
        formFactors = segment.formFactors,
        conversionEventType = segment.conversionEventType,
        conversionEventUrl = segment.conversionEventUrl,
    )
}

internal fun UUID.computeBucketPercent(): Double {
    val high = mostSignificantBits.toULong().toDouble()
    val low = leastSignificantBits.toULong().toDouble()
    return ((high * 2.0.pow(64.0)) + low) / 2.0.pow(128.0) * 100.0
}
