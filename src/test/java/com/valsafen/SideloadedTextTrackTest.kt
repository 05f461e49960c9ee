/*
 * Checks side-loaded text tracks on a ProgressiveContentPlayer. load() sets an MP3 source with one
 * default English text track, both served by a loopback server with fixed bodies, and waits until
 * the player has a text track and a duration. Tests then play or seek, and follow enter and exit
 * events or the active cues of the resulting TextTrackImpl. The duration comes from the
 * ShadowMediaPlayer provider: 2000 ms, or 6000 ms in the paused-seek test.
 */
package com.valsafen

import android.os.Looper
import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.contentplayer.ProgressiveContentPlayer
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.rendering.RenderingTargetController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** A side-loaded WebVTT track (made here, on loopback) becomes a text track whose cues enter and leave in time. */
@RunWith(RobolectricTestRunner::class)
class SideloadedTextTrackTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * clip.mp3 is one 417-byte buffer with a four-byte prefix and zeros after it. en.vtt has two
     * back-to-back cues (0–0.6 and 0.6–1.2 s), three.vtt has gaps between its cues, and en.srt is
     * SubRip rather than WebVTT.
     */
    private val files = mapOf(
        "/clip.mp3" to ByteArray(417).also { byteArrayOf(-1, -5, -112, 100).copyInto(it) },
        "/en.vtt" to "WEBVTT\n\n00:00.000 --> 00:00.600\nHello\n\n00:00.600 --> 00:01.200\n<b>World</b>\n".toByteArray(),
        "/three.vtt" to "WEBVTT\n\n00:01.000 --> 00:02.000\nOne\n\n00:03.000 --> 00:04.000\nThree\n\n00:04.500 --> 00:05.500\nFour and a half\n".toByteArray(),
        "/en.srt" to "1\n00:00:00,000 --> 00:00:01,000\nHello\n".toByteArray(),
    )
    /**
     * Each path gets its own context that answers 200 with its fixed body, whatever the method.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        files.forEach { (path, bytes) ->
            createContext(path) { ex -> ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.write(bytes); ex.close() }
        }
        start()
    }
    private val player: ProgressiveContentPlayer

    init {
        AppContextHelper.createInstance(app)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        player = ProgressiveContentPlayer(app, InterceptingNetwork(), ActivityLifeCycleDispatcher(), RenderingTargetController(app, FrameLayout(app)))
    }

    @After
    fun stop() = server.stop(0)

    private fun load(track: String) {
        val base = "http://127.0.0.1:${server.address.port}"
        player.setSource(SourceDescription.Builder(TypedSource.Builder("$base/clip.mp3").type(SourceType.MP3).build())
            .textTracks(TextTrackDescription("$base$track", isDefault = true, srclang = "en", label = "English")).build(),
            ValsaFenConfig.Builder().build(), null)
        // Both conditions are awaited, for up to 3 s, because the track and the media duration
        // arrive separately.
        runFor(3000) { player.textTracks.length() > 0 && player.duration > 0 }
    }

    private fun runFor(ms: Long, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun webVttCuesEnterAndLeaveAsThePlayerPlays() {
        load("/en.vtt")
        val track = player.textTracks.toList().single() as TextTrackImpl
        assertEquals(listOf("English", "en", TextTrackMode.SHOWING), listOf(track.label, track.language, track.mode))
        // Each cue's content is JSON whose "content" string holds the text wrapped in a
        // left-to-right paragraph; inline markup such as <b> is kept.
        assertEquals(listOf("<p dir=\"ltr\">Hello</p>\n", "<p dir=\"ltr\"><b>World</b></p>\n"), track.cues.toList().map { it.content!!.getString("content") })
        // the load's seek to 0 may already have entered cue 1
        val entered = CopyOnWriteArrayList(track.activeCues.asList().map { it.id })
        // Exits are logged with a leading "-", so one list shows enters and exits in order.
        track.addEventListener(TextTrackEventTypes.ENTERCUE, EventListener { entered += it.cue.id })
        track.addEventListener(TextTrackEventTypes.EXITCUE, EventListener { entered += "-" + it.cue.id })
        player.play()
        // Waiting for "-2" means playback got past 1.2 s, the end of cue 2.
        runFor(3000) { "-2" in entered }
        // a cue that starts is entered before the one that ends is left
        assertEquals(listOf("1", "2", "-1", "-2"), entered)
    }

    @Test
    fun theCuesStayAfterASeek() {
        load("/en.vtt")
        val track = player.textTracks.toList().single() as TextTrackImpl
        val entered = CopyOnWriteArrayList<String>()
        track.addEventListener(TextTrackEventTypes.ENTERCUE, EventListener { entered += it.cue.id })
        // 0.7 lies inside cue 2 (0.6–1.2) and past cue 1, so only cue 2 is expected to be entered.
        player.currentTime = 0.7
        player.play()
        runFor(3000) { "2" in entered }
        assertEquals(listOf("2"), entered)
        // The seek must not drop or duplicate cues; both parsed cues remain.
        assertEquals(2, track.cues.toList().size)
    }

    @Test
    fun aSeekWhilePausedActivatesTheNewPositionsCues() {
        // 6000 ms makes the media long enough for a seek to 4.9.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(6000, 0) }
        load("/three.vtt")
        val track = player.textTracks.toList().single() as TextTrackImpl
        // 4.9 lies only in the third cue (4.5–5.5), so the active cue's id must be "3". The player
        // is never told to play.
        player.currentTime = 4.9
        runFor(1000) { track.activeCues.length() > 0 }
        assertEquals(true, player.isPaused)
        assertEquals(listOf("3"), track.activeCues.asList().map { it.id })
    }

    @Test
    fun aFileThatIsNoWebVttGivesNoTrack() {
        load("/en.srt")
        // Extra looper time gives a late track a chance to appear before asserting there is none.
        runFor(500)
        assertEquals(0, player.textTracks.length())
    }
}
