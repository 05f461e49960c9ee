/*
 * Runs a Google DAI source end to end on loopback: a media server serves a DASH manifest and
 * subtitles, a DAI server answers the stream request with that manifest's URL, and a licence
 * server satisfies the view's licence check. An IntegrationPlayer joins the Media3 content player,
 * the view's ads object and the DAI integration. Setting the DAI source makes the integration put
 * the stitched manifest on the content player. The test then pumps the main looper until the
 * content source and a duration event appear, checks cue points, ad breaks and time mapping, and
 * tears down the players before the servers.
 */
package com.valsafen

import android.os.Looper
import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.dai.GoogleDaiIntegrationFactory
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.source.GoogleDaiTypedSource
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.integrations.IntegrationPlayer
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.player.DaiServer
import stubs.player.LicenceServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Google DAI, behind the licence check: the view's DAI integration routes over the Media3 content
 * player; a DAI source's stream request is answered by the stand-in DAI server on loopback with a stream URL and
 * a cue point, the content player loads that stream and the cue point reaches the player's ads as an ad break.
 * Using the integration before it is added to a player is refused.
 */
@RunWith(RobolectricTestRunner::class)
class DaiStreamTest {
    /**
     * A 4 s static DASH manifest whose only adaptation set is English WebVTT subtitles; it holds
     * no audio or video.
     */
    private val mpd = """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT4S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011">
 <Period id="0" start="PT0S"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="en">
  <Representation id="subs-en" bandwidth="256"><BaseURL>subs.vtt</BaseURL></Representation>
 </AdaptationSet></Period>
</MPD>"""

    @Test
    fun aDaiStreamRequestResolvesToTheStitchedStreamWithItsCuePoints() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        // Port 0 lets the OS choose a free port, and the manifest URL below reads the chosen port
        // back from the bound address.
        val media = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Each handler sends the full body length up front, writes the body, then closes the
            // exchange.
            fun serve(path: String, body: String) = createContext(path) { ex ->
                val bytes = body.toByteArray(); ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.write(bytes); ex.close()
            }
            serve("/stitched/manifest.mpd", mpd)
            serve("/stitched/subs.vtt", "WEBVTT\n\n00:00.500 --> 00:01.500\nHello\n")
            start()
        }
        val manifest = "http://127.0.0.1:${media.address.port}/stitched/manifest.mpd"
        val dai = DaiServer().apply { addStream("/ondemand/cms-1/video-1", manifest, 1.0, 2.0) }
        val licence = LicenceServer()
        val config = ValsaFenConfig.Builder().licenseUrl(licence.url()).build()
        val view = ValsaFenView(app, null, config)
        val integration = GoogleDaiIntegrationFactory.createGoogleDaiIntegration(view)
        // Before the integration is added to a player, time mapping must throw.
        assertThrows(RuntimeException::class.java) { integration.streamTimeForContentTime(1.0) }

        val content = Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), config,
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        // Copy-on-write lists: iteration works on a snapshot, so the polling checks never see a
        // list changing under them while listeners append.
        val events = CopyOnWriteArrayList<String>()
        content.addAllEventListener(EventListener<PlayerEvent> { events += it.type.name })
        val breaks = CopyOnWriteArrayList<Int>()
        // The IntegrationPlayer below is given the view's ads object, so ad breaks the integration
        // adds are announced here; each records its offset, in whole seconds given the 1000 ms cue
        // point.
        view.player.ads.addEventListener(AdsEventTypes.ADD_AD_BREAK, EventListener { breaks += it.adBreak!!.timeOffset })
        val player = IntegrationPlayer(content, ActivityLifeCycleDispatcher(), view.player.ads as AdsImpl, ContentPlayerRegistry())
        player.addIntegration(integration)
        player.setSource(SourceDescription.Builder(GoogleDaiTypedSource(GoogleDaiVodConfiguration("cms-1", "video-1"), SourceType.DASH)).build(), config, null)
        // Polls for up to 10 s of wall time; each round advances the Robolectric main looper by 20
        // ms, then sleeps 10 ms so background threads such as the HTTP servers get to run.
        fun runUntil(until: () -> Boolean) {
            val end = System.currentTimeMillis() + 10000
            while (System.currentTimeMillis() < end && !until()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10)
            }
        }
        // Resolution is asynchronous: the content player only gets the stitched manifest URL after
        // the DAI server has answered the stream request.
        runUntil { content.source != null }
        assertEquals(manifest, content.source!!.sources[0].src)
        player.play()
        runUntil { "durationchange" in events }
        assertTrue(events.toString(), "durationchange" in events)
        // One cue point at 1000 ms and one ad break at offset 1; stream time 3.0 mapping to
        // content time 2.0 is consistent with one second of ad taken out before it.
        assertEquals(listOf(1000L), integration.cuePoints.map { it.startTimeMs })
        assertEquals(listOf(1), breaks)
        assertEquals(2.0, integration.contentTimeForStreamTime(3.0), 0.001)
        // Players and view are torn down first, then the servers they talked to.
        player.destroy(null)
        view.onDestroy()
        listOf(licence::stop, dai::stop).forEach { it() }
        media.stop(0)
    }
}
