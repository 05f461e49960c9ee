/*
 * Checks Media3LatencyManager's playback-rate choice for a HESP source. With no configuration the
 * rate stays 1.0. Once a target offset of 1.0 is set, the rate rises or falls with the first
 * argument until the manager is disabled.
 */
package com.valsafen

import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.latency.Media3LatencyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Live latency control speeds a HESP stream up or down to keep it within its configured offsets. */
@RunWith(RobolectricTestRunner::class)
class LatencyControlTest {
    @Test
    fun theRateFollowsTheOffsetOnlyWhenConfigured() {
        val manager = Media3LatencyManager()
        assertEquals(1.0f, manager.getAdjustedPlaybackSpeed(2_000_000, 2_000_000))
        manager.setLatencyConfiguration(SourceType.HESP, LatencyConfiguration(targetOffset = 1.0))
        // With target 1.0: 1_600_000 gives 1.08 and 500_000 gives 0.92, while 1_200_000 below is
        // near enough to keep 1.0.
        assertEquals(1.08f, manager.getAdjustedPlaybackSpeed(1_600_000, 1_600_000))
        assertEquals(0.92f, manager.getAdjustedPlaybackSpeed(500_000, 500_000))
        assertEquals(1.0f, manager.getAdjustedPlaybackSpeed(1_200_000, 1_200_000))
        manager.isEnabled = false
        assertEquals(1.0f, manager.getAdjustedPlaybackSpeed(1_600_000, 1_600_000))
    }

    @Test
    fun theRateFollowsTheActualOffsetNotTheTarget() {
        val manager = Media3LatencyManager()
        manager.setLatencyConfiguration(SourceType.HESP, LatencyConfiguration(targetOffset = 1.0))
        // Only the first argument differs from the target, and the rate still rises to 1.08, so
        // the first argument drives the decision.
        assertEquals(1.08f, manager.getAdjustedPlaybackSpeed(1_600_000, 1_000_000))
    }
}
