/*
 * Robolectric tests that boot the React Native host under HostApplication and drive its native
 * modules and view managers the way JavaScript would, through CatalystInstance.callNativeMethod.
 * start() builds the React context on the shared instance manager and records every call back into
 * JS in js. promise() records each resolve or reject in settled, so most assertions read these two
 * lists in order. Work posted to the main thread runs only when a test idles or steps
 * Robolectric's main looper. stopKoin after each test clears the Koin context that the application
 * started.
 */
package host

import android.content.Intent
import android.os.Looper
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import examples.host.HostApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pip.config.PipConfig
import com.callerix.dm.rn.android.modules.anvatovideo.audio.BackgroundAudioService
import com.callerix.dm.rn.android.modules.anvatovideo.model.AudioInfo

/**
 * Runs under HostApplication, so SoLoader, Koin and the React packages are set up by the
 * application before each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class HostJobsTest {
    private lateinit var context: ReactContext
    private lateinit var bridge: CatalystInstance
    /**
     * Each JS call as "method args", in call order; tests filter it by prefixes such as emit,
     * receiveEvent or runApplication.
     */
    private val js = ArrayList<String>()
    /**
     * Promise outcomes in the order they settle, as "ok " or "error " followed by the joined
     * arguments.
     */
    private val settled = ArrayList<String>()

    @Before
    fun start() {
        val manager = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager
        manager.createReactContextInBackground()
        // The context is read right after the create call; the !! fails the test if it is not
        // there yet.
        context = manager.currentReactContext!!
        bridge = context.catalystInstance!!
        // Registered before any test step, so js sees every JS call from here on.
        bridge.addJSCallListener { _, method, args -> js.add("$method ${args.joinToString()}") }
    }

    @After
    fun stop() = stopKoin()

    /**
     * A fresh promise per call whose resolve and reject both append to settled, so list indexes
     * follow settlement order, not call order.
     */
    private fun promise() = PromiseImpl({ settled.add("ok ${it.joinToString()}") }, { settled.add("error ${it.joinToString()}") })

    /**
     * Runs everything that is due on the main looper now, without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startServesKoinAndEveryPackagesModules() {
        // Resolving PipConfig from the global Koin context fails unless the application started
        // Koin.
        assertEquals(-1, GlobalContext.get().get<PipConfig>().getOrientation())
        val names = context.nativeModules.map { it.getName() }
        assertTrue(names.containsAll(listOf("RNDeviceInfo", "ReactLocalization", "NativeUnimoduleProxy",
            "HeadlessJSModule", "ScreenLockModule", "PALNonceLoaderModule")))
        // Creates view tag 9 in a new React root; resolving it checks that the ChromecastButton
        // view manager is registered.
        bridge.callNativeMethod("UIManager", "createView", 9, "ChromecastButton", reactRoot().second, null)
        assertTrue(context.getNativeModule(com.facebook.react.uimanager.UIManagerModule::class.java)!!.resolveView(9)
            is com.callerix.dm.rn.android.modules.anvatovideo.ChromecastButtonView)
    }

    @Test
    fun screenLockEventsStopAfterUnregister() {
        bridge.callNativeMethod("ScreenLockModule", "register")
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle()
        bridge.callNativeMethod("ScreenLockModule", "unregister")
        // A second unregister in a row must not throw, and the later screen-on broadcast must
        // produce no emit.
        bridge.callNativeMethod("ScreenLockModule", "unregister")
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        idle()
        // Exactly one event: the screen-off broadcast sent while registered.
        assertEquals(listOf("emit onScreenLockChanged, {actionName=screenLocked}"), js)
    }

    @Test
    fun adNonceCarriesTheRequestAndABadConfigIsRejected() {
        val config = JavaOnlyMap.of("ppid", "viewer-7", "allowStorage", true, "videoWidth", 1280, "videoHeight", 720, "nonceLengthLimit", 800)
        bridge.callNativeMethod("PALNonceLoaderModule", "requestNonce", config, promise())
        // The same request through the module proxy with a bare number as its argument, which is
        // expected to reject with ERR_INCOMPATIBLE_ARG_TYPE.
        bridge.callNativeMethod("NativeUnimoduleProxy", "callMethod", "PALModule", "requestNonce", JavaOnlyArray.of(7), promise())
        idle()
        // first{} picks the resolved promise whichever order the two settle in; the nonce is
        // URL-safe Base64 text whose decoded form exposes the request parameters.
        val nonce = String(android.util.Base64.decode(settled.first { it.startsWith("ok") }.removePrefix("ok "), android.util.Base64.URL_SAFE))
        assertTrue(nonce, nonce.contains("ppid=viewer-7") && nonce.contains("allowStorage=true"))
        // The width and height come back under videoPlayerWidth and videoPlayerHeight, with height
        // first in the decoded text.
        assertTrue(nonce, nonce.contains("nonceLengthLimit=800") && nonce.contains("videoPlayerHeight=720&videoPlayerWidth=1280"))
        assertTrue(settled.any { it.startsWith("error {code=ERR_INCOMPATIBLE_ARG_TYPE") })
    }

    @Test
    fun externalDisplayBlockerCoversAnExternalDisplayUntilUnregistered() {
        // Adds a display of 640x360 dp and keeps its id.
        val id = org.robolectric.shadows.ShadowDisplayManager.addDisplay("w640dp-h360dp")
        // changeDisplay is called by reflection to set the new display's type and flags before the
        // blocker registers.
        org.robolectric.util.ReflectionHelpers.callStaticMethod<Any>(org.robolectric.shadows.ShadowDisplayManager::class.java, "changeDisplay",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, id), org.robolectric.util.ReflectionHelpers.ClassParameter.from(
                java.util.function.Consumer::class.java, java.util.function.Consumer<org.robolectric.android.internal.DisplayConfig> { it.type = 2; it.flags = 8 }))
        // After each call, checks whether the latest dialog is a showing Presentation on the added
        // display. After unregister the same dialog is still returned, so false means it was
        // dismissed, and a null result would fail the assertion.
        val shown = listOf("register", "unregister").map { method ->
            bridge.callNativeMethod("NativeUnimoduleProxy", "callMethod", "ExternalDisplayBlockerModule", method, JavaOnlyArray(), promise())
            org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { it.isShowing && (it as android.app.Presentation).display.displayId == id }
        }
        assertEquals(listOf(true, false), shown)
        // Both promises resolve with null.
        assertEquals(listOf("ok null", "ok null"), settled)
    }

    /**
     * Calls one method through the module proxy and waits up to 5 s for that call's promise to
     * settle. The next call starts only after this one has settled, so settled indexes match call
     * order.
     */
    private fun gigya(method: String, vararg args: Any?) {
        val before = settled.size
        bridge.callNativeMethod("NativeUnimoduleProxy", "callMethod", "GigyaModule", method, JavaOnlyArray.of(*args), promise())
        val end = System.currentTimeMillis() + 5000
        while (settled.size == before && System.currentTimeMillis() < end) { idle(); Thread.sleep(5) }
    }

    @Test
    fun signInChecksThePasswordAndKeepsTheAccount() {
        gigya("initSDK", "key", "us1.example", "login.example")
        // settled indexes: 0 init, 1 register, 2 clearSession, 3 login with the wrong password, 4
        // getAccount with no session, 5 login with the right password, 6 setAccount, 7 getAccount.
        gigya("register", "kim@example.com", "secret77", JavaOnlyMap())
        gigya("clearSession")
        gigya("login", "kim@example.com", "wrong", JavaOnlyMap())
        gigya("getAccount", JavaOnlyMap())
        gigya("login", "kim@example.com", "secret77", JavaOnlyMap())
        gigya("setAccount", JavaOnlyMap.of("profile", mapOf("firstName" to "Kim")))
        gigya("getAccount", JavaOnlyMap())
        // Only three outcomes are checked, and the error codes are matched by prefix.
        assertTrue(settled[3], settled[3].startsWith("error {code=403042"))
        assertTrue(settled[4], settled[4].startsWith("error {code=403005"))
        assertTrue(settled[7], settled[7].contains("\"firstName\":\"Kim\""))
    }

    @Test
    fun pictureInPictureReportsItsSizeKeepsJsRunningAndTakesRemoteActions() {
        val koin = GlobalContext.get()
        val seen = ArrayList<Any>()
        // Both subscriptions append to one list, so seen holds PiP commands and playback actions
        // in the order they were emitted.
        koin.get<commands.PipCommandsResolver>().commands().subscribe { seen.add(it) }
        koin.get<playback.PlaybackEvents>().actions().subscribe { seen.add(it) }
        // setup() takes the activity through create, start and resume.
        val pip = org.robolectric.Robolectric.buildActivity(examples.host.PipActivity::class.java).setup().get()
        pip.enterPictureInPictureMode(android.app.PictureInPictureParams.Builder().build())
        // A copy of the current configuration set to 240x135 dp, passed to both callbacks as the
        // PiP window's size.
        val config = android.content.res.Configuration(pip.resources.configuration).apply { screenWidthDp = 240; screenHeightDp = 135 }
        pip.onConfigurationChanged(config)
        pip.onPictureInPictureModeChanged(true, config)
        // The extra sent here is expected, by the second assertion, to come out as
        // PlaybackAction.Pause.
        com.callerix.dm.rn.android.modules.video.pip.RemoteActionReceiver()
            .onReceive(context, Intent().putExtra("EXTRA_PIP_REQUEST", 1000))
        // The first emission is the size change from 0x0 to the 240x135 set above.
        assertEquals(commands.PipCommand.SizeChanged(android.util.Size(0, 0), android.util.Size(240, 135)), seen[0])
        assertEquals(playback.PlaybackAction.Pause, seen.last())
        // A headless JS task with this name must have been started, so JS keeps running in PiP.
        assertTrue(js.toString(), js.any { it.startsWith("startHeadlessTask 1, NFL_KEEP_EXECUTING_ASYNC_JS_IN_PIP") })
    }

    @Test
    fun screenUiFullScreenHidesTheSystemBarsAndANonBooleanIsRejected() {
        val activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager.onHostResume(activity)
        // "yes" goes first, then true: settled[0] is the rejection of the string, and the boolean
        // call hides the system bars.
        for (flag in listOf<Any>("yes", true)) {
            bridge.callNativeMethod("NativeUnimoduleProxy", "callMethod", "ScreenUIModule", "setFullScreenMode", JavaOnlyArray.of(flag), promise())
        }
        idle()
        assertTrue(settled[0], settled[0].startsWith("error {code=ERR_INCOMPATIBLE_ARG_TYPE"))
        assertTrue(!androidx.core.view.ViewCompat.getRootWindowInsets(activity.window.decorView)!!
            .isVisible(androidx.core.view.WindowInsetsCompat.Type.systemBars()))
    }

    @Test
    fun themeSetsTheNightModeAndAnUnknownNameFollowsTheSystem() {
        // The night mode is read right after each call, so setupTheme must apply it before
        // returning.
        val modes = listOf("dark", "light", "Dark").map {
            bridge.callNativeMethod("NativeUnimoduleProxy", "callMethod", "BelsarioModule", "setupTheme", JavaOnlyArray.of(it), promise())
            androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode()
        }
        // AppCompatDelegate values: 2 is MODE_NIGHT_YES, 1 MODE_NIGHT_NO and -1
        // MODE_NIGHT_FOLLOW_SYSTEM, so "Dark" with a capital letter is not matched and the mode
        // follows the system.
        assertEquals(listOf(2, 1, -1), modes)
    }

    @Test
    fun modalWindowShowsTheComponentInAStyledCardAndHides() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager.onHostResume(activity)
        // sidePadding is in dp; the card's left margin is checked against it multiplied by the
        // display density.
        bridge.callNativeMethod("ModalWindowService", "show", "Account.Modal", mapOf("sidePadding" to 16))
        idle()
        // The card is looked up only after idle() has run the work that the show call queued.
        val card = activity.findViewById<android.view.View>(com.callerix.fantasy.core.android.R.id.card_view)!!
        val margin = (card.layoutParams as android.view.ViewGroup.MarginLayoutParams).leftMargin
        bridge.callNativeMethod("ModalWindowService", "isPresented", promise())
        bridge.callNativeMethod("ModalWindowService", "hide")
        idle()
        bridge.callNativeMethod("ModalWindowService", "isPresented", promise())
        // For example, at a density of 2.0 the expected margin is 32 px; toInt() drops any
        // fraction.
        assertEquals((16 * activity.resources.displayMetrics.density).toInt(), margin)
        // isPresented resolves true before hide and false after it.
        assertEquals(listOf("ok true", "ok false"), settled)
        // The first JS call is the modal root starting the named component.
        assertTrue(js.first().startsWith("runApplication Account.Modal"))
    }

    @Test
    fun videoOverlayShowsTheHeroGoesFullScreenAndClosesOnce() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager.onHostResume(activity)
        // Launches the hero with store id "store-1" and requests full screen before idling, so
        // both are queued together.
        bridge.callNativeMethod("VideoService", "launchHero", true, false, null, false, "store-1")
        bridge.callNativeMethod("VideoService", "setFullscreen", true)
        idle()
        // Captured while the overlay is full screen, before it is closed.
        val orientation = activity.requestedOrientation
        bridge.callNativeMethod("VideoService", "closeModule", promise())
        // Two closes: the first resolves true and the second false, with only one onDismiss
        // emitted.
        bridge.callNativeMethod("VideoService", "closeModule", promise())
        idle()
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, orientation)
        assertEquals(listOf("ok true", "ok false"), settled)
        // Exactly three runApplication calls for Video.* components carry the store id.
        assertEquals(3, js.count { it.startsWith("runApplication Video.") && it.contains("nowPlayingStoreId=store-1") })
        // Splitting on space and comma leaves the event name at index 1; for example "emit
        // onPresent, {...}" gives onPresent.
        assertEquals(listOf("onPresent", "onFullscreen", "onDismiss"), js.filter { it.startsWith("emit") }.map { it.split(" ", ",")[1] })
    }

    @Test
    fun dockSlidesThePlayerDownAndUndockBringsItBack() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager.onHostResume(activity)
        bridge.callNativeMethod("VideoService", "launchHero", true, false, null, false, "store-2")
        idle()
        // single() requires exactly one DockFragment in the activity.
        val layout = activity.supportFragmentManager.fragments.filterIsInstance<app.dock.DockFragment>().single().dockLayout!!
        val player = layout.findViewById<android.view.View>(overlay.R.id.draggableView)!!
        // A canvas the size of the layout, used to draw the window after each stepped frame.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(layout.width, layout.height, android.graphics.Bitmap.Config.ARGB_8888))
        // Calls dock or undock, then steps 60 frames of 16 ms (0.96 s of looper time), drawing the
        // window after each frame, and returns the player's top.
        fun slide(method: String): Int {
            bridge.callNativeMethod("VideoService", method)
            repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); activity.window.decorView.draw(canvas) }
            idle()
            return player.top
        }
        val docked = slide("dock")
        // isDockable is read between the two slides: it must be true while docked and false after
        // undocking.
        val dockable = layout.isDockable
        // Docked puts the player at the layout's bottom, top = layout height - player height;
        // undocked puts it back at 0.
        assertEquals(listOf(layout.height - player.height, 0), listOf(docked, slide("undock")))
        assertTrue(dockable && !layout.isDockable)
        // Each slide emits onDragStop before its onDock or onUndock.
        assertEquals(listOf("onPresent", "onDragStop", "onDock", "onDragStop", "onUndock"), js.filter { it.startsWith("emit") }.map { it.split(" ", ",")[1] })
    }

    @Test
    fun dockedLaunchDocksThePlayerOnceTheLayoutIsLaidOut() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager.onHostResume(activity)
        // A docked launch with no frames stepped: after one idle the player must already be at the
        // bottom of the laid-out layout.
        bridge.callNativeMethod("VideoService", "launchDockedHero", false, "s")
        idle()
        val layout = activity.supportFragmentManager.fragments.filterIsInstance<app.dock.DockFragment>().single().dockLayout!!
        val player = layout.findViewById<android.view.View>(overlay.R.id.draggableView)!!
        assertEquals(layout.height - player.height, player.top)
    }

    @Test
    fun jalvilixPlayerViewPlaysWhatJsLoadsAndABadConfigIsReported() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val manager = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager
        manager.onHostResume(activity)
        val root = com.facebook.react.ReactRootView(activity).apply { startReactApplication(manager, "Video.Player", null) }
        bridge.callNativeMethod("UIManager", "createView", 501, "JalvilixVideoPlayer", root.rootViewTag, null)
        // The first config string is unclosed JSON and must produce onVideoError; the second is
        // complete and loads.
        for (config in listOf("{\"anvack\":\"k1\"", "{\"anvack\":\"k1\",\"seckey\":\"s1\"}")) {
            bridge.callNativeMethod("VideoService", "load", 501, "https://video.example/a.m3u8", "c-1", null, null, null, config, null)
        }
        bridge.callNativeMethod("VideoService", "setPlaybackRate", 501, 1.5)
        // This is the only promise in the test, so settled holds just the 1.5 read back.
        bridge.callNativeMethod("VideoService", "getPlaybackRate", 501, promise())
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 s of wall time for a VIDEO_LOADED event to reach JS.
        while (js.none { it.contains("event=VIDEO_LOADED") } && System.currentTimeMillis() < end) { idle(); Thread.sleep(5) }
        // Keeps tag 501's events and takes each event's name, the text between "501, " and the
        // next comma.
        val events = js.filter { it.startsWith("receiveEvent 501") }.map { it.substringAfter("501, ").substringBefore(",") }
        // The error from the bad config comes before the event from the good load.
        assertEquals(listOf("onVideoError", "onVideoEvent"), events.take(2))
        assertEquals(listOf("ok 1.5"), settled)
    }

    @Test
    fun aGetterForATagWithNoPlayerViewIsRejected() {
        val root = reactRoot().second
        bridge.callNativeMethod("UIManager", "createView", 9, "ChromecastButton", root, null)
        // Tag 999 has no view at all, and tag 9 is a ChromecastButton, not a player view; both
        // getters must reject.
        bridge.callNativeMethod("VideoService", "getPlaybackRate", 999, promise())
        bridge.callNativeMethod("VideoService", "getVolume", 9, promise())
        idle()
        assertEquals(settled.toString(), listOf("error", "error"), settled.map { it.substringBefore(" ") })
    }

    @Test
    fun jalvilixConfigWhoseUserConfigIsNoJsonIsReported() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val manager = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager
        manager.onHostResume(activity)
        val root = com.facebook.react.ReactRootView(activity).apply { startReactApplication(manager, "Video.Player", null) }
        bridge.callNativeMethod("UIManager", "createView", 502, "JalvilixVideoPlayer", root.rootViewTag, null)
        // userConfig is a plain string where JSON is expected.
        bridge.callNativeMethod("VideoService", "load", 502, "https://video.example/a.m3u8", "c-1", null, null, null,
            "{\"anvack\":\"k1\",\"seckey\":\"s1\",\"userConfig\":\"autoplay\"}", null)
        idle()
        // The only event for tag 502 is the error.
        assertEquals(listOf("onVideoError"), js.filter { it.startsWith("receiveEvent 502") }.map { it.substringAfter("502, ").substringBefore(",") })
    }

    /** A React root in a new activity (the host's current one); returns the activity and the root's tag. */
    private fun reactRoot(): Pair<androidx.fragment.app.FragmentActivity, Int> {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val manager = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager
        manager.onHostResume(activity)
        // Starts "Video.Live" in a new root and makes the root the activity's content.
        val root = com.facebook.react.ReactRootView(activity).apply { startReactApplication(manager, "Video.Live", null) }
        activity.setContentView(root)
        return activity to root.rootViewTag
    }

    /**
     * Creates a PlayerHostRCTView under the root, makes it the root's only child, and returns the
     * native view resolved from its tag.
     */
    private fun playerHost(tag: Int, rootTag: Int): com.valsafen.PlayerHostView {
        bridge.callNativeMethod("UIManager", "createView", tag, "PlayerHostRCTView", rootTag, null)
        bridge.callNativeMethod("UIManager", "setChildren", rootTag, listOf(tag))
        return context.getNativeModule(com.facebook.react.uimanager.UIManagerModule::class.java)!!.resolveView(tag) as com.valsafen.PlayerHostView
    }

    /**
     * A source with only a URL and no type.
     */
    private fun source(url: String) = com.valsafen.android.api.source.SourceDescription.Builder(
        com.valsafen.android.api.source.TypedSource.Builder(url).build()).build()

    /**
     * Unlike idle(), this advances the looper clock by 50 ms per round with a 20 ms wall-clock
     * sleep, for ms of wall time. Timed work and replies from other threads both get a chance to
     * run.
     */
    private fun runFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }
    }

    @Test
    fun playerHostViewPassesThePlayersLicenceRefusalToJsAndReleasesThePlayerWhenDropped() {
        val view = playerHost(601, reactRoot().second)
        // A loopback URL whose rejection by the licence check must reach JS as an error event for
        // tag 601.
        view.player!!.source = source("http://127.0.0.1:9/a.m3u8")
        runFor(1000)
        // Dropping the view from React must release its player, which hasPlayer() then checks.
        bridge.callNativeMethod("UIManager", "dropView", 601)
        assertTrue(js.toString(), js.any { it.startsWith("receiveEvent 601, onNativePlayerEvent, {type=error, message=The provided video source is incompatible with the license") })
        assertTrue(!view.hasPlayer())
    }

    @Test
    fun streamTagsReportTheTagsValueAndAManifestThatIsNotThere() {
        // Answers /live.m3u8 with a playlist holding the tag, and every other path with 404 and no
        // body (a length of -1).
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = "#EXTM3U\n#EXT-X-GAME-CLOCK:Q3 02:00\n".toByteArray()
                if (ex.requestURI.path == "/live.m3u8") { ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body) }
                else ex.sendResponseHeaders(404, -1)
                ex.close()
            }
            start()
        }
        val root = reactRoot().second
        // A host the default licence accepts, reached through the loopback server as the network's proxy
        System.setProperty("http.proxyHost", "127.0.0.1"); System.setProperty("http.proxyPort", "${server.address.port}")
        val base = "http://streams.vendor.example"
        try {
            // Two players in turn, 602 on the playlist and 605 on a missing one. Each is
            // initialised, given a listener for the game clock tag, given its source, run for 800
            // ms, then destroyed.
            for ((tag, path) in listOf(602 to "/live.m3u8", 605 to "/gone.m3u8")) {
                val view = playerHost(tag, root)
                bridge.callNativeMethod("JalvilixModule", "initialize", tag, JavaOnlyMap())
                bridge.callNativeMethod("JalvilixModule", "addTagListener", tag, "EXT-X-GAME-CLOCK", "hls")
                idle()
                view.player!!.source = source(base + path)
                runFor(800)
                bridge.callNativeMethod("JalvilixModule", "destroy", tag)
            }
        } finally {
            listOf("http.proxyHost", "http.proxyPort").forEach(System::clearProperty)
            server.stop(0)
        }
        // For 602 the tag's value after its colon is emitted, and for 605 the 404 with its reason;
        // the status code arrives as a double, 404.0.
        assertEquals(listOf("emit initialized, {}", "emit tagchange, {tagValue=Q3 02:00, manifestType=hls}", "emit initialized, {}",
            "emit manifestunavailable, {url=$base/gone.m3u8, statusCode=404.0, reason=Not Found}"), js.filter { it.startsWith("emit") })
    }

    @Test
    fun floatingDockTakesThePlayerKeepsItWhenReactDropsItAndHandsItBack() {
        val layoutEvents = ArrayList<events.LayoutEvent>()
        // Collects layout events so the test can check that docking fires exactly once.
        GlobalContext.get().get<events.LayoutController>().events().subscribe { layoutEvents.add(it) }
        val (activity, rootTag) = reactRoot()
        val view = playerHost(603, rootTag)
        // commitNow adds the floating dock synchronously, before the half-second run.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, app.floating.FloatingDockFragment.newInstance(null)).commitNow()
        runFor(500)
        // The host view's parent while floating, asserted below to be a DraggableView.
        val window = view.parent
        bridge.callNativeMethod("UIManager", "dropView", 603)
        activity.supportFragmentManager.fragments.filterIsInstance<app.floating.FloatingDockFragment>().single().dismiss(keepPlayerToRestoreLater = true)
        // After React drops 603 and the dock is dismissed keeping its player, a new host view
        // under tag 604 must resolve to the same view, still holding its player.
        bridge.callNativeMethod("UIManager", "createView", 604, "PlayerHostRCTView", rootTag, null)
        runFor(3200)
        assertTrue(window is app.floating.DraggableView)
        assertEquals(listOf(events.LayoutEvent.ON_DOCKED), layoutEvents)
        assertTrue(context.getNativeModule(com.facebook.react.uimanager.UIManagerModule::class.java)!!.resolveView(604) === view && view.hasPlayer())
    }

    @Test
    fun backgroundAudioPlaysInTheForegroundAndALiveStreamOffersNoPause() {
        val service = org.robolectric.Robolectric.buildService(BackgroundAudioService::class.java).create().get()
        // The binder is what the test drives playback through.
        val binder = service.onBind(Intent()) as BackgroundAudioService.AudioServiceBinder
        val notifications = shadowOf(service.getSystemService(android.app.NotificationManager::class.java))
        binder.setAudioInfo(AudioInfo(title = "Recap"))
        binder.play()
        // The foreground notification while playing; it must offer only Pause.
        val playing = shadowOf(service).lastForegroundNotification!!
        service.sessionCallback.onPause()
        binder.setAudioInfo(AudioInfo(title = "Live", isLive = true))
        // After a pause, the live item's notification has the new title and no actions.
        val live = notifications.allNotifications.single()
        service.sessionCallback.onStop()
        assertEquals(listOf("Pause"), playing.actions.map { it.title })
        assertEquals("Live", live.extras.getString("android.title"))
        assertEquals(null, live.actions)
        // onStop must remove the notification and stop the service itself.
        assertTrue(notifications.allNotifications.isEmpty() && shadowOf(service).isStoppedBySelf)
    }

    /** Starts the widgets' feed stand-in, with Compose's frames paused and stepped by the looper. */
    private fun widgetFeed(): stubs.widgets.FeedServer {
        // Serves feed files from stubs/widgets/feed, resolved against the working directory.
        val feed = stubs.widgets.FeedServer(java.io.File("stubs/widgets/feed"))
        feed.start()
        // A Compose dispatch or frame that an earlier test left pending when its looper was reset holds back
        // every later one in this class loader: run it now.
        val ui = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
        // Reflection reaches the dispatcher's dispatchCallback field, and running it now with the
        // current nano time flushes what is pending.
        org.robolectric.util.ReflectionHelpers.getField<android.view.Choreographer.FrameCallback>(ui, "dispatchCallback").doFrame(System.nanoTime())
        // From here on, frames come only when the looper is stepped, one every 16 ms of looper
        // time.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        return feed
    }

    @Test
    fun fanWidgetsShowTheFeedAndASelectionTapOpensItsLink() {
        val feed = widgetFeed()
        try {
            val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
            val manager = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager
            manager.onHostResume(activity)
            val root = com.facebook.react.ReactRootView(activity)
            activity.setContentView(root)
            root.startReactApplication(manager, "Game.Widgets", null)
            // Listeners are set up before the widget views are created.
            val events = examples.BettingWidgets.listen("winProbability")
            val lines = examples.BettingWidgets.listen("mainLines")
            bridge.callNativeMethod("UIManager", "createView", 301, "GeniusFanEngagement", root.rootViewTag, null)
            bridge.callNativeMethod("UIManager", "createView", 302, "ViewManagerAdapter_RalneNoView", root.rootViewTag, mapOf("data" to "fanzone|mainLines|g-1|espn"))
            bridge.callNativeMethod("UIManager", "setChildren", root.rootViewTag, listOf(301, 302))
            // The data changed and a second create: one tap still opens one link
            bridge.callNativeMethod("UIManager", "updateView", 302, "ViewManagerAdapter_RalneNoView", mapOf("data" to "fanzone|mainLines|g-2|espn"))
            // Command "1" on tag 301 is sent once for each game; a single tap must still open a
            // single link.
            for (game in listOf("g-1", "g-2")) bridge.callNativeMethod("UIManager", "dispatchViewManagerCommand", 301, "1", listOf(301, "fanzone", game, "espn", "winProbability"))
            examples.BettingWidgets.waitFor { events.isNotEmpty() && lines.isNotEmpty() }
            // Taps the market selection in 301's view; the activity it starts is read next.
            examples.BettingWidgets.click(activity.supportFragmentManager.findFragmentById(301)!!.requireView(), "MARKET_SELECTION_TAG")
            assertEquals(listOf("WinProbabilityWidgetFragment", "MainlinesWidgetFragment"),
                listOf(301, 302).map { activity.supportFragmentManager.findFragmentById(it)!!.javaClass.simpleName })
            val link = shadowOf(activity).nextStartedActivity.data.toString()
            examples.BettingWidgets.click(activity.supportFragmentManager.findFragmentById(302)!!.requireView(), "MARKET_SELECTION_TAG")
            // Drains every activity started after the tap on 302, which must be exactly one, the
            // final word of the last mainLines line.
            val opened = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.data.toString() }.toList()
            // The first winProbability event reports data, and the last is the click whose final
            // word is the link that was opened.
            assertTrue("$events $link", events[0] == "has-data=true" && events.last().startsWith("click") && events.last().endsWith(" $link"))
            assertEquals(listOf(lines.last().substringAfterLast(" ")), opened)
        } finally {
            feed.stop()
        }
    }

    @Test
    fun aWidgetOpensLinksUnderTheKindItShowsOnlyWhileShown() {
        val feed = widgetFeed()
        try {
            val manager = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager
            val lines = examples.BettingWidgets.listen("mainLines")
            // Each call builds a new activity, resumes the host on it, and places one widget view
            // under the given tag.
            fun show(tag: Int, data: String): androidx.fragment.app.FragmentActivity {
                val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
                manager.onHostResume(activity)
                val root = com.facebook.react.ReactRootView(activity)
                activity.setContentView(root)
                root.startReactApplication(manager, "Game.Widgets", null)
                bridge.callNativeMethod("UIManager", "createView", tag, "ViewManagerAdapter_RalneNoView", root.rootViewTag, mapOf("data" to data))
                bridge.callNativeMethod("UIManager", "setChildren", root.rootViewTag, listOf(tag))
                return activity
            }
            show(301, "fanzone|mainLines|g-1|espn")
            examples.BettingWidgets.waitFor { lines.isNotEmpty() }
            // The view changes kind, then React drops it: it opens nothing under either kind
            bridge.callNativeMethod("UIManager", "updateView", 301, "ViewManagerAdapter_RalneNoView", mapOf("data" to "fanzone|predictedScore|g-1|espn"))
            // Idles so the change of kind is applied before the drop.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            bridge.callNativeMethod("UIManager", "dropView", 301)
            val activity = show(303, "fanzone|predictedScore|g-1|espn")
            // Waits until 303's view shows text, taps it, then drains and counts every activity
            // started since the last drain.
            fun tap(): Int {
                examples.BettingWidgets.waitFor { activity.supportFragmentManager.findFragmentById(303)?.view?.let(examples.BettingWidgets::texts).orEmpty().isNotEmpty() }
                examples.BettingWidgets.click(activity.supportFragmentManager.findFragmentById(303)!!.requireView(), "MARKET_SELECTION_TAG")
                return generateSequence { shadowOf(activity).nextStartedActivity }.count()
            }
            // One tap opens exactly one link, with nothing from the dropped 301.
            assertEquals(1, tap())
            // Detached and attached again while React still shows it (a clipped list row): it opens its link again
            val view = activity.findViewById<android.view.View>(303)!!
            (view.parent as android.view.ViewGroup).apply { removeView(view); addView(view) }
            assertEquals(1, tap())
        } finally {
            feed.stop()
        }
    }

    @Test
    fun paywallBridgeConfiguresAgainstTheBackendAndListsItsCampaigns() {
        val server = paywallserver.PaywallServer.start()
        try {
            // Like gigya() but for any module and method: the promise is appended as the last
            // argument, and the wait lasts up to 10 s.
            fun call(module: String, method: String, vararg args: Any?) {
                val before = settled.size
                bridge.callNativeMethod(module, method, *args, promise())
                val end = System.currentTimeMillis() + 10_000
                while (settled.size == before && System.currentTimeMillis() < end) { idle(); Thread.sleep(5) }
            }
            // A config with no appPlatformID, whose rejection is expected as settled[0].
            call("RNNami", "configure", JavaOnlyMap.of("logLevel", "debug"))
            call("RNNami", "configure", JavaOnlyMap.of("appPlatformID", "app-1",
                "namiCommands", JavaOnlyArray.of("namiAPIHost=" + server.baseUrl())))
            call("RNNamiCampaignManager", "refresh")
            assertEquals("error {code=CONFIGURE", settled[0].substringBefore(","))
            assertTrue(settled[1], settled[1].startsWith("ok {success=true"))
            // The refresh result must list a campaign whose value is onboarding.
            assertTrue(settled[2], settled[2].contains("value=onboarding"))
        } finally {
            server.stop()
        }
    }
}
