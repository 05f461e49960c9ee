/*
 * Runs the SDK's flow and engagement paths end to end against PaywallServer through its public
 * managers. configure points the SDK at the server and moves the process lifecycle to started. It
 * then waits until a new session is posted, a session token exists and the expected app config is
 * loaded, and returns a plain activity to launch from. until handles all the asynchronous waiting
 * by idling the main looper and polling, so the only fixed wait is one short pause.
 */
package com.mirivan

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import app.paywall.conditions.NamiAction
import com.mirivan.api.model.ComponentPaywall
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.api.model.component.ContainerComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.campaign.LaunchCampaignResult
import com.mirivan.campaign.NamiCampaignManager
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.PaywallConverter
import com.mirivan.internal.SessionManager
import com.mirivan.ml.MiriVanManager
import com.mirivan.paywall.component.ComponentPaywallActivity
import com.mirivan.paywall.PreparePaywallError
import com.mirivan.store.NamiDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paywallserver.PaywallServer

/** Flows and engagement through the SDK's public objects against the loopback stand-in backend (its config grants ML). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.amazon.device.iap"])
class FlowAndEngagementJobsTest {
    private val server = PaywallServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Idles the main looper and rechecks every 20 ms. After 10 seconds it fails with an
     * IllegalStateException whose message carries the server's state.
     */
    private fun until(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; server state ${server.stateJson()}" }
            Thread.sleep(20)
        }
    }

    private fun configure(app: String = "app-1", config: String = "app-config-1"): Activity {
        // The count is taken first, so only a session posted by this configure satisfies the wait.
        val sessions = server.received("session").size
        Nami.configure(NamiConfiguration.build(RuntimeEnvironment.getApplication(), app) {
            // Sends the SDK's requests to the local server.
            settingsList = listOf("namiAPIHost=" + server.baseUrl())
        })
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        // All three must hold: a new session request, a session token and the app config with the
        // expected id.
        until("session") { server.received("session").size > sessions && SessionManager.sessionToken != null && analytics2.FontCache.appConfig?.id == config }
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun aFlowHandsItsEventAndStepToTheHostMovesOnItsScreensButtonsAndASecondFlowIsRefused() {
        val host = configure()
        val events = mutableListOf<Map<String, Any>>()
        val handoffs = mutableListOf<Pair<String, Map<String, Any?>?>>()
        NamiFlowManager.registerEventHandler { events += it }
        NamiFlowManager.registerStepHandoff { tag, data -> handoffs += tag to data }
        val results = mutableListOf<LaunchCampaignResult>()
        // The second launch comes while the first flow's screen is open and is refused with
        // SCREEN_ALREADY_OPEN, so results hold one success and then that failure.
        NamiCampaignManager.launch(host, "tour") { results += it }
        NamiCampaignManager.launch(host, "tour") { results += it }
        // Checked right after launch returns, without waiting, so the event and the handoff are
        // expected to have arrived by then.
        assertEquals(listOf(mapOf("name" to "tour_started", "step" to 1)), events)
        assertEquals(listOf("favorite_team" to mapOf("suggested" to "Bears")), handoffs)
        assertEquals(listOf(LaunchCampaignResult.Success, LaunchCampaignResult.Failure(PreparePaywallError.SCREEN_ALREADY_OPEN)), results)
        // its screen's buy button runs the step's __buy_sku__ actions (the next step, nothing bought); closing that one ends the flow
        val paywall = NamiCampaignManager.allPaywalls().single()
        val template = (paywall as ComponentPaywall).template!!
        // The first product across all the paywall's product groups, passed as the product the buy
        // action targets.
        val sku = PaywallConverter.getProductGroups(paywall).flatMap { it.products!!.values }.first()
        val intro = screen(host)
        // The listener is called directly with the buy action and the container's last button, in
        // place of a tap.
        intro.componentListener(UserAction(NamiAction.NAMI_BUY_SKU, null), sku, null, null, null,
            (template.contentContainer as ContainerComponent).components!!.last { it is ButtonComponent })
        val plans = screen(host)
        // Each screen's intent names its flow step, so the buy moved the flow from the intro step
        // to the plans step.
        assertEquals(listOf("intro", "plans"), listOf(intro, plans).map { it.intent.getStringExtra("nami.flowStepId") })
        plans.componentListener(UserAction(NamiAction.NAMI_CLOSE_PAYWALL, null), null, null, null, null, template.header!![0])
        assertFalse(NamiFlowManager.isFlowOpen())
        // With the flow closed, the same launch succeeds again.
        NamiCampaignManager.launch(host, "tour") { results += it }
        assertEquals(LaunchCampaignResult.Success, results.last())
        // Ends the flow that the relaunch opened.
        NamiFlowManager.finish()
    }

    /**
     * Builds the paywall screen from the next intent the host started. The screen is created but
     * not resumed.
     */
    private fun screen(host: Activity) =
        Robolectric.buildActivity(ComponentPaywallActivity::class.java, shadowOf(host).nextStartedActivity).create().get()

    @Test
    fun coreContentAndActionsArePostedAsRfvWhenTheAppGoesToTheBackground() {
        configure()
        // Opens the SDK's database by its file name to read what the SDK stored.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), NamiDatabase::class.java, "nami_database").build()
        MiriVanManager.enterCoreContent("draft-room")
        MiriVanManager.coreAction("add-player")
        MiriVanManager.enterCoreContent(emptyList()) // a mistake: logged, nothing tracked
        MiriVanManager.exitCoreContent("draft-room")
        // Waits for two rows whose metric names start with Core, plus at least one engaged time.
        // The empty-list call adds no row.
        until("stored") { runBlocking { db.campaignDao().getAll().count { it.metricName.startsWith("Core") } == 2 && db.purchaseDao().getAllEngageTimes().isNotEmpty() } }
        // These counts are taken before the app goes to the background, so the checks below see
        // only the requests it causes.
        val devices = server.received("device").size
        val sessions = server.received("session").size
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        until("rfv and session end") { server.received("rfv").isNotEmpty() && server.received("session").size > sessions }
        // A short pause, so that a late device request would still be counted by the next check.
        Thread.sleep(300)
        assertEquals("no device re-registration on the way to the background", devices, server.received("device").size)
        val sent = (server.received("rfv")[0] as Map<*, *>)["data"] as List<*>
        // Only Core entries are compared, as a set: two impressions and one engaged time for the
        // content.
        assertEquals(
            setOf("CoreContent [draft-room] impression", "CoreUserAction [add-player] impression", "CoreContent [draft-room] engaged_time"),
            sent.map { it as Map<*, *>; "${it["metric_name"]} ${it["developer_label"]} ${it["type"]}" }.filter { it.startsWith("Core") }.toSet())
        db.close()
    }
}
