/*
 * Drives a Media3ContentPlayer directly with manifests from a loopback server and records every
 * event type name it fires. One test plays a DASH manifest with a single text adaptation set and
 * its WebVTT file, shows the text track and waits for the end. Another points at a manifest path
 * that answers 404. The last round-trips Media3 Metadata holding a TimeCodeEntry through a Parcel.
 */
package com.valsafen

import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.cue.TimeCode
import com.valsafen.android.internal.cue.TimeCodeEntry
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Behind the licence check: the Media3 content player (the one SwitchingContentPlayer falls back to)
 * plays a DASH presentation made here, a 4 s period with one WebVTT subtitle representation, from a loopback
 * server; its text track is listed with its language and shown, and the presentation plays to its end. A missing manifest
 * is an error. Metadata holding a decoded time code goes through a parcel.
 */
@RunWith(RobolectricTestRunner::class)
class Media3PlaybackTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Static and 4 s long, with only a text adaptation set; the relative BaseURL resolves against
     * the manifest's URL to /show/subs.vtt.
     */
    private val mpd = """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT4S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011">
 <Period id="0" start="PT0S"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="en">
  <Representation id="subs-en" bandwidth="256"><BaseURL>subs.vtt</BaseURL></Representation>
 </AdaptationSet></Period>
</MPD>"""
    /**
     * Two cues, 0.5 to 1.5 s and 2 to 3 s, both inside the 4 s period.
     */
    private val vtt = "WEBVTT\n\n00:00.500 --> 00:01.500\nHello\n\n00:02.000 --> 00:03.000\nGoodbye\n"
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        fun serve(path: String, type: String, body: String) = createContext(path) { ex ->
            ex.responseHeaders.add("Content-Type", type)
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.write(bytes); ex.close()
        }
        serve("/show/manifest.mpd", "application/dash+xml", mpd)
        serve("/show/subs.vtt", "text/vtt", vtt)
        // A 404 with length -1, so no body is sent.
        createContext("/gone/manifest.mpd") { ex -> ex.sendResponseHeaders(404, -1); ex.close() }
        start()
    }
    private val events = CopyOnWriteArrayList<String>()
    private val player: Media3ContentPlayer

    init {
        AppContextHelper.createInstance(app)
        player = Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), ValsaFenConfig.Builder().build(),
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        player.addAllEventListener(EventListener<PlayerEvent> { events += it.type.name })
    }

    @After
    fun stop() {
        // Releases the player before the server stops.
        player.destroy(null)
        server.stop(0)
    }

    private fun source(path: String) =
        SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${server.address.port}$path").build()).build()

    @Test
    fun aDashPresentationFromLoopbackPlaysItsSubtitlesToTheEnd() {
        player.setSource(source("/show/manifest.mpd"), ValsaFenConfig.Builder().build(), null)
        player.play()
        // Waits for the subtitle track to be listed before reading item 0.
        runFor(10000) { player.textTracks.length() > 0 }
        val track = player.textTracks.getItem(0)
        assertEquals("en", track.language)
        track.mode = TextTrackMode.SHOWING
        // Up to 20 s of real time for playback to reach ended.
        runFor(20000) { "ended" in events }
        assertTrue(events.toString(), events.containsAll(listOf("sourcechange", "loadstart", "durationchange", "play", "playing", "ended")))
        // 4.0 matches the manifest's PT4S, within a 0.1 s tolerance.
        assertEquals(4.0, player.duration, 0.1)
        assertTrue(player.getMetrics().totalBytesLoaded > 0) // the manifest and subtitles, counted by the player's metrics
    }

    @Test
    fun aMissingManifestIsAnError() {
        player.setSource(source("/gone/manifest.mpd"), ValsaFenConfig.Builder().build(), null)
        player.play()
        // The longest wait in this file, allowing time for the 404 to become an error event.
        runFor(30000) { "error" in events }
        assertTrue(events.toString(), "error" in events)
    }

    @Test
    fun metadataWithATimeCodeGoesThroughAParcel() {
        val parcel = android.os.Parcel.obtain()
        androidx.media3.common.Metadata(TimeCodeEntry(TimeCode(1, 2, 3, 4))).writeToParcel(parcel, 0)
        // Writing left the position at the end, and reading starts from the current position, so
        // it must be rewound to 0.
        parcel.setDataPosition(0)
        val read = androidx.media3.common.Metadata.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(TimeCode(1, 2, 3, 4), (read.get(0) as TimeCodeEntry).timeCode)
    }
}
