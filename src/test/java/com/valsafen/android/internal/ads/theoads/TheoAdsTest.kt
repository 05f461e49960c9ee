package com.valsafen.android.internal.ads.theoads

import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.theoads.TheoAdDescription
import com.valsafen.android.api.ads.theoads.TheoAdsIntegrationFactory
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdErrorEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.runFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.player.LicenceServer
import stubs.player.SseServer
import java.net.InetSocketAddress
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Server-side ads driven by server-sent events: the integration a ValsaFenView's player gets (whose
 * licence the stand-in refuses, theoads feature too) plays, behind the check on a Media3 content player, a DASH
 * source whose ad description names the signalling server stand-in; a refusal resets the player's integrations
 * (their ads stop), so the test wires the integration beside them; an ad break it signals is scheduled on the content's
 * timeline, its ad (a DASH presentation) plays on the ad player and the break's events reach the player's ads listeners. A
 * malformed signal is an ad error.
 */
@RunWith(RobolectricTestRunner::class)
class TheoAdsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val media = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        fun serve(path: String, body: ByteArray) = createContext(path) { ex ->
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        // A live presentation that began 30 s ago (its segments are empty WebVTT files), so the player has a program date time.
        serve("/show/manifest.mpd", """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="dynamic" availabilityStartTime="${Instant.now().minusSeconds(30)}" minimumUpdatePeriod="PT60S" timeShiftBufferDepth="PT20S" minBufferTime="PT1S" suggestedPresentationDelay="PT4S" profiles="urn:mpeg:dash:profile:isoff-live:2011">
 <Period id="0" start="PT0S"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="en">
  <SegmentTemplate media="seg-${"$"}Number${"$"}.vtt" startNumber="0" duration="2" timescale="1"/><Representation id="subs-en" bandwidth="256"/>
 </AdaptationSet></Period>
</MPD>""".toByteArray())
        for (n in 0..40) serve("/show/seg-$n.vtt", "WEBVTT\n\n".toByteArray())
        // The ad: a 2 s presentation (one WebVTT representation) that the ad player's Media3 plays to its end.
        serve("/ad/manifest.mpd", """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT2S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011">
 <Period id="0" start="PT0S"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="en">
  <Representation id="ad-en" bandwidth="256"><BaseURL>ad.vtt</BaseURL></Representation>
 </AdaptationSet></Period>
</MPD>""".toByteArray())
        serve("/ad/ad.vtt", "WEBVTT\n\n00:00.500 --> 00:01.500\nAd\n".toByteArray())
        start()
    }
    private val sse = SseServer()
    private val licence = LicenceServer()
    private val config = ValsaFenConfig.Builder().licenseUrl(licence.url()).build()
    private val view: ValsaFenView
    private val integration: RoutableIntegration
    private val adEvents = CopyOnWriteArrayList<String>()
    private val licenceErrors = CopyOnWriteArrayList<ErrorCode>()

    init {
        AppContextHelper.createInstance(app)
        view = ValsaFenView(app, null, config)
        integration = TheoAdsIntegrationFactory.createTheoAdsIntegration(view) as RoutableIntegration
        (view.player.ads as AdsImpl).addIntegration(integration as AdsIntegration)
        integration.setup()
        (view.player.ads as AdsImpl).addAllEventListener(EventListener { adEvents += if (it is AdErrorEvent) "aderror ${it.error}" else it.type.name })
        view.player.addEventListener(PlayerEventTypes.ERROR, EventListener { licenceErrors += it.errorObject.code })
        runFor(8000) { ErrorCode.LICENSE_ERROR in licenceErrors }
        // Behind the refused licence: the integration routes a Media3 content player of its own.
        integration.setBackingPlayer(Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), config,
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider))
        integration.contentPlayer.setSource(SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${media.address.port}/show/manifest.mpd").type(SourceType.DASH).build())
            .ads(TheoAdDescription(sseEndpoint = sse.url())).build(), config, null)
        integration.contentPlayer.play()
        runFor(10000) { sse.awaitClient(0) }
    }

    @After
    fun stop() {
        integration.destroy(true, null)
        view.onDestroy()
        listOf(licence::stop, sse::stop).forEach { it() }
        media.stop(0)
    }

    @Test
    fun aSignalledAdBreakIsScheduledAndPlayedWithItsEvents() {
        sse.send("adbreak", "break-1", """{"id":"break-1","startDate":"${Instant.now().minusSeconds(10)}","type":"adbreak","podDuration":30.0,""" +
            """"assetURI":"http://127.0.0.1:${media.address.port}/ad/manifest.mpd","layout":"SINGLE"}""")
        runFor(30000) { "adbreakend" in adEvents }
        assertTrue(licenceErrors.toString(), ErrorCode.LICENSE_ERROR in licenceErrors)
        val expected = listOf("addadbreak", "addad", "adloaded", "adbreakbegin", "adbegin", "adend", "adbreakend")
        assertEquals(adEvents.toString(), expected, adEvents.filter { it in expected })
    }

    @Test
    fun aMalformedSignalIsAnAdError() {
        sse.send("adbreak", "break-2", "{not json")
        runFor(5000) { adEvents.any { it.startsWith("aderror") } }
        assertTrue(adEvents.toString(), adEvents.any { it.startsWith("aderror") })
        assertTrue(adEvents.toString(), "addadbreak" !in adEvents)
    }
}
