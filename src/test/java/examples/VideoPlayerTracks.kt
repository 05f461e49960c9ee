/*
 * For each of two tile values, serves a DASH manifest with one thumbnail image adaptation set from
 * a loopback server and plays it on a fresh Media3 content player. It prints the cues of the
 * "thumbnails" text track, the cues entered during playback, and those active just after 2.6 s.
 * run() sets up the application context once, then thumbnails() builds, plays and tears down one
 * player and one server per value. runUntil steps Robolectric's main looper so that playback and
 * track updates advance.
 */
package examples

import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

/**
 * Video player, behind the licence check: the thumbnail tiles of a DASH image adaptation set made
 * here (a 2x2 grid of 640x360 images, one per 10 s segment of a 20 s period, on loopback) become the cues of the
 * Media3 content player's "thumbnails" track, entered as it plays; then the same with a tile grid written "2by2",
 * which the player cannot read, so each image is one tile.
 */
object VideoPlayerTracks {
    @JvmStatic
    fun run() {
        com.valsafen.android.core.jsenv.AppContextHelper.createInstance(RuntimeEnvironment.getApplication())
        // The two cases run one after another, each with its own server and player.
        for (tiles in listOf("2x2", "2by2")) thumbnails(tiles)
    }

    private fun thumbnails(tiles: String) {
        val app = RuntimeEnvironment.getApplication()
        val mpd = """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT20S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-live:2011"><Period id="0"><AdaptationSet id="3" contentType="image" mimeType="image/jpeg"><SegmentTemplate media="tile_${'$'}Number${'$'}.jpg" duration="10" startNumber="1"/><Representation id="thumbs" bandwidth="1000" width="640" height="360"><EssentialProperty schemeIdUri="http://dashif.org/thumbnail_tile" value="$tiles"/></Representation></AdaptationSet></Period></MPD>"""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets the manifest bytes, tile URLs included; the printed cue contents are
        // those URLs with base removed.
        server.createContext("/") { ex ->
            println("thumbnail server: ${ex.requestMethod} ${ex.requestURI}")
            val body = mpd.toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}/"
        val player = Media3ContentPlayer(app, RenderingTargetController(app, android.widget.FrameLayout(app)), ValsaFenConfig.Builder().build(),
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        player.setSource(SourceDescription.Builder(TypedSource.Builder(base + "thumbs.mpd").build()).build(), ValsaFenConfig.Builder().build(), null)
        player.play()
        // Looks the track up again on each call, since the track list may not contain it yet.
        fun thumbnails() = player.textTracks.firstOrNull { it.label == "thumbnails" }
        // Waits up to 10 s for at least one cue; a missing track or missing cues count as 0.
        runUntil(10000) { (thumbnails()?.cues?.length() ?: 0) > 0 }
        // Throws if the track never appeared within the wait.
        val track = thumbnails()!!
        // The listener is added only after cues exist, so cues entered before this point are not
        // printed.
        track.addEventListener(TextTrackEventTypes.ENTERCUE, EventListener { println("thumbnail ${it.cue.content?.getString("content")?.removePrefix(base)} entered at ${"%.2f".format(player.currentTime)}") })
        // With a 2x2 grid each 10 s image holds 4 tiles of 2.5 s each, so 2.6 s lies in the second
        // tile; with "2by2" each image is one tile spanning its whole 10 s.
        runUntil(3000) { player.currentTime > 2.6 }
        println("grid $tiles at ${"%.2f".format(player.currentTime)} s (paused ${player.isPaused()}, ended ${player.isEnded()}): active ${track.activeCues.toList().map { it.content?.getString("content")?.removePrefix(base) }}")
        println("grid $tiles: track ${track.label} ${track.kind} ${track.mode} ${track.readyState}, cues ${track.cues.toList().map { "${it.startTime}-${it.endTime} ${it.content?.getString("content")?.removePrefix(base)}" }}")
        // Each case frees its player and its server before the next case begins.
        player.destroy(null)
        server.stop(0)
    }

    /**
     * Steps the main looper 20 ms per round with a 10 ms wall-clock sleep, until the condition
     * holds or ms of wall time have passed.
     */
    private fun runUntil(ms: Long, until: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !until()) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10)
        }
    }
}
