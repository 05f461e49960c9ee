/*
 * Plays a live DASH source on a Media3 content player that is attached to a server-side ads
 * integration. While it plays, a local SSE server signals one ad break and then a malformed one,
 * and the ads, player and server events are printed. A loopback HTTP server serves the live
 * manifest and the ad manifest, and answers every other path with an empty WebVTT body. The view
 * is configured with the licence server's URL, and the integration is given its own backing
 * content player rather than the view's. All asynchronous progress happens inside runUntil, which
 * steps Robolectric's main looper.
 */
package examples

import android.os.Looper
import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.theoads.TheoAdDescription
import com.valsafen.android.api.ads.theoads.TheoAdsIntegrationFactory
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdErrorEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.player.LicenceServer
import stubs.player.SseServer
import java.net.InetSocketAddress
import java.time.Duration
import java.time.Instant

/**
 * Server-side ads driven by server-sent events, on a view's player (licence refused), behind the check
 * on a Media3 content player: a live DASH source made here whose ad description names the signalling server
 * stand-in; the server signals an ad break (a DASH presentation on loopback), then a malformed one.
 */
object VideoPlayerTheoAds {
    /**
     * Steps the main looper 20 ms at a time and sleeps 10 ms of wall time between steps. It stops
     * when the condition holds or when ms of wall time have passed. With a condition of false it
     * simply runs for the full time, and the sleep gives background HTTP and SSE threads time to
     * post their work.
     */
    private fun runUntil(ms: Long, until: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10)
        }
    }

    @JvmStatic
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Set up once, before the view and players below are created.
        com.valsafen.android.core.jsenv.AppContextHelper.createInstance(app)
        // The ad: a 2 s presentation (one WebVTT representation) that the ad player's Media3 plays to its end.
        val adMpd = """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT2S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011"><Period id="0"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="en"><Representation id="ad-en" bandwidth="256"><BaseURL>ad.vtt</BaseURL></Representation></AdaptationSet></Period></MPD>"""
        // A live presentation that began 30 s ago (empty WebVTT segments), so the player has a program date time.
        val mpd = """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="dynamic" availabilityStartTime="${Instant.now().minusSeconds(30)}" minimumUpdatePeriod="PT60S" timeShiftBufferDepth="PT20S" minBufferTime="PT1S" suggestedPresentationDelay="PT4S" profiles="urn:mpeg:dash:profile:isoff-live:2011"><Period id="0" start="PT0S"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="en"><SegmentTemplate media="seg-${"$"}Number${"$"}.vtt" startNumber="0" duration="2" timescale="1"/><Representation id="subs-en" bandwidth="256"/></AdaptationSet></Period></MPD>"""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Routes by path: the exact ad manifest path gets the ad MPD, any other .mpd gets the live
        // MPD, and everything else (live segments, ad.vtt) gets an empty WebVTT document.
        server.createContext("/") { ex ->
            val body = when {
                ex.requestURI.path == "/ad/manifest.mpd" -> adMpd.toByteArray()
                ex.requestURI.path.endsWith(".mpd") -> mpd.toByteArray()
                else -> "WEBVTT\n\n".toByteArray()
            }
            // Segment requests are left out of the log because a live stream keeps fetching them;
            // manifest and ad requests are printed.
            if (!ex.requestURI.path.contains("seg-")) println("media server: ${ex.requestMethod} ${ex.requestURI}")
            // The Content-Length is the exact byte count of the body, and close() ends the
            // exchange.
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        server.start()
        // Port 0 above lets the system pick a free port; the real port is read back here and used
        // in every URL.
        val base = "http://127.0.0.1:${server.address.port}"
        val licence = LicenceServer()
        val sse = SseServer()
        val config = ValsaFenConfig.Builder().licenseUrl(licence.url()).build()
        val view = ValsaFenView(app, null, config)
        view.player.addEventListener(PlayerEventTypes.ERROR, EventListener { println("view's player error: ${it.errorObject.code} ${it.errorObject.message}") })
        // The integration is built for this view and then registered with the view player's ads
        // and set up by hand in the following steps.
        val integration = TheoAdsIntegrationFactory.createTheoAdsIntegration(view)
        // Beside the player's integrations: a refusal (the player's licence, the theoads feature) resets them, so their ads stop.
        (view.player.ads as AdsImpl).addIntegration(integration as com.valsafen.android.internal.ads.AdsIntegration)
        (integration as RoutableIntegration).setup()
        (view.player.ads as AdsImpl).addAllEventListener(EventListener { e ->
            println("server-side ads, ads event ${e.type.name}" + if (e is AdErrorEvent) ": ${e.error}" else "")
        })
        // Runs the looper for the full 3 s so the work queued by the view and the integration's
        // setup is processed before a content player is attached.
        runUntil(3000) { false }
        val routable = integration as RoutableIntegration
        // The integration gets its own Media3 content player, built with the same config and a new
        // network and rendering target.
        routable.setBackingPlayer(Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), config,
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider))
        // The ad description carries the SSE server's URL; this source is what the integration
        // connects with, and that connection is awaited below.
        routable.contentPlayer.setSource(SourceDescription.Builder(TypedSource.Builder("$base/show/manifest.mpd").type(SourceType.DASH).build())
            .ads(TheoAdDescription(sseEndpoint = sse.url())).build(), config, null)
        routable.contentPlayer.play()
        // Polls awaitClient(0) between looper steps for up to 10 s; the message below prints
        // whether or not a client connected.
        runUntil(10000) { sse.awaitClient(0) }
        println("signalling server: a client connected")
        // A start date 10 s in the past falls inside the live window: the stream began 30 s ago
        // and keeps a 20 s time-shift buffer. The asset URI points at the 2 s ad manifest on the
        // loopback server.
        sse.send("adbreak", "break-1", """{"id":"break-1","startDate":"${Instant.now().minusSeconds(10)}","type":"adbreak","podDuration":30.0,"assetURI":"$base/ad/manifest.mpd","layout":"SINGLE"}""")
        // Runs 10 s so the break can start and its 2 s ad can play through.
        runUntil(10000) { false }
        // A body that is not JSON, sent so the integration's handling of an unreadable signal is
        // printed.
        sse.send("adbreak", "break-2", "{not json")
        runUntil(2000) { false }
        // Teardown order: the integration, then the view, then the licence and SSE servers, then
        // the media server.
        routable.destroy(true, null)
        view.onDestroy()
        listOf(licence::stop, sse::stop).forEach { it() }
        server.stop(0)
    }
}
