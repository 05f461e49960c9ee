package com.valsafen

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.player.LicenceServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Through the public API: a ValsaFenView and its player (PlayerImpl over the switching content player). The
 * player licence is checked at once and the licence server stand-in refuses it (here after 2 s), so the player
 * reports a licence error; a DASH source set before the check has answered is refused by its own licence check too, and nothing of
 * it is loaded or played. Behind a check that accepts (the default licence, which accepts local files), a source
 * set and played before the check has answered plays once it accepts.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerViewTest {
    @Test
    fun theViewsPlayerReportsTheRefusedLicenceAndPlaysNothing() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        val licence = LicenceServer(2000)
        val requests = CopyOnWriteArrayList<String>()
        val media = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex -> requests += ex.requestURI.toString(); ex.sendResponseHeaders(404, -1); ex.close() }
            start()
        }
        val view = ValsaFenView(app, null, ValsaFenConfig.Builder().licenseUrl(licence.url()).build())
        val player = view.player
        val events = CopyOnWriteArrayList<String>()
        val errors = CopyOnWriteArrayList<ErrorCode>()
        val messages = CopyOnWriteArrayList<String?>()
        player.addEventListener(PlayerEventTypes.ERROR, EventListener { errors += it.errorObject.code; messages += it.errorObject.message })
        fun runUntil(until: () -> Boolean) {
            val end = System.currentTimeMillis() + 8000
            while (System.currentTimeMillis() < end && !until()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10)
            }
        }
        player.source = SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${media.address.port}/show/manifest.mpd").build()).build()
        player.addEventListener(PlayerEventTypes.PLAYING, EventListener<PlayerEvent> { events += it.type.name })
        player.play()
        // the player's licence and the source's are both refused; the player, invalid after the first, reports it once
        runUntil { errors.count { it == ErrorCode.LICENSE_ERROR } > 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(errors.toString(), 1, errors.count { it == ErrorCode.LICENSE_ERROR })
        assertEquals(setOf("The license for this player is invalid."), messages.toSet())
        assertEquals(emptyList<String>(), requests)
        assertTrue(events.isEmpty())
        assertEquals(ReadyState.HAVE_NOTHING, player.readyState)
        assertTrue(player.isPaused)
        view.onDestroy()
        licence.stop()
        media.stop(0)
    }

    @Test
    fun aSourceTheLicenceAcceptsPlaysOnceTheCheckHasAnswered() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val view = ValsaFenView(app)
        val events = CopyOnWriteArrayList<String>()
        view.player.addEventListener(PlayerEventTypes.PLAYING, EventListener { events += it.type.name })
        view.player.source = SourceDescription.Builder(TypedSource.Builder("file:///sdcard/clip.mp3").type(SourceType.MP3).build()).build()
        view.player.play()
        runFor(8000) { events.isNotEmpty() }
        assertEquals(listOf("playing"), events)
        assertEquals("file:///sdcard/clip.mp3", view.player.source?.sources?.single()?.src)
        view.onDestroy()
    }
}
