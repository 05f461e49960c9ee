/*
 * Builds a Media3ContentPlayer directly, using the shared PlayerGlobalImpl's content-protection
 * provider, and plays a DASH manifest on loopback. The main looper is polled until "Goodbye" has
 * been entered or 15 s pass. The text track exists only once the manifest is parsed, so the loop
 * sets SHOWING and attaches the listener on the first round that finds a track. Cues are read
 * before the player is destroyed and the server stopped.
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
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.rendering.RenderingTargetController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

/**
 * Behind the licence check: the cues of a DASH WebVTT representation made here (served on loopback) reach
 * the Media3 content player's text track with their times and enter as it plays; a cue without text gives no cue.
 */
@RunWith(RobolectricTestRunner::class)
class WebVttCuesTest {
    @Test
    fun dashWebVttCuesReachTheTextTrack() {
        val app = RuntimeEnvironment.getApplication()
        // A static 4 s presentation with one text adaptation set; BaseURL subs.vtt resolves
        // against the manifest's URL.
        val mpd = """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT4S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011"><Period id="0"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="en"><Representation id="subs" bandwidth="256"><BaseURL>subs.vtt</BaseURL></Representation></AdaptationSet></Period></MPD>"""
        // The middle cue (1.6–1.8 s) has no text line and is expected to produce no cue.
        val vtt = "WEBVTT\n\n00:00.500 --> 00:01.500\nHello\n\n00:01.600 --> 00:01.800\n\n\n00:02.000 --> 00:03.000\nGoodbye\n"
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Any path ending in .mpd gets the manifest; every other path gets the WebVTT body.
        server.createContext("/") { ex ->
            val body = (if (ex.requestURI.path.endsWith(".mpd")) mpd else vtt).toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        server.start()
        AppContextHelper.createInstance(app)
        val player = Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), ValsaFenConfig.Builder().build(),
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        player.setSource(SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${server.address.port}/manifest.mpd").build()).build(),
            ValsaFenConfig.Builder().build(), null)
        player.play()
        val entered = mutableListOf<String>()
        var track: TextTrackImpl? = null
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end && "Goodbye" !in entered) {
            // track stays null until the player exposes its first text track; after that it is set
            // up only once.
            if (track == null) track = (player.textTracks.firstOrNull() as TextTrackImpl?)?.apply {
                mode = TextTrackMode.SHOWING
                // Records each cue's content text rather than its id, so the assertion matches on
                // words.
                addEventListener(TextTrackEventTypes.ENTERCUE, EventListener { entered += it.cue.content!!.getString("content") })
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10)
        }
        // track!! throws if no text track appeared within 15 s.
        val cues = track!!.cues.toList()
        player.destroy(null)
        server.stop(0)
        // Times are Doubles in seconds, so they print as "0.5" and "2.0".
        assertEquals(listOf("0.5-1.5 Hello", "2.0-3.0 Goodbye"), cues.map { "${it.startTime}-${it.endTime} ${it.content!!.getString("content")}" })
        assertEquals(listOf("Hello", "Goodbye"), entered)
    }
}
