package examples

import android.app.Activity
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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import paywallserver.PaywallServer

/**
 * The paywall from the start: the stand-in's paywall-1, which holds every component kind, launched by its
 * campaign label through the SDK and drawn by the paywall activity; a product tap, a buy (unpaid: no store) and close.
 * Saves target/screens/paywall-screen.png (as launched) and paywall-screen-selected.png (second product selected).
 */
object PaywallScreen {
    @JvmStatic
    fun run() {
        val server = PaywallServer.start()
        try {
            val events = mutableListOf<NamiPaywallAction>()
            val paywall = launch(server, "onboarding", events)
            println("texts: ${texts(paywall)}")
            tap(paywall, "One-time purchase", "paywall-screen")
            idleUntil("the selected product's price") { "Continue for \$9.99 once" in texts(paywall) }
            tap(paywall, "Continue for \$9.99 once", "paywall-screen-selected")
            println("buy: tried ${NamiPurchaseManager.latestPurchaseAttemptSku?.skuId}, purchased " +
                "${NamiPurchaseManager.isSKUIDPurchased("draft_kit")}, paywall finishing ${paywall.isFinishing}")
            // A harmless mistake the SDK checks: an unknown label opens nothing
            NamiCampaignManager.launch(paywall, "no-such-label") { println("launch(no-such-label) -> $it") }
            tap(paywall, "Close")
            println("after close: finishing ${paywall.isFinishing}, events $events")
        } finally {
            server.stop()
        }
    }

    /** Configures the SDK against [server], brings the app to the foreground and runs the paywall [label] launches. */
    internal fun launch(server: PaywallServer, label: String, events: MutableList<NamiPaywallAction>): ComponentPaywallActivity {
        Nami.configure(NamiConfiguration.build(RuntimeEnvironment.getApplication(), "app-1") {
            settingsList = listOf("namiAPIHost=" + server.baseUrl())
        })
        // The app comes to the foreground: the SDK starts its store connection and session
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        idleUntil("campaigns") { NamiCampaignManager.allCampaigns().isNotEmpty() }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NamiCampaignManager.launch(host, label, { events += it.action }) { println("launch($label) -> $it") }
        // The spinner animates for ever: frames run only as the clock is moved on, in bounded steps
        ShadowChoreographer.setPaused(true)
        val paywall = Robolectric.buildActivity(ComponentPaywallActivity::class.java, shadowOf(host).nextStartedActivity)
            .create().start().postCreate(null).resume().visible().get()
        idleUntil("the paywall") { "Go Plus" in texts(paywall) }
        return paywall
    }

    /** Frames and tasks go on until [check] holds. */
    fun idleUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun texts(activity: Activity) = textViews(activity.window.decorView).map { it.text.toString() }

    /** Lays the screen out (saving it as [shot]) and touches the middle of the text [text]. */
    fun tap(activity: Activity, text: String, shot: String = "paywall-screen-tap") {
        start.Shots.save(activity.window.decorView, shot)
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
}
