/*
 * Runs the IMA integration end to end under Robolectric, with a loopback HTTP server serving VAST
 * documents and a short MP3. The shared setup builds a view whose licence is refused and waits for
 * that licence error. It then routes the integration onto its own ProgressiveContentPlayer.
 * playWithAd sets pre-rolls on the integration's content player and steps the main looper until
 * the expected count of playing events arrives. Two tests build their own views instead, and one
 * swaps in a backing player whose duration it controls.
 */
package com.valsafen

import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.ima.GoogleImaIntegrationFactory
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdErrorEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.addescription.GoogleImaAdDescription
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.contentplayer.ProgressiveContentPlayer
import com.valsafen.android.internal.event.DurationChangeEvent2
import com.valsafen.android.internal.event.TimeUpdateEvent2
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.player.LicenceServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Google IMA integration: added to a ValsaFenView's player (whose licence the stand-in licence server
 * refuses), it plays, behind the check on a progressive content player of its own, an IMA pre-roll whose VAST a
 * loopback server serves: the IMA stand-in loads it, the ad's MP3 plays in the ad container and the ad break's
 * events reach the player's ads listeners; then the content plays. A VAST without an ad is an ad error, and the
 * content plays at once. A player whose licence is refused fetches and plays no ad of its source. On a player whose licence check accepts the content (the default licence, a local file), a
 * source the check refuses stops the pre-roll that plays. A mid-roll at a share of a duration not yet known is requested
 * once the duration is known and playback reaches it.
 */
