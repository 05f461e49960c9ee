/*
 * Drives a ProgressiveContentPlayer, built directly with an InterceptingNetwork, a lifecycle
 * dispatcher and a rendering controller, against MP3 URLs on a loopback server. Every event type
 * name is recorded in events. Each test pumps the main looper with runFor until an expected event
 * appears or time runs out, then checks player state and the exact event order. The server logs
 * each request's method, URI and Range header, so the test can confirm the bytes were fetched over
 * the network.
 */
package com.valsafen

import android.os.Looper
import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.contentplayer.ProgressiveContentPlayer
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Behind the licence check: the progressive content player plays an MP3 made here (ten
 * silent MPEG-1 layer III frames) that a loopback server serves; its bytes come through the
 * player's own network. The platform decoder is Robolectric's MediaPlayer stand-in (2 s of media).
 */
@RunWith(RobolectricTestRunner::class)
class ProgressivePlaybackTest {
    private val app = RuntimeEnvironment.getApplication()
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Each frame has a four-byte header copied at offset frame * 417 (0, 417, …, 3753); the rest
     * of the 4170 bytes stays zero.
     */
    private val mp3 = ByteArray(10 * 417).also { bytes ->
        for (frame in 0 until 10) byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0x64).copyInto(bytes, frame * 417)
    }
    /**
     * Port 0 lets the OS pick a free port, which source() reads back from server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/clip.mp3") { ex ->
            requests += "${ex.requestMethod} ${ex.requestURI} ${ex.requestHeaders.getFirst("Range")}"
            ex.responseHeaders.add("Content-Type", "audio/mpeg")
            // Every request gets the whole body with status 200, whatever Range was asked for.
            ex.sendResponseHeaders(200, mp3.size.toLong())
            ex.responseBody.write(mp3)
            ex.close()
        }
        // A length of -1 sends the 404 with no body.
        createContext("/missing.mp3") { ex -> ex.sendResponseHeaders(404, -1); ex.close() }
        start()
    }
    private val events = CopyOnWriteArrayList<String>()
    private val player: ProgressiveContentPlayer

    init {
        AppContextHelper.createInstance(app)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        player = ProgressiveContentPlayer(app, InterceptingNetwork(), ActivityLifeCycleDispatcher(), RenderingTargetController(app, FrameLayout(app)))
        player.addAllEventListener(EventListener<PlayerEvent> { events += it.type.name })
    }

    /**
     * Each test instance starts its own server, so each one is stopped after its test.
     */
    @After
    fun stop() = server.stop(0)

    private fun source(path: String) = SourceDescription.Builder(
        TypedSource.Builder("http://127.0.0.1:${server.address.port}$path").type(SourceType.MP3).build()).build()

    /**
     * Each round advances the main looper by 20 ms and also sleeps 20 ms of real time, so server
     * and network threads can deliver. until is checked before every round; by default the loop
     * runs the full time.
     */
    private fun runFor(ms: Long, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun anMp3FromLoopbackPlaysPausesSeeksAndTakesVolumeAndRate() {
        player.setSource(source("/clip.mp3"), ValsaFenConfig.Builder().build(), null)
        // Waiting for durationchange means metadata has loaded, so duration is already set when it
        // is asserted.
        runFor(5000) { "durationchange" in events }
        assertTrue(requests.isNotEmpty())
        assertEquals(2.0, player.duration, 0.0)
        player.play()
        runFor(5000) { "playing" in events }
        player.setVolume(0.5)
        player.setPlaybackRate(1.5)
        player.pause()
        player.setCurrentTime(1.25)
        // Two seeked events are awaited: the one the load produces before play, and the one from
        // setCurrentTime(1.25).
        runFor(3000) { events.count { it == "seeked" } == 2 }
        assertTrue(player.isPaused)
        assertEquals(1.5, player.playbackRate, 0.0)
        assertEquals(0.5, player.volume, 0.0)
        assertEquals(1.25, player.currentTime, 0.01)
        // readystatechange, timeupdate and progress repeat an unpredictable number of times, so
        // they are filtered out before the exact order is compared.
        assertEquals(listOf("sourcechange", "loadedmetadata", "loadeddata", "canplay", "canplaythrough", "durationchange", "seeked",
            "play", "playing", "volumechange", "pause", "seeking", "seeked"), events.filter { it !in setOf("readystatechange", "timeupdate", "progress") })
        assertTrue("timeupdate" in events)
    }

    @Test
    fun aMissingFileIsAnError() {
        player.setSource(source("/missing.mp3"), ValsaFenConfig.Builder().build(), null)
        // The 404 must surface as an error event within 5 s; the player's error property must also
        // be set.
        runFor(5000) { "error" in events }
        assertTrue(events.toString(), "error" in events)
        assertTrue(player.error != null)
    }
}
