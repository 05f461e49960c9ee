/*
 * Builds a ValsaFenView, takes its root, content and ad containers, and drives an L-shape layout
 * state over them with a separate ad player. The test enters the state with a playing layout,
 * advances the main looper past the transition, and checks visibility, scale, backdrop and
 * playback. It then destroys the state, advances the looper again, and checks that each container
 * is back in its resting form.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import ids.PlayerViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.R
import stubs.player.LicenceServer
import java.time.Duration

/**
 * Server-side ad layouts on a ValsaFenView's containers: an L-shape interstitial hides the content,
 * shrinks the playing ad to 70% over the backdrop; leaving it grows the ad back, hides it and shows the content.
 */
@RunWith(RobolectricTestRunner::class)
class AdLayoutStatesTest {
    @Test
    fun anLShapeBreakShrinksTheAdOverTheBackdropAndLeavingItRestoresTheContent() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHelper.createInstance(app)
        val licence = LicenceServer()
        val view = ValsaFenView(app, null, ValsaFenConfig.Builder().licenseUrl(licence.url()).build())
        // All three containers come from the view's own inflated layout, so the layout state
        // changes the same views the player uses.
        val root = view.requireViewById<FrameLayout>(R.id.theo_player_container)
        val contentView = view.requireViewById<FrameLayout>(R.id.theo_content_player_container)
        val adView = view.requireViewById<FrameLayout>(R.id.theo_theoads_container)
        // The ad player renders into the ad container under its own view id, so scaling that
        // container scales the ad.
        val adPlayer = SwitchingContentPlayer(app, RenderingTargetController(app, adView, PlayerViewIds.theo_theoads_adsplayer_view),
            ValsaFenConfig.Builder().build(), ActivityLifeCycleDispatcher(), InterceptingNetwork(), ContentPlayerRegistry())
        val backdrop = ColorDrawable(Color.GREEN)
        val state = LShapeLayoutState(DefaultContentPlayer(), contentView, adPlayer, adView, root, backdrop)

        // A state that is not paused asks the layout to keep the ad playing, which the isPaused
        // check below depends on.
        state.enter(LayoutState(paused = false, ended = false, muted = false, volume = 1.0, playbackRate = 1.0))
        // Under Robolectric the main looper runs timed work only when idled, so 1100 ms of virtual
        // time lets the transition finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(View.GONE, contentView.visibility)
        assertEquals(View.VISIBLE, adView.visibility)
        assertEquals(0.7f, adView.scaleX, 0.001f)
        assertEquals(backdrop, root.background)
        assertFalse(adPlayer.isPaused)

        // Destroying the state is what leaves the layout, so the second round of checks tests the
        // reverse transition.
        state.destroy(true, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(View.VISIBLE, contentView.visibility)
        assertEquals(View.GONE, adView.visibility)
        assertEquals(1f, adView.scaleX, 0.001f)
        // After leaving, the root background must be a ColorDrawable, or this cast throws.
        assertEquals(Color.BLACK, (root.background as ColorDrawable).color)
        view.onDestroy()
        licence.stop()
    }
}
