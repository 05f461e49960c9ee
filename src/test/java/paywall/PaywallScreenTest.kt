package paywall

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.mirivan.Nami
import com.mirivan.NamiConfiguration
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.campaign.NamiCampaignManager
import com.mirivan.paywall.component.ComponentPaywallActivity
import com.mirivan.paywall.model.NamiPaywallAction
import examples.PaywallRenderer.textViews
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import paywallserver.PaywallServer

/**
 * Jobs 1-3 from the start: the stand-in's paywall-1 (every component kind) launched by its label through the SDK and drawn by
 * the paywall activity; a product tap changes the price on the buy button, the buy ends unpaid (no store), close closes.
 * Saves target/screens/paywall-screen.png and paywall-screen-selected.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.amazon.device.iap"], qualifiers = "w400dp-h1100dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaywallScreenTest {
    private val server = PaywallServer.start()

    @After
    fun stop() = server.stop()

    /** Frames and tasks go on (the spinner animates for ever, so no full idle) until [check] holds. */
    private fun idleUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun texts(activity: Activity) = textViews(activity.window.decorView).map { it.text.toString() }

    /** Lays the screen out (saving it as [shot]) and touches the middle of the text [text]. */
    private fun tap(activity: Activity, text: String, shot: String? = null) {
        start.Shots.save(activity.window.decorView, shot ?: "paywall-screen-tap")
        val view = textViews(activity.window.decorView).first { it.text.toString() == text }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(now, now + 10L * action, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun theLabelledCampaignsPaywallRendersSelectsBuysUnpaidAndCloses() {
        Nami.configure(NamiConfiguration.build(RuntimeEnvironment.getApplication(), "app-1") {
            settingsList = listOf("namiAPIHost=" + server.baseUrl())
        })
        // The app comes to the foreground: the SDK starts its store connection and session
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        idleUntil("campaigns") { NamiCampaignManager.allCampaigns().isNotEmpty() }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<NamiPaywallAction>()
        NamiCampaignManager.launch(host, "onboarding", { events += it.action })
        ShadowChoreographer.setPaused(true)
        val paywall = Robolectric.buildActivity(ComponentPaywallActivity::class.java, shadowOf(host).nextStartedActivity)
            .create().start().postCreate(null).resume().visible().get()
        val kinds = listOf("Go Plus", "Pause", "Sound", "Plans", "Teams", "Monthly plan", "\$9.99 once", "Continue for \$4.99 a month",
            "Grid cell", "Trade advice", "Slide: Live scoring", "Stacked over", "What is Plus?")
        idleUntil("every component") { texts(paywall).containsAll(kinds) }

        tap(paywall, "One-time purchase", "paywall-screen")
        idleUntil("the selected product's price") { "Continue for \$9.99 once" in texts(paywall) }
        tap(paywall, "Continue for \$9.99 once", "paywall-screen-selected")
        idleUntil("the purchase's end") { !paywall.viewModel.state.value.showButtonLoader }
        assertEquals("draft_kit", NamiPurchaseManager.latestPurchaseAttemptSku?.skuId)
        assertFalse(NamiPurchaseManager.isSKUIDPurchased("draft_kit"))
        assertFalse(paywall.isFinishing)

        tap(paywall, "Close")
        assertTrue(paywall.isFinishing)
        assertEquals(listOf(NamiPaywallAction.NAMI_SHOW_PAYWALL, NamiPaywallAction.NAMI_SELECT_SKU,
            NamiPaywallAction.NAMI_PURCHASE_SELECTED_SKU, NamiPaywallAction.NAMI_CLOSE_PAYWALL), events)
    }
}
