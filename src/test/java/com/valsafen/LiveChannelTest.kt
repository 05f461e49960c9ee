/*
 * Exercises the live-channel path against one loopback HTTP server that answers publication,
 * manifest and time requests by path and records each path in asked. Requests go through
 * toLoopback, which rewrites any non-loopback host to this server, so code aimed at the live
 * service's fixed address lands here. The first two tests call PublicationService directly and
 * check both results and the requests made. The last two set channel sources on players and step
 * the main looper until publication, playback or error events appear.
 */
package com.valsafen

import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.InterceptableHTTPRequest
import com.valsafen.android.internal.customization.HttpErrorException
import com.valsafen.android.internal.customization.PublicationLockedException
import com.valsafen.android.internal.expiry.PublicationService
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.theolive.mapToDistribution
import kotlinx.coroutines.runBlocking
import android.os.Looper
import android.widget.FrameLayout
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.theolive.TheoLiveSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.contentplayer.InternalPlayer
import com.valsafen.android.internal.contentplayer.TheoLiveIntegrationImpl
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.integrations.IntegrationPlayer
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.rendering.RenderingTargetController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.net.InetSocketAddress
import java.net.URL

/** The live channel: a channel's publication is read from the live service (here on loopback), cached, and checked. */
@RunWith(RobolectricTestRunner::class)
class LiveChannelTest {
    private val asked = mutableListOf<String>()
    private var hespUrl = "" // ch3's endpoint: HespPlaybackTest's stream, with one AAC audio track
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            asked += ex.requestURI.path
            val base = "http://127.0.0.1:${address.port}"
            // The ch3 body reads hespUrl when the request arrives, so a test can set it just
            // before playing; unknown paths give null here.
            val body = when (ex.requestURI.path) {
                "/v2/publications/ch1" -> """{"id":"ch1","name":"Match","deleted":false,"maxMobileBitrate":800000,
                    "endpoints":[{"src":"$base/live/ch1.hesp","hlsSrc":"$base/live/ch1.m3u8","type":"theo.live","weight":1}]}"""
                "/v2/publications/ch3" -> """{"id":"ch3","name":"Radio","endpoints":[{"src":"$hespUrl","type":"theo.live","weight":1}]}"""
                "/v2/publications/ch2" -> """{"id":"ch2","name":"Closed","mode":"LOCKED","endpoints":[]}"""
                "/live/ch1.hesp" -> """{"availabilityDuration":{"value":10},"creationDate":"2026-01-01T00:00:00.000000000Z","fallbackPollRate":1,
                    "manifestVersion":"1","streamType":"live","activePresentation":"p","timeSource":{"scheme":"plain","url":"$base/time"},
                    "presentations":[{"id":"p","timeBounds":{},"audio":[],"video":[],"currentTime":{"value":100}}]}"""
                "/time" -> "100.0"
                else -> null
            }
            // A length of -1 tells HttpServer there is no body, so each 404 is sent empty.
            ex.sendResponseHeaders(if (body != null) 200 else 404, body?.length?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it.toByteArray()) }
            ex.close()
        }
        start()
    }
    // The live service's address is fixed in the code: the app's interceptor sends its requests to the loopback server.
    private val toLoopback = object : HTTPInterceptor {
        override suspend fun onRequest(request: InterceptableHTTPRequest) {
            // Only the host and port change and the path is kept, so the when block above still
            // sees the service's own paths such as /v2/publications/ch1.
            if (request.url.host != "127.0.0.1") request.url = URL("http://127.0.0.1:${server.address.port}${request.url.path}")
        }
    }
    /**
     * Every request this service makes passes the interceptor first.
     */
    private val service = PublicationService(InterceptingNetwork().apply { addHTTPInterceptor(toLoopback) })

    @After
    fun stop() = server.stop(0)

    @Test
    fun publicationIsLoadedOnceAndMappedToItsDistribution() = runBlocking {
        val publication = service.getPublication("ch1")
        // The second call must be served from the cache: asked below lists the publication path
        // only once.
        service.getPublication("ch1")
        val distribution = publication.mapToDistribution()
        // Name and port are compared together because the endpoint's URL must carry this server's
        // port, which is known only at run time.
        assertEquals("Match ${server.address.port}", "${distribution.name} ${URL(distribution.url).port}")
        assertEquals(true, distribution.url!!.endsWith("/live/ch1.hesp"))
        assertEquals(800000, distribution.maxMobileBitrate)
        // This check fetches the endpoint's manifest, which is why /live/ch1.hesp is the second
        // path asked.
        assertEquals(true, service.isEndpointLive(publication.endpoints[0]))
        assertEquals(listOf("/v2/publications/ch1", "/live/ch1.hesp"), asked)
    }

    @Test
    fun lockedOrMissingChannelsAreRefused() = runBlocking {
        try {
            // ch2 is returned with mode LOCKED and must be refused with
            // PublicationLockedException.
            service.getPublication("ch2")
            fail()
        } catch (e: PublicationLockedException) {
        }
        try {
            // No route matches nope, so its 404 must surface as HttpErrorException rather than a
            // publication.
            service.getPublication("nope")
            fail()
        } catch (e: HttpErrorException) {
        }
        // Each failed lookup makes exactly one request.
        assertEquals(listOf("/v2/publications/ch2", "/v2/publications/nope"), asked)
    }

    /**
     * A channel source set on a player runs its live integration: the view's player (its default licence accepts a
     * channel id) reports an unknown channel; the integration has a Media3 content player load the channel's HESP endpoint.
     */
    @Test
    fun aChannelSourcePlaysItsEndpointAndAnUnknownChannelIsAnError() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        val config = ValsaFenConfig.Builder().build()
        val view = ValsaFenView(app, null, config)
        view.player.network.addHTTPInterceptor(toLoopback)
        val errors = CopyOnWriteArrayList<ErrorCode>()
        view.player.addEventListener(PlayerEventTypes.ERROR, EventListener { errors += it.errorObject.code })
        // Same stepping as runFor, with a fixed 10 s real-time limit.
        fun runUntil(until: () -> Boolean) {
            val end = System.currentTimeMillis() + 10000
            while (System.currentTimeMillis() < end && !until()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10)
            }
        }
        // The nope channel gets a 404, which the player must report as the channel-not-found error
        // code.
        view.player.source = SourceDescription.Builder(TheoLiveSource("nope")).build()
        runUntil { ErrorCode.THEO_LIVE_CHANNEL_NOT_FOUND in errors }
        assertEquals(errors.toString(), true, ErrorCode.THEO_LIVE_CHANNEL_NOT_FOUND in errors)

        val content = Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), config,
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        val events = CopyOnWriteArrayList<String>()
        content.addAllEventListener(EventListener<PlayerEvent> { events += it.type.name })
        // Built on the view's player and network, so the integration's requests also pass
        // toLoopback.
        val live = TheoLiveIntegrationImpl(view.player as InternalPlayer, view.player.network as InterceptingNetwork, ActivityLifeCycleDispatcher())
        live.events.addAllEventListener(EventListener { events += it.type.name })
        val player = IntegrationPlayer(content, ActivityLifeCycleDispatcher(), AdsImpl(), ContentPlayerRegistry())
        player.addIntegration(live)
        // A channel source makes the integration look up ch1 and hand the content player the
        // endpoint's HESP source, checked below.
        player.setSource(SourceDescription.Builder(TheoLiveSource("ch1")).build(), config, null)
        runUntil { content.source != null }
        assertEquals(SourceType.HESP to "http://127.0.0.1:${server.address.port}/live/ch1.hesp", content.source!!.sources[0].let { it.type to it.src })
        player.play()
        // The manifest made here has no media tracks: its period fails to load, an error the integration recovers from by falling back.
        runUntil { "intenttofallback" in events }
        assertEquals(listOf("publicationloadstart", "publicationloaded", "loadedmetadata", "error", "intenttofallback"),
            events.filter { it.startsWith("publication") || it in setOf("loadedmetadata", "error", "intenttofallback") }.distinct())
        player.destroy(null)
        view.onDestroy()
    }

    /**
     * A channel whose HESP stream has an audio track plays it on a ValsaFenView's player: the CMCD reporter hears the
     * audio track's active quality change too, with no exception on any thread.
     */
    @Test
    fun aChannelWithAnAudioTrackPlaysItsAudio() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        HespPlaybackTest.addAacDecoder()
        val hesp = HespPlaybackTest.serve()
        // Set before the source, so the ch3 publication returns this endpoint.
        hespUrl = "http://127.0.0.1:${hesp.address.port}/hesp/manifest.json"
        val thrown = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions thrown on any thread during playback; finally restores the previous
        // handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        val view = ValsaFenView(app, null, ValsaFenConfig.Builder().build())
        try {
            view.player.network.addHTTPInterceptor(toLoopback)
            view.player.source = SourceDescription.Builder(TheoLiveSource("ch3")).build()
            view.player.play()
            runFor(10000) { view.player.currentTime > 100.2 } // the stream starts at 100 s
            // Both checks go in one list, so a failure shows which of them is false.
            assertEquals(listOf(true, true), listOf(view.player.currentTime > 100.2, view.player.audioTracks.firstOrNull()?.activeQuality != null))
        } finally {
            view.onDestroy()
            hesp.stop(0)
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Checked after cleanup, so exceptions raised while destroying the view count too.
        assertEquals(listOf<Throwable>(), thrown)
    }
}
