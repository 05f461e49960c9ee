package com.valsafen

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.res.ViewIds
import com.google.android.gms.cast.framework.CastContext
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.cast.chromecast.PlayerCastState
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.cast.CastManager
import com.valsafen.android.internal.cast.CastPlayer
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.lifecycle.ActivityTracker
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.util.ResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.InetSocketAddress

/**
 * Cast: the global Chromecast starts a session on the stand-in cast device picked from its device
 * dialog, for the activity already in the foreground when the session is asked for (none without one), and behind the licence check the cast player moves the
 * playback of the Media3 content player (a DASH presentation made here, from loopback) to the device's player
 * and back: time and rate go over, the base player pauses under the cast overlay, then resumes where the
 * device was.
 */
@RunWith(RobolectricTestRunner::class)
class CastTest {
    private val mpd = """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT8S" minBufferTime="PT1S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011">
 <Period id="0" start="PT0S"><AdaptationSet id="1" contentType="text" mimeType="text/vtt" lang="en">
  <Representation id="subs-en" bandwidth="256"><BaseURL>subs.vtt</BaseURL></Representation>
 </AdaptationSet></Period>
</MPD>"""

    @Test
    fun castingToTheStandInDeviceMovesPlaybackStateThereAndBack() {
        val app = RuntimeEnvironment.getApplication()
        // the activity tracker follows the app context's application: this test's, not an earlier test's
        AppContextHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ActivityTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppContextHelper.createInstance(app)
        // the player starts, then its activity comes to the foreground before a session is asked for
        val view = ValsaFenView(app)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = screen.get()
        val chromecast = CastManager.instance.chromeCast
        chromecast.startSession()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("Living Room TV"), dialog.items.map { it.toString() })
        dialog.clickOnItem(0)
        assertNotNull(CastContext.getSharedInstance(activity).sessionManager.currentCastSession)
        assertEquals(PlayerCastState.UNAVAILABLE, view.cast.chromecast.state)

        val media = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            fun serve(path: String, body: String) = createContext(path) { ex ->
                val bytes = body.toByteArray(); ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.write(bytes); ex.close()
            }
            serve("/show/manifest.mpd", mpd)
            serve("/show/subs.vtt", "WEBVTT\n\n00:00.500 --> 00:01.500\nHello\n")
            start()
        }
        val config = ValsaFenConfig.Builder().build()
        val source = SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:${media.address.port}/show/manifest.mpd").build()).build()
        val base = Media3ContentPlayer(app, RenderingTargetController(app, FrameLayout(app)), config,
            InterceptingNetwork(), PlayerGlobalImpl.getSharedInstance(app).contentProtectionIntegrationInitProvider)
        val container = FrameLayout(app)
        val castPlayer = CastPlayer(base, container, config, ActivityLifeCycleDispatcher(), ResultCallback {})
        castPlayer.setSource(source, config, null)
        castPlayer.playbackRate = 1.5
        castPlayer.play()
        runFor(10000) { base.currentTime > 1.0 }
        val device = DefaultContentPlayer()
        castPlayer.switchToChromecastPlayer(device, null)
        runFor(2000) { container.findViewById<FrameLayout>(ViewIds.theo_cast_overlay) != null }
        assertEquals(1.5, device.playbackRate, 0.0)
        assertTrue(base.isPaused)
        assertNotNull(container.findViewById<FrameLayout>(ViewIds.theo_cast_overlay))

        device.currentTime = 3.0
        device.play()
        var back = false
        castPlayer.switchToContent(source, ResultCallback { back = true })
        runFor(10000) { back }
        assertTrue("${base.currentTime}", base.currentTime in 3.0..3.8)
        assertEquals(1.5, base.playbackRate, 0.0)
        assertTrue(!base.isPaused)
        assertNull(container.findViewById<FrameLayout>(ViewIds.theo_cast_overlay))
        chromecast.stopSession()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(CastContext.getSharedInstance(activity).sessionManager.currentCastSession)
        // with no activity in the foreground, no dialog
        screen.pause().stop().destroy()
        ShadowAlertDialog.reset()
        chromecast.startSession()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        castPlayer.destroy(null)
        media.stop(0)
    }
}
