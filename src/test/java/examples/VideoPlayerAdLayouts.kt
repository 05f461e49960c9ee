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

/**
 * Video player (issue 10), job 4's server-side ad layouts on a ValsaFenView's containers (content blue, ads orange,
 * the backdrop green): an L-shape and a double-box interstitial entered and left, a PNG of each; an ad container
 * that holds no ad player's view is refused.
 */
object VideoPlayerAdLayouts {
    @JvmStatic
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        val licence = stubs.player.LicenceServer()
        val view = ValsaFenView(app, null, ValsaFenConfig.Builder().licenseUrl(licence.url()).build())
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(225, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 225)
        val root = view.requireViewById<FrameLayout>(R.id.theo_player_container)
        val content = view.requireViewById<FrameLayout>(R.id.theo_content_player_container).apply { setBackgroundColor(Color.BLUE) }
        val ads = view.requireViewById<FrameLayout>(R.id.theo_theoads_container).apply { setBackgroundColor(0xFFFF8800.toInt()) }
        val adPlayer = SwitchingContentPlayer(app, RenderingTargetController(app, ads, PlayerViewIds.theo_theoads_adsplayer_view),
            ValsaFenConfig.Builder().build(), ActivityLifeCycleDispatcher(), InterceptingNetwork(), ContentPlayerRegistry())
        val playing = LayoutState(paused = false, ended = false, muted = false, volume = 1.0, playbackRate = 1.0)
        fun show(name: String, state: PlayerLayoutState) {
            state.enter(playing)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            println("$name: content ${vis(content)} at scale ${content.scaleX}, ad ${vis(ads)} at scale ${ads.scaleX}, backdrop ${root.background is ColorDrawable && (root.background as ColorDrawable).color == Color.GREEN}, ad playing ${!adPlayer.isPaused}")
            println("  screen " + start.Shots.save(view, "video-player-ad-$name"))
            state.destroy(true, null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            println("$name left: content ${vis(content)} at scale ${content.scaleX}, ad ${vis(ads)} at scale ${ads.scaleX}")
        }
        show("l-shape", LShapeLayoutState(DefaultContentPlayer(), content, adPlayer, ads, root, ColorDrawable(Color.GREEN)))
        show("double", DoubleLayoutState(DefaultContentPlayer(), content, adPlayer, ads, root, ColorDrawable(Color.GREEN)))
        try {
            LShapeLayoutState(DefaultContentPlayer(), content, adPlayer, FrameLayout(app), root, null).enter(playing)
        } catch (e: IllegalStateException) {
            println("an ad container without the ad player's view is refused: $e")
        }
        view.onDestroy()
        licence.stop()
    }

    private fun vis(view: View) = if (view.visibility == View.VISIBLE) "shown" else "hidden"
}
