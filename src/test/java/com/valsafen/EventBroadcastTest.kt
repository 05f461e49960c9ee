/*
 * Boots the app's React Native host under Robolectric, creates a player host view through the
 * bridge, and calls the broadcast module once for that view's tag and once for an unused tag. A
 * bridge listener records the calls native code makes into JavaScript. After the main looper
 * idles, exactly one receiveEvent call for the event must exist, and it must be addressed to the
 * view.
 */
package com.valsafen

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.facebook.react.ReactApplication
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.JavaOnlyMap
import examples.host.HostApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The event broadcast module (registered by the app's React package) hands an event that JavaScript
 * broadcasts to a player host view, which emits it to the view's React listeners as a player event; an event
 * for a tag that names no view is dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class EventBroadcastTest {
    /**
     * Stops the global Koin context after each test, so none is left over for the next.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun aBroadcastEventReachesThePlayerViewsReactListeners() {
        val manager = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager
        // The bridge is read straight after; the !! fails if no context exists by then.
        manager.createReactContextInBackground()
        val bridge = manager.currentReactContext!!.catalystInstance!!
        val js = ArrayList<String>()
        // Records each call native code makes into JavaScript as the method name followed by its
        // arguments.
        bridge.addJSCallListener { _, method, args -> js.add("$method ${args.joinToString()}") }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        manager.onHostResume(activity)
        val root = ReactRootView(activity).apply { startReactApplication(manager, "Video.Live", null) }
        // Creates a native PlayerHostRCTView with tag 501 under the root view, giving the first
        // broadcast a target.
        bridge.callNativeMethod("UIManager", "createView", 501, "PlayerHostRCTView", root.rootViewTag, null)
        bridge.callNativeMethod("THEORCTEventBroadcastModule", "broadcastEvent", 501, JavaOnlyMap.of("type", "chaptermark", "title", "Kickoff"))
        // Tag 999 names no view, so this second broadcast must produce no JavaScript call.
        bridge.callNativeMethod("THEORCTEventBroadcastModule", "broadcastEvent", 999, JavaOnlyMap.of("type", "chaptermark", "title", "Nowhere"))
        // Runs the work the bridge posted to the main thread before the recorded calls are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        val broadcast = js.filter { it.startsWith("receiveEvent") && "chaptermark" in it }
        assertEquals(broadcast.toString(), 1, broadcast.size)
        assertTrue(broadcast[0], broadcast[0].startsWith("receiveEvent 501, onNativePlayerEvent") && "Kickoff" in broadcast[0])
    }
}
