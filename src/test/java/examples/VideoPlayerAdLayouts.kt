/*
 * Drives two scenes on Robolectric's paused main looper, advancing it by hand so that posted work
 * runs. First, a measured view's three containers and one ad player are handed to each layout
 * state in turn, so the double-box layout starts from whatever the L-shape's destroy left behind.
 * Then, after the view and licence server are shut down, the pod-stream scene builds its own
 * container, ad player and IMA stream controller.
 */
package examples

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.ads.theoads.layoutstate.DoubleLayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.LShapeLayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.LayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.PlayerLayoutState
import com.valsafen.android.internal.ads.theoads.AdBreakLayout
import com.valsafen.android.internal.ads.theoads.AdsProvider
import com.valsafen.android.internal.ads.theoads.TheoAdInterstitial
import com.valsafen.android.internal.ads.theoads.ima.AdEventDispatcher2
import com.valsafen.android.internal.ads.theoads.ima.ImaStreamController
import com.valsafen.android.internal.ads.theoads.ima.PodIdRetriever
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import ids.PlayerViewIds
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.R
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Video player, server-side ad layouts on a ValsaFenView's containers (content blue, ads orange,
 * the backdrop green): an L-shape and a double-box interstitial entered and left, a PNG of each; an ad container
 * that holds no ad player's view is refused; a double-box interstitial's DAI pod stream requested from the stand-in
 * DAI server (an unknown asset key is an ad error) and loaded on the ad player.
 */
object VideoPlayerAdLayouts {
    @JvmStatic
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        val licence = stubs.player.LicenceServer()
        val view = ValsaFenView(app, null, ValsaFenConfig.Builder().licenseUrl(licence.url()).build())
        // A view that is never attached to a window is never measured or laid out, so this fixes
        // it at 400 by 225 pixels; the screenshots and scale readings below are taken at that
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(225, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 225)
        val root = view.requireViewById<FrameLayout>(R.id.theo_player_container)
        val content = view.requireViewById<FrameLayout>(R.id.theo_content_player_container).apply { setBackgroundColor(Color.BLUE) }
        // 0xFFFF8800 is above Int.MAX_VALUE, so Kotlin types the literal as Long; toInt() keeps
        // the same 32 ARGB bits as a negative Int.
        val ads = view.requireViewById<FrameLayout>(R.id.theo_theoads_container).apply { setBackgroundColor(0xFFFF8800.toInt()) }
        // Its render target sits in the ads container under the adsplayer view id; the refusal
        // check below passes a bare FrameLayout that lacks that view.
        val adPlayer = SwitchingContentPlayer(app, RenderingTargetController(app, ads, PlayerViewIds.theo_theoads_adsplayer_view),
            ValsaFenConfig.Builder().build(), ActivityLifeCycleDispatcher(), InterceptingNetwork(), ContentPlayerRegistry())
        val playing = LayoutState(paused = false, ended = false, muted = false, volume = 1.0, playbackRate = 1.0)
        fun show(name: String, state: PlayerLayoutState) {
            state.enter(playing)
            // Advances the main-looper clock by 1.1 s and runs every task posted within that span
            // before the readings are taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            // The backdrop reads true only when the root's background is a ColorDrawable whose
            // colour equals the green given to the layout state.
            println("$name: content ${vis(content)} at scale ${content.scaleX}, ad ${vis(ads)} at scale ${ads.scaleX}, backdrop ${root.background is ColorDrawable && (root.background as ColorDrawable).color == Color.GREEN}, ad playing ${!adPlayer.isPaused}")
            println("  screen " + start.Shots.save(view, "video-player-ad-$name"))
            state.destroy(true, null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            println("$name left: content ${vis(content)} at scale ${content.scaleX}, ad ${vis(ads)} at scale ${ads.scaleX}")
        }
        show("l-shape", LShapeLayoutState(DefaultContentPlayer(), content, adPlayer, ads, root, ColorDrawable(Color.GREEN)))
        show("double", DoubleLayoutState(DefaultContentPlayer(), content, adPlayer, ads, root, ColorDrawable(Color.GREEN)))
        try {
            // Only an IllegalStateException from enter is caught; any other exception leaves run,
            // and if nothing is thrown nothing is printed.
            LShapeLayoutState(DefaultContentPlayer(), content, adPlayer, FrameLayout(app), root, null).enter(playing)
        } catch (e: IllegalStateException) {
            println("an ad container without the ad player's view is refused: $e")
        }
        view.onDestroy()
        licence.stop()
        podStream(app)
    }

    /** A double-box interstitial's DAI pod stream over the stand-in DAI server (an unknown asset key first). */
    private fun podStream(app: android.app.Application) {
        // Only /live/channel-1 is added, so the first request below, for no-such-channel, matches
        // no stream.
        val dai = stubs.player.DaiServer().apply { addStream("/live/channel-1", "http://127.0.0.1:9/unused.m3u8") }
        val config = ValsaFenConfig.Builder().build()
        val container = FrameLayout(app)
        val adPlayer = SwitchingContentPlayer(app, RenderingTargetController(app, container), config,
            ActivityLifeCycleDispatcher(), InterceptingNetwork(), ContentPlayerRegistry())
        val controller = ImaStreamController(app, container, adPlayer, AdEventDispatcher2(AdsImpl()), config, AdsProvider(),
            PodIdRetriever(InterceptingNetwork(), null, null, null))
        // Launches the block on the main dispatcher, then pumps the main looper in 20 ms steps
        // with 10 ms real sleeps between them so other threads can progress, for at most 15 s. It
        // returns the block's exception, or null both when the block completes normally and when
        // time runs out.
        fun run(block: suspend () -> Unit): Throwable? {
            var result: Result<Unit>? = null
            CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
            val end = System.currentTimeMillis() + 15000
            while (result == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10)
            }
            return result?.exceptionOrNull()
        }
        println("pod stream for an unknown asset key: ${run { controller.requestPodStream("2177", "no-such-channel", mapOf(), null) }}")
        val interstitial = TheoAdInterstitial("break-1", 10.0, endTime = 40.0, uri = "https://ads.example/pod?n=2177&k=channel-1&d=20",
            internalLayoutRepresentation = AdBreakLayout.DOUBLE, fallbackDuration = null, trackingId = "pod-7")
        // 15.0 lies inside the break's 10.0 to 40.0 span; an exception from the request or from
        // the ad player's load is printed below.
        val failure = run { controller.prepareAdTagRequest(interstitial, 15.0, "monitor-1") }
        println("double-box pod stream: ad tag parameters ${controller.streamRequest?.adTagParameters}, stream ${controller.streamManager?.streamId}")
        println("  ad player source ${adPlayer.source?.sources?.get(0)?.src}; its load: $failure")
        dai.stop()
    }

    /**
     * INVISIBLE and GONE both read as hidden.
     */
    private fun vis(view: View) = if (view.visibility == View.VISIBLE) "shown" else "hidden"
}
