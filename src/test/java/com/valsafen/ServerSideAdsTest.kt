/*
 * Tests server-side ad integration through an AdsImpl whose error dispatcher collects fatal errors
 * as "code: error". Its listener turns each ad event into its type name plus an ad id or a break
 * timeOffset. The init block registers an integration whose callback hands over the
 * ServerSideAdIntegrationController; the tests create, begin, progress, end, skip and remove ads
 * through it. Each test compares the full event list with what those calls should produce.
 */
package com.valsafen

import com.valsafen.android.api.ads.AdBreakInit
import com.valsafen.android.api.ads.AdInit
import com.valsafen.android.api.ads.LinearAd
import com.valsafen.android.api.ads.ServerSideAdIntegrationController
import com.valsafen.android.api.ads.ServerSideAdIntegrationHandler
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdBreakEvent
import com.valsafen.android.api.event.ads.AdErrorEvent
import com.valsafen.android.api.event.ads.SingleAdEvent
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A server-side ad integration registered with the player's ads tells it its ads; the ads give their events. */
@RunWith(RobolectricTestRunner::class)
class ServerSideAdsTest {
    private val events = mutableListOf<String>()
    private val errors = mutableListOf<String>()
    private val ads = AdsImpl().apply {
        errorDispatcher = ContentPlayerErrorDispatcher { errors += "${it.errorObject.code}: ${it.error}" }
        addAllEventListener(EventListener {
            // AdErrorEvent is matched first and SingleAdEvent before AdBreakEvent, so each event
            // takes the first branch that fits its type.
            events += when (it) {
                is AdErrorEvent -> "${it.type.name} ${it.error}"
                is SingleAdEvent<*> -> "${it.type.name} ${it.ad?.id}"
                is AdBreakEvent<*> -> "${it.type.name} ${it.adBreak?.timeOffset}"
                else -> it.toString()
            }
        })
    }
    private lateinit var controller: ServerSideAdIntegrationController

    init {
        // controller is lateinit, so the tests rely on this callback having run during
        // registration. The returned handler overrides nothing.
        ads.registerServerSideIntegration("my-ssai") { controller = it; object : ServerSideAdIntegrationHandler {} }
    }

    @Test
    fun adsPlayThroughTheirBreakWithQuartiles() {
        // With no break given, the first ad's timeOffset 10 creates a break at 10. The second ad
        // joins that same break through first.adBreak.
        val first = controller.createAd(AdInit(type = "linear", id = "a1", timeOffset = 10, duration = 15), null)
        val second = controller.createAd(AdInit(type = "linear", id = "a2", duration = 5), first.adBreak)
        controller.beginAd(first)
        // The repeated beginAd is expected to add no second adbegin or adbreakbegin.
        controller.beginAd(first)
        // Progress 0.6 passes both 0.25 and 0.5, giving firstquartile then midpoint. The later 0.3
        // is expected to emit nothing.
        controller.updateAdProgress(first, 0.6)
        controller.updateAdProgress(first, 0.3)
        controller.endAd(first)
        controller.beginAd(second)
        assertEquals(listOf(true, listOf(second)), listOf(ads.isPlaying, ads.currentAds))
        // Skipping a2, the last ad of the break, is expected to give adskip a2 followed by
        // adbreakend 10.
        ads.skip()
        assertEquals(listOf("addadbreak 10", "addad a1", "addad a2", "adbreakbegin 10", "adbegin a1", "adfirstquartile a1",
            "admidpoint a1", "adend a1", "adbegin a2", "adskip a2", "adbreakend 10"), events)
        assertEquals(15, (first as LinearAd).duration)
        assertEquals(listOf(false, null), listOf(ads.isPlaying, ads.currentAdBreak))
    }

    @Test
    fun wrongAdsAndIntegrationsAreReported() {
        try {
            // A break with no timeOffset is expected to be rejected with IllegalArgumentException.
            controller.createAdBreak(AdBreakInit(maxDuration = 30))
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("Missing timeOffset for ad break", e.message)
        }
        val ad = controller.createAd(AdInit(type = "nonlinear", timeOffset = 5), null)
        try {
            // Progress on an ad that was never begun is expected to throw IllegalStateException.
            controller.updateAdProgress(ad, 0.5)
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("Cannot update ad progress on a non-started ad", e.message)
        }
        // Removing the break is expected to emit removead for its ad before removeadbreak.
        controller.removeAdBreak(ad.adBreak)
        // A registration callback that throws must not escape registerServerSideIntegration; it is
        // expected as an aderror event instead.
        ads.registerServerSideIntegration("broken") { throw IllegalStateException("no server") }
        // The fatal error is expected to reach errorDispatcher, not the event listener.
        controller.fatalError(RuntimeException("stream lost"), ErrorCode.AD_ERROR)
        assertEquals(listOf("addadbreak 5", "addad ", "removead 5", "removeadbreak 5",
            "aderror Failed to register server-side ad integration \"broken\": no server"), events)
        assertEquals(listOf("AD_ERROR: stream lost"), errors)
    }
}
