/*
 * Opens the SDK's web view, video player and React overlay activities under Robolectric and checks
 * what each shows and when it finishes. The web view is opened from a built intent. The video and
 * link screens are opened from the intent openLink starts after FontCache is set. The overlay is
 * opened and closed through the bridge module's promise calls. A small HttpServer on the loopback
 * address serves the media, with a content type chosen by the path's suffix. Koin is stopped after
 * each test so the next one can start its own.
 */
package com.mirivan

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import analytics2.FontCache
import api.openLink
import com.facebook.react.ReactApplication
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.PromiseImpl
import com.mirivan.paywall.NamiVideoPlayerActivity
import com.mirivan.paywall.NamiWebViewActivity
import com.mirivan.reactnative.NamiOverlayControlBridgeModule
import com.mirivan.reactnative.ReactOverlayActivity
import com.sun.net.httpserver.HttpServer
import examples.host.HostApplication
import flow.paywall.model.OpenMode
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.R

/** The SDK's link, video and React overlay activities, each opened by the SDK's own call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkActivityTest {
    @After
    fun stop() = stopKoin()

    /**
     * Adds the title extra only when a title is given, so a null title means no extra at all.
     */
    private fun open(url: String, title: String?): NamiWebViewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NamiWebViewActivity::class.java)
            .putExtra(NamiWebViewActivity.INTENT_EXTRA_KEY_URL, url)
        title?.let { intent.putExtra(NamiWebViewActivity.INTENT_EXTRA_KEY_TOOLBAR_TITLE, it) }
        return Robolectric.buildActivity(NamiWebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsThePageUnderItsTitleAndClosesWithoutOne() {
        // With a title, the page loads under it and the loading view shows. Without one, the
        // activity finishes during setup.
        val shown = open("https://terms.example/privacy", "Privacy")
        assertEquals("Privacy", shown.title)
        assertEquals("https://terms.example/privacy", shadowOf(shown.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.loadingView)!!.visibility)
        assertTrue(!shown.isFinishing)
        assertTrue(open("https://terms.example/privacy", null).isFinishing)
    }

    /** The conversion link a launched campaign left (FontCache), opened as after a purchase: a video, a page, no link. */
    @Test
    fun theConversionLinkOpensTheVideoPlayerOrTheLinkScreen() {
        // Port 0 lets the system choose a free port, which is read back into the base URL.
        val media = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Paths ending in .mp4 are answered as video/mp4 and all others as text/html. A length of
        // -1 sends the headers with no body.
        media.createContext("/") { it.responseHeaders.set("Content-Type", if (it.requestURI.path.endsWith(".mp4")) "video/mp4" else "text/html"); it.sendResponseHeaders(200, -1); it.close() }
        media.start()
        val base = "http://127.0.0.1:${media.address.port}/"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Sets the open mode and the link and calls openLink. It then idles the main looper every
        // 20 ms, for up to 10 seconds, until an activity has been started, and returns that
        // activity's intent.
        fun follow(link: String?): Intent {
            FontCache.fontConfig = OpenMode.IN_APP
            FontCache.fontName = link
            host.openLink()
            val end = System.currentTimeMillis() + 10_000
            while (shadowOf(host).peekNextStartedActivity() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            return shadowOf(host).nextStartedActivity
        }
        try {
            val video = follow(base + "welcome.mp4")
            assertEquals(NamiVideoPlayerActivity::class.java.name, video.component!!.className)
            // A Compose dispatch an earlier test left pending when its looper was reset holds back every later one: run it.
            val ui = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
            // The pending frame callback is run by reflection, because the dispatcher holds it in
            // a private field.
            org.robolectric.util.ReflectionHelpers.getField<android.view.Choreographer.FrameCallback>(ui, "dispatchCallback").doFrame(System.nanoTime())
            // the player's spinner animates without end: frames come only when the clock moves
            org.robolectric.shadows.ShadowChoreographer.setPaused(true)
            val player = Robolectric.buildActivity(NamiVideoPlayerActivity::class.java, video).setup().get()
            // Finds the player view in the window and reads the URI of the item it is playing, or
            // null.
            fun playing() = (find(player.window.decorView) as? com.google.android.exoplayer2.ui.StyledPlayerView)?.player?.currentMediaItem?.localConfiguration?.uri?.toString()
            // Advances looper time in steps of 16 ms, up to 200 steps, stopping once an item is
            // playing.
            repeat(200) { if (playing() == null) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)) }
            assertEquals(base + "welcome.mp4", playing())
            val page = follow(base + "terms")
            // The page link opens the link screen with that URL, and the screen stays open.
            assertEquals(base + "terms", page.getStringExtra(NamiWebViewActivity.INTENT_EXTRA_KEY_URL))
            assertTrue(!Robolectric.buildActivity(NamiWebViewActivity::class.java, page).setup().get().isFinishing)
            // a mistake: the campaign left no link; the link screen gets none and closes
            val none = follow(null)
            assertNull(none.getStringExtra(NamiWebViewActivity.INTENT_EXTRA_KEY_URL))
            assertTrue(Robolectric.buildActivity(NamiWebViewActivity::class.java, none).setup().get().isFinishing)
        } finally {
            // Runs even when a check fails, so the media server is stopped.
            media.stop(0)
        }
    }

    /**
     * Searches the view tree depth-first for the first StyledPlayerView, or returns null.
     */
    private fun find(view: View): View? = if (view is com.google.android.exoplayer2.ui.StyledPlayerView) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    /** The bridge's presentOverlay opens the overlay over the React host's activity; finishOverlay closes it. */
    @Test
    @Config(application = HostApplication::class)
    fun theBridgeOpensAndClosesTheReactOverlay() {
        val manager = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager
        manager.createReactContextInBackground()
        val module = manager.currentReactContext!!.getNativeModule("RNNamiOverlayControl") as NamiOverlayControlBridgeModule
        val results = mutableListOf<String>()
        // Each promise records a resolve with its values, or a plain rejected.
        fun promise() = PromiseImpl({ results += "resolved ${it.toList()}" }, { results += "rejected" })
        module.presentOverlay(promise()) // a mistake: no host activity yet
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // Registers the host activity with the React instance, so the second presentOverlay has an
        // activity to open over.
        manager.onHostResume(host)
        module.presentOverlay(promise())
        val overlay = Robolectric.buildActivity(ReactOverlayActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // current returns the overlay that is now open.
        assertSame(overlay, NamiOverlayControlBridgeModule.current())
        assertEquals("NamiOverlayHost", (overlay.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView).jsModuleName)
        module.finishOverlay(promise())
        assertTrue(overlay.isFinishing)
        // The first call, made before any host existed, is rejected. Opening the overlay and
        // closing it each resolve with true.
        assertEquals(listOf("rejected", "resolved [true]", "resolved [true]"), results)
    }
}
