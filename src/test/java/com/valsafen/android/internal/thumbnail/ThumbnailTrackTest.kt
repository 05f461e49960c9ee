/*
 * Serves a generated static DASH manifest with one image adaptation set and loads it into a Media3
 * content player. The helper polls the main looper until the "thumbnails" text track has cues,
 * then turns each cue into a "start-end uri" string relative to the server. The test compares the
 * strings for a readable tile grid, which gives one cue per tile, and an unreadable one, which
 * gives one cue per segment.
 */
package com.valsafen.android.internal.thumbnail

import android.os.Looper
import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.network.InterceptingNetwork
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
 * Behind the licence check: the thumbnail tiles of a DASH image adaptation set made here (served on loopback)
 * become the cues of the Media3 content player's "thumbnails" track, one per tile; a tile grid it cannot read is one tile.
 */
@RunWith(RobolectricTestRunner::class)
class ThumbnailTrackTest {
    @Test
    fun dashThumbnailTilesBecomeCues() {
        // A 640x360 representation split 2x2 gives 320x180 tiles. Each 10 s segment is shared by 4
        // tiles, so each tile lasts 2.5 s. The fifth cue, at 10.0 s, is the first tile of
        // tile_2.jpg.
        assertEquals(listOf("0.0-2.5 tile_1.jpg#xywh=0,0,320,180", "2.5-5.0 tile_1.jpg#xywh=320,0,320,180",
            "5.0-7.5 tile_1.jpg#xywh=0,180,320,180", "7.5-10.0 tile_1.jpg#xywh=320,180,320,180",
            "10.0-12.5 tile_2.jpg#xywh=0,0,320,180"), thumbnailCues("2x2").take(5))
        // With an unreadable grid, each 10 s segment is one cue and its URI has no xywh fragment.
        assertEquals(listOf("0.0-10.0 tile_1.jpg", "10.0-20.0 tile_2.jpg"), thumbnailCues("2by2"))
    }

    private fun thumbnailCues(tiles: String): List<String> {
        val app = RuntimeEnvironment.getApplication()
        // With no timescale the DASH default of 1 applies, so duration="10" is 10 s. $Number$ with
        // startNumber 1 names the 20 s presentation's two segments tile_1.jpg and tile_2.jpg.
        val mpd = """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT20S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-live:2011"><Period id="0"><AdaptationSet id="3" contentType="image" mimeType="image/jpeg"><SegmentTemplate media="tile_${'$'}Number${'$'}.jpg" duration="10" startNumber="1"/><Representation id="thumbs" bandwidth="1000" width="640" height="360"><EssentialProperty schemeIdUri="http://dashif.org/thumbnail_tile" value="$tiles"/></Representation></AdaptationSet></Period></MPD>"""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets the manifest bytes back, including tile URLs; the cues only need those
        // URLs, not the images.
        server.createContext("/") { ex ->
            val body = mpd.toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        server.start()
        AppContextHelper.createInstance(app)
        val player = Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), ValsaFenConfig.Builder().build(),
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        val base = "http://127.0.0.1:${server.address.port}/"
        player.setSource(SourceDescription.Builder(TypedSource.Builder(base + "manifest.mpd").build()).build(),
            ValsaFenConfig.Builder().build(), null)
        player.play()
        val end = System.currentTimeMillis() + 15000
        // The elvis binds tighter than ==, so a missing track or cue list counts as zero cues. The
        // loop idles the looper and sleeps so loader threads can progress, giving up after 15 s.
        while (System.currentTimeMillis() < end && player.textTracks.firstOrNull { it.label == "thumbnails" }?.cues?.length() ?: 0 == 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10)
        }
        // first throws if the track never appeared, which fails the test at this point.
        val cues = player.textTracks.first { it.label == "thumbnails" }.cues.toList()
        player.destroy(null)
        server.stop(0)
        // The server base is removed so the expected strings do not depend on the port.
        return cues.map { "${it.startTime}-${it.endTime} ${it.content!!.getString("content").removePrefix(base)}" }
    }
}