@RunWith(RobolectricTestRunner::class)
class ImaIntegrationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * 4170 bytes: ten 417-byte frames, each opening with the same four header bytes and otherwise
     * zero, served both as the ad's media and as the content.
     */
    private val mp3 = ByteArray(10 * 417).also { bytes ->
        for (frame in 0 until 10) byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0x64).copyInto(bytes, frame * 417)
    }
    /**
     * Port 0 lets the system pick a free port. Inside apply the server is already bound, so the
     * VAST below reads that port through address and its MediaFile URL points back at this same
     * server.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        fun serve(path: String, type: String, body: ByteArray) = createContext(path) { ex ->
            ex.responseHeaders.add("Content-Type", type)
            // Content-Length is the exact body size, and closing the exchange ends the response
            // for the client.
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        // One inline linear ad with a 5 s skip offset, a 1 s duration and a single audio/mpeg
        // media file.
        serve("/vast.xml", "application/xml", """<VAST version="3.0"><Ad id="loop-1"><InLine><AdSystem>loopback</AdSystem>
            <Creatives><Creative id="cr-1"><Linear skipoffset="00:00:05"><Duration>00:00:01</Duration><MediaFiles>
            <MediaFile type="audio/mpeg">http://127.0.0.1:${address.port}/ad.mp3</MediaFile></MediaFiles></Linear></Creative></Creatives>
            </InLine></Ad></VAST>""".toByteArray())
        // A VAST with no Ad element: the request succeeds but carries no ad, which the last test
        // expects to surface as an ad error.
        serve("/empty.xml", "application/xml", "<VAST version=\"3.0\"/>".toByteArray())
        serve("/ad.mp3", "audio/mpeg", mp3)
        serve("/show.mp3", "audio/mpeg", mp3)
        start()
    }
    private val licence = LicenceServer()
    private val view: ValsaFenView
    private val content: ProgressiveContentPlayer
    /**
     * Listeners append from player callbacks while the test reads between looper steps, so these
     * lists are copy-on-write.
     */
    private val adEvents = CopyOnWriteArrayList<String>()
    private val contentEvents = CopyOnWriteArrayList<String>()
    private val ima: RoutableIntegration
    private val licenceErrors = CopyOnWriteArrayList<ErrorCode>()

    init {
        AppContextHelper.createInstance(app)
        // Every media the shadow MediaPlayer prepares reports a 1000 ms duration and no
        // preparation delay, in line with the VAST's 1 s ad.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        view = ValsaFenView(app, null, ValsaFenConfig.Builder().licenseUrl(licence.url()).build())
        val integration = GoogleImaIntegrationFactory.createGoogleImaIntegration(view)
        view.player.addIntegration(integration)
        (view.player.ads as AdsImpl).addAllEventListener(EventListener { adEvents += if (it is AdErrorEvent) "aderror ${it.error}" else it.type.name })
        view.player.addEventListener(PlayerEventTypes.ERROR, EventListener { licenceErrors += it.errorObject.code })
        // Waits up to 8 s of real time for the refusal, so every test starts from a player whose
        // licence is already refused.
        runFor(8000) { ErrorCode.LICENSE_ERROR in licenceErrors }
        // Behind the refused licence: the integration plays on a content player of its own.
        content = ProgressiveContentPlayer(app, InterceptingNetwork(), ActivityLifeCycleDispatcher(), RenderingTargetController(app, FrameLayout(app)))
        ima = integration as RoutableIntegration
        // From here on the integration drives this content player, whose PLAYING events are the
        // contentEvents the tests count.
        ima.setBackingPlayer(content)
        content.addEventListener(PlayerEventTypes.PLAYING, EventListener { contentEvents += it.type.name })
    }

    @After
    fun stop() {
        view.onDestroy()
        licence.stop()
        server.stop(0)
    }

    /** Plays the content with a pre-roll from [vast] (and [more]) until it plays [playings] times (the ad's playing is mirrored on it). */
    private fun playWithAd(vast: String, playings: Int, vararg more: String) {
        // Each extra path in more becomes another pre-roll at start, queued after the first:
        // ("/empty.xml", "/vast.xml") gives two ad descriptions in that order.
        val base = "http://127.0.0.1:${server.address.port}"
        ima.contentPlayer.setSource(SourceDescription.Builder(TypedSource.Builder("$base/show.mp3").build())
            .ads(*(listOf(vast) + more).map { GoogleImaAdDescription("$base$it", "start") }.toTypedArray()).build(), ValsaFenConfig.Builder().build(), null)
        ima.contentPlayer.play()
        // Stops once exactly playings playing events were seen, or after 15 s; the callers then
        // assert on what was collected.
        runFor(15000) { contentEvents.size == playings }
    }

    @Test
    fun anImaPreRollsEventsReachThePlayersAdsThenTheContentPlays() {
        // Two playings are awaited: one mirrored from the ad and one from the content once the
        // break ends.
        playWithAd("/vast.xml", 2)
        assertTrue(licenceErrors.toString(), ErrorCode.LICENSE_ERROR in licenceErrors)
        val expected = listOf("adbreakchange", "adloaded", "adbreakbegin", "adbegin", "adend", "adbreakend")
        // Filtering to the player-level ad events checks their order; the IMA event names below
        // are checked only for presence.
        assertEquals(adEvents.toString(), expected, adEvents.filter { it in expected })
        assertTrue(adEvents.toString(), adEvents.containsAll(listOf("CONTENT_PAUSE_REQUESTED", "STARTED", "COMPLETED", "ALL_ADS_COMPLETED")))
        assertEquals(listOf("playing", "playing"), contentEvents)
    }

    @Test
    fun aPlayerWhoseLicenceIsRefusedPlaysNoAd() {
        val slow = LicenceServer(2000)
        val refused = ValsaFenView(app, null, ValsaFenConfig.Builder().licenseUrl(slow.url()).build())
        refused.player.addIntegration(GoogleImaIntegrationFactory.createGoogleImaIntegration(refused))
        val events = CopyOnWriteArrayList<String>()
        (refused.player.ads as AdsImpl).addAllEventListener(EventListener { events += it.type.name })
        refused.player.addEventListener(PlayerEventTypes.ERROR, EventListener { events += it.errorObject.code.name })
        val base = "http://127.0.0.1:${server.address.port}"
        refused.player.source = SourceDescription.Builder(TypedSource.Builder("$base/show.mp3").build()).ads(GoogleImaAdDescription("$base/vast.xml", "start")).build()
        refused.player.play()
        // Nothing should push this count past one, so this normally waits the full 8 s. The extra
        // 1.5 s below gives a late ad load or second licence error time to arrive before the
        // assertion.
        runFor(8000) { events.count { it == "LICENSE_ERROR" } > 1 }
        runFor(1500) { false }
        assertTrue(events.toString(), events.count { it == "LICENSE_ERROR" } == 1 && events.none { it in listOf("adloaded", "STARTED", "COMPLETED") })
        refused.onDestroy()
        slow.stop()
    }

    @Test
    fun aRefusedSourceStopsThePlayingAd() {
        val accepted = ValsaFenView(app)
        accepted.player.addIntegration(GoogleImaIntegrationFactory.createGoogleImaIntegration(accepted))
        val events = CopyOnWriteArrayList<String>()
        (accepted.player.ads as AdsImpl).addAllEventListener(EventListener { events += it.type.name })
        val base = "http://127.0.0.1:${server.address.port}"
        // A local file of type MP3 passes the default licence, so the pre-roll is fetched and its
        // ad starts.
        accepted.player.source = SourceDescription.Builder(TypedSource.Builder("file:///sdcard/show.mp3").type(SourceType.MP3).build())
            .ads(GoogleImaAdDescription("$base/vast.xml", "start")).build()
        accepted.player.play()
        runFor(15000) { "STARTED" in events }
        // a loopback source: outside the default licence's domains
        accepted.player.source = SourceDescription.Builder(TypedSource.Builder("$base/show.mp3").build()).build()
        // The ad lasts 1 s by its VAST and 1000 ms by the shadow player, so a 3 s wait would see
        // COMPLETED if the source change had not stopped it.
        runFor(3000) { "COMPLETED" in events }
        assertTrue(events.toString(), "STARTED" in events && "COMPLETED" !in events)
        accepted.onDestroy()
    }

    @Test
    fun aMidRollAtAShareOfAnUnknownDurationIsRequestedOncePlaybackReachesIt() {
        // NaN until the test assigns it, so at setSource the 50% offset cannot yet be turned into
        // a time.
        var duration = Double.NaN
        val backing = object : DefaultContentPlayer() {
            // Reads the captured var on each call, so assigning duration later changes what the
            // integration sees.
            override fun getDuration() = duration
            override fun isPaused() = false
        }
        val requested = CopyOnWriteArrayList<String>()
        // Records each request path and answers 404; only whether and how often the mid-roll VAST
        // is asked for matters here.
        server.createContext("/mid.xml") { ex -> requested += ex.requestURI.path; ex.sendResponseHeaders(404, -1); ex.close() }
        ima.setBackingPlayer(backing)
        val base = "http://127.0.0.1:${server.address.port}"
        ima.contentPlayer.setSource(SourceDescription.Builder(TypedSource.Builder("$base/show.mp3").build())
            .ads(GoogleImaAdDescription("$base/mid.xml", "50%")).build(), ValsaFenConfig.Builder().build(), null)
        // With duration 10.0, 50% falls at 5.0 s. The time update to 6.0 s below passes that
        // point, which must cause exactly one request.
        duration = 10.0
        backing.dispatchEvent(DurationChangeEvent2(PlayerEventTypes.DURATIONCHANGE, Date(), duration))
        backing.dispatchEvent(TimeUpdateEvent2(Date(), 6.0))
        runFor(8000) { requested.isNotEmpty() }
        assertEquals(listOf("/mid.xml"), requested)
    }

    @Test
    fun aPreRollQueuedBehindAFailedRequestStillPlays() {
        // The first pre-roll's VAST has no ad. The second, queued behind it, must still begin, and
        // two playings are awaited again.
        playWithAd("/empty.xml", 2, "/vast.xml")
        assertTrue(adEvents.toString(), "adbegin" in adEvents)
    }

    @Test
    fun aVastWithoutAnAdIsAnAdErrorAndTheContentPlays() {
        playWithAd("/empty.xml", 1)
        // Matched by prefix, so any text after this start of the message does not matter.
        assertTrue(adEvents.toString(), adEvents.any { it.startsWith("aderror The VAST response has no linear ad") })
        assertTrue(adEvents.toString(), "adbegin" !in adEvents)
        // Only the content's playing arrives, as no ad played to be mirrored.
        assertEquals(listOf("playing"), contentEvents)
    }
}
