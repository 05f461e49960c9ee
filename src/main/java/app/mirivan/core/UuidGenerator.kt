package app.mirivan.core

import app.billing.computeBucketPercent
import java.util.UUID
import kotlin.math.abs

/**
 * Utility for generating UUIDs with constrained bucket values.
 *
 * ## How it works
 *
 * 1. Generates a `UUID.randomUUID()`
 * 2. Computes its bucket percent with [CampaignRuleHelper.computeBucketPercent]
 * 3. If the percent is within `tolerance` of the target, returns that UUID
 * 4. Otherwise tries again (up to 1000 attempts)
 *
 * If no UUID is found within the tolerance after 1000 tries, 100 further UUIDs
 * are generated and the one that comes closest to the target is returned.
 */
internal object UuidGenerator {

    /**
     * Generate a UUID whose bucket percent is within [tolerance] of [target].
     *
     * @param target The desired bucket percent (0.0 to 100.0).
     * @param tolerance Maximum allowed absolute difference from [target]. Default is 0.5.
     *                  Must be positive.
     * @return A UUID whose bucket percent is close to [target], or `null` if [target]
     *         is outside the 0-100 range.
     */
    fun generateUuidNear(target: Double, tolerance: Double = 0.5): UUID? {
        // An out-of-range target returns null before tolerance is checked, so a bad tolerance is
        // not reported then.
        if (target !in 0.0..100.0) {
            return null
        }
        require(tolerance > 0) { "Tolerance must be positive, got: $tolerance" }

        // Try to find a UUID within tolerance
        for (attempt in 0 until 1000) {
            val uuid = UUID.randomUUID()
            val bucketPercent = uuid.computeBucketPercent()
            if (abs(bucketPercent - target) <= tolerance) {
                return uuid
            }
        }

        // Otherwise return the closest of 100 fresh UUIDs
        var bestUuid: UUID? = null
        // Any finite first diff is below MAX_VALUE, so it always replaces this start value.
        var closestDiff = Double.MAX_VALUE
        for (attempt in 0 until 100) {
            val uuid = UUID.randomUUID()
            val bucketPercent = uuid.computeBucketPercent()
            val diff = abs(bucketPercent - target)
            if (diff < closestDiff) {
                closestDiff = diff
                bestUuid = uuid
            }
        }
        return bestUuid
    }
}
