/*
 * Drives the SDK's public managers end to end under Robolectric against a PaywallServer started on
 * loopback for each test. Each test first calls configure, which points the SDK's API host at that
 * server, moves the process lifecycle to started, and polls until the server has recorded a
 * session and the campaigns and app config have loaded. Assertions then read both the SDK's own
 * state and the request bodies the server recorded. Asynchronous results are awaited through
 * until, which drains the main looper between checks and fails after ten seconds, putting the
 * server's state in the message.
 */
package com.mirivan

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.mirivan.billing.NamiPurchaseCompleteResult
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.campaign.LaunchCampaignResult
import com.mirivan.campaign.NamiCampaignManager
import com.mirivan.customer.AccountStateAction
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.flow.NamiFlowManager
import analytics2.FontCache
import app.paywall.conditions.NamiAction
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.api.model.component.custom.UserActionParameters
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.component.ComponentPaywallActivity
import com.mirivan.paywall.component.PaywallUserActionHandler
import com.mirivan.paywall.model.NamiPurchaseSuccess
import kotlinx.coroutines.flow.update
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paywallserver.PaywallServer

/** The SDK core through its public objects, against the loopback stand-in backend (the store answers unpaid). */
@RunWith(RobolectricTestRunner::class)
// its own sandbox (the package list differs from robolectric.properties'): the SDK's process state stays apart from other tests'
@Config(application = Application::class, instrumentedPackages = ["com.amazon.device.iap", "paywallserver"])
class SdkJobsTest {
    /**
     * JUnit creates one instance per test method, so each test gets a freshly started server. stop
     * shuts it down afterwards, so recorded requests and seed edits never carry over from one test
     * to the next.
     */
    private var server = PaywallServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Polls check, idling the main looper each round so callbacks posted there can run, then
     * sleeps 20 ms so background work can advance. The ten-second deadline is counted from the
     * call.
     */
    private fun until(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idle()
            // This check is the standard library precondition, not the check parameter, which
            // takes no arguments. It throws IllegalStateException once the deadline passes, and
            // the message includes server.stateJson().
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; server state ${server.stateJson()}" }
            Thread.sleep(20)
        }
    }

    /** Configures the SDK against the stand-in, brings the app to the foreground and waits for the session. */
    private fun configure(app: String = "app-1", config: String = "app-config-1") {
        // The namiAPIHost setting points the SDK's API host at the loopback server's base URL.
        Nami.configure(NamiConfiguration.build(RuntimeEnvironment.getApplication(), app) {
            settingsList = listOf("namiAPIHost=" + server.baseUrl())
        })
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        // The wait needs three things: a session request the server recorded, a non-empty campaign
        // list, and a cached app config whose id matches config. config defaults to app-config-1,
        // so callers that pass another app must also pass its config id, as app-host does with
        // app-config-2 below.
        until("session") { server.received("session").isNotEmpty() && NamiCampaignManager.allCampaigns().isNotEmpty() &&
            FontCache.appConfig?.id == config }
    }

    /**
     * setup takes the activity through create, start and resume so it can host launches.
     * Robolectric records the activities it asks to start, and tests read them back with
     * nextStartedActivity.
     */
    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun configureRegistersTheDeviceAndStartsASession() {
        configure()
        assertTrue(Nami.isInitialized())
        // The first device request body is read as a map, and its language field is checked.
        assertEquals("en", (server.received("device")[0] as Map<*, *>)["language"])
        // The device id the SDK holds must appear in the server's state, which ties the local id
        // to the registration.
        assertTrue(server.stateJson().contains(NamiCustomerManager.deviceId()))
    }

    @Test
    fun launchingACampaignByLabelOpensItsPaywallAndAnUnknownLabelFails() {
        configure()
        assertTrue(NamiCampaignManager.isCampaignAvailable("onboarding"))
        assertFalse(NamiCampaignManager.isCampaignAvailable("no-such-label"))
        val host = activity()
        val results = mutableListOf<LaunchCampaignResult>()
        // The assertions below read results without waiting, so both callbacks have run by the
        // time launch returns.
        NamiCampaignManager.launch(host, "onboarding") { results += it }
        NamiCampaignManager.launch(host, "no-such-label") { results += it }
        assertTrue(results[0] is LaunchCampaignResult.Success)
        assertTrue(results[1] is LaunchCampaignResult.Failure)
        // The successful launch started the paywall activity, and its intent carries the paywall
        // id under this extra key.
        assertEquals("paywall-1", shadowOf(host).nextStartedActivity.getStringExtra("intent_extra_key_paywallid"))
    }

    @Test
    fun thePaywallHandsBuySignInDeepLinkAndCloseToTheHostWhichCompletesThePurchase() {
        configure("app-host", "app-config-2") // the stand-in's app whose plan leaves purchases to the host
        val asked = mutableListOf<String>()
        // Each handler appends to asked, so the final list shows both which handlers fired and in
        // what order.
        NamiPaywallManager.registerBuySkuHandler { _, sku -> asked += "buy " + sku.skuId }
        NamiPaywallManager.registerSignInHandler { asked += "sign in" }
        NamiPaywallManager.registerDeepLinkHandler { _, url -> asked += url }
        NamiPaywallManager.registerCloseHandler { asked += "close" }
        val host = activity()
        NamiCampaignManager.launch(host, "onboarding") {}
        // The paywall activity is built from the intent the launch started and is only created.
        // The next test also starts and resumes it, because it waits for the template to load.
        val paywall = Robolectric.buildActivity(ComponentPaywallActivity::class.java, shadowOf(host).nextStartedActivity).create().get()
        // The handler is called like a function, with the action, an optional sku and three more
        // nullable arguments.
        val tap = PaywallUserActionHandler(paywall)
        // single() fails if the campaign data holds more than one paywall, and first fails if no
        // product group holds fantasy_plus_monthly.
        val sku = PaywallConverter.getProductGroups(NamiCampaignManager.allPaywalls().single())
            .flatMap { it.products!!.values }.first { it.skuId == "fantasy_plus_monthly" }
        tap(UserAction(NamiAction.NAMI_BUY_SKU, null), sku, null, null, null)
        tap(UserAction(NamiAction.NAMI_SIGN_IN, null), null, null, null, null)
        tap(UserAction(NamiAction.NAMI_DEEP_LINK, UserActionParameters(null, "fantasy://league/1", null, null, null, null)), null, null, null, null)
        tap(UserAction(NamiAction.NAMI_CLOSE_PAYWALL, null), null, null, null, null)
        assertEquals(listOf("buy fantasy_plus_monthly", "sign in", "fantasy://league/1", "close"), asked)
        // The product details give fantasy_plus_monthly a USD price of 4.99, which smart text
        // renders as $4.99.
        NamiPaywallManager.setProductDetails("""{"product_details": [{"product_ref_id": "fantasy_plus_monthly",
            "product_type": "subscription", "prices": {"USD": 4.99}, "period": "P1M"}]}""")
        // The dollar signs are escaped, so Kotlin passes the placeholders through to
        // processSmartText instead of interpolating them.
        assertEquals("Fantasy Plus Monthly: \$4.99", NamiPaywallManager.processSmartText("\${sku.name}: \${sku.price}", sku))
        // Completing the Google Play purchase sends a purchase_event carrying the token and closes
        // the paywall, as the next assertions check.
        NamiPaywallManager.buySkuComplete(paywall, NamiPurchaseSuccess.GooglePlay(sku, "GPA.1", "token-1"))
        until("validation") { server.received("purchase_event").isNotEmpty() }
        assertTrue(server.received("purchase_event")[0].toString().contains("token-1"))
        assertTrue(paywall.isFinishing)
        assertFalse(NamiPaywallManager.isPaywallOpen())
    }

    @Test
    fun aBuyButtonWithAPromoBuysAOneTimeProduct() {
        configure("app-host", "app-config-2")
        val asked = mutableListOf<String>()
        NamiPaywallManager.registerBuySkuHandler { _, sku -> asked += "buy " + sku.skuId }
        val host = activity()
        NamiCampaignManager.launch(host, "onboarding") {}
        val paywall = Robolectric.buildActivity(ComponentPaywallActivity::class.java, shadowOf(host).nextStartedActivity).create().start().resume().get()
        // The view model loads the paywall asynchronously, so the test waits for the template
        // because the next line dereferences it with !!.
        until("paywall") { paywall.viewModel.state.value.paywall?.template != null }
        // Replaces the loaded template with a copy whose capabilities list holds only
        // conditional_product_offer, so the buy below runs with that capability on.
        paywall.viewModel.mutableState.update { it.copy(paywall = it.paywall!!.copy(template = it.paywall!!.template!!.copy(capabilities = listOf("conditional_product_offer")))) }
        val sku = PaywallConverter.getProductGroups(NamiCampaignManager.allPaywalls().single())
            .flatMap { it.products!!.values }.first { it.skuId == "draft_kit" }
        // The buy action's fourth parameter is spring, and the host's buy handler is still asked
        // once, for draft_kit.
        PaywallUserActionHandler(paywall)(UserAction(NamiAction.NAMI_BUY_SKU, UserActionParameters(null, null, null, "spring", null, null)), sku, null, null, null)
        assertEquals(listOf("buy draft_kit"), asked)
    }

    @Test
    fun buyingWithoutAStoreEndsUnpaid() {
        configure()
        var result: NamiPurchaseCompleteResult? = null
        // With the server's store answering unpaid, the purchase result is unsuccessful, and
        // neither the purchased state nor the active entitlements change.
        NamiPurchaseManager.buySKU(activity(), "fantasy_plus_monthly", null) { result = it }
        until("purchase result") { result != null }
        assertFalse(result!!.isSuccessful)
        assertFalse(NamiPurchaseManager.isSKUIDPurchased("fantasy_plus_monthly"))
        assertEquals(emptyList<Any>(), NamiEntitlementManager.active())
    }

    @Test
    fun refreshReadsTheBackendsActiveEntitlementsAndTellsTheHandler() {
        configure()
        val told = mutableListOf<List<String>>()
        NamiEntitlementManager.registerActiveEntitlementsHandler { told += it.map { e -> e.referenceId } }
        // Starts a refresh, waits for its callback and returns the reference ids it reported.
        fun refresh(): List<String> {
            var got: List<String>? = null
            NamiEntitlementManager.refresh { got = it.map { e -> e.referenceId } }
            until("refresh") { got != null }
            return got!!
        }
        // test data: the backend grants "plus" (the shared seed grants nothing), then takes it back
        server.seed()["active_entitlements"] = listOf(mapOf("name" to "Plus", "entitlement_ref_id" to "plus"))
        assertEquals(listOf("plus"), refresh())
        assertTrue(NamiEntitlementManager.isEntitlementActive("plus"))
        assertFalse(NamiEntitlementManager.isEntitlementActive("draft_kit"))
        server.seed()["active_entitlements"] = emptyList<Any>()
        assertEquals(emptyList<String>(), refresh())
        // The registered handler was also told, and its latest call carried the empty list after
        // the revocation.
        assertEquals(emptyList<String>(), told.last())
    }

    @Test
    fun loginAndLogoutReachTheBackend() {
        configure()
        val states = mutableListOf<Pair<AccountStateAction, Boolean>>()
        // Records each account action with its success flag and ignores the third argument.
        NamiCustomerManager.registerAccountStateHandler { action, ok, _ -> states += action to ok }
        NamiCustomerManager.login("fan-7")
        until("login") { states.isNotEmpty() }
        assertEquals(AccountStateAction.LOGIN to true, states[0])
        assertEquals("fan-7", (server.received("login")[0] as Map<*, *>)["external_id"])
        assertEquals("fan-7", NamiCustomerManager.loggedInId())
        NamiCustomerManager.logout()
        // Logout is confirmed by a second handler call, after which the customer no longer counts
        // as logged in.
        until("logout") { states.size > 1 }
        assertFalse(NamiCustomerManager.isLoggedIn())
    }

    @Test
    fun clearingAllCustomerAttributesRemovesThem() {
        configure()
        NamiCustomerManager.setCustomerAttribute("favoriteTeam", "Eagles")
        NamiCustomerManager.clearAllCustomerAttributes()
        // Clearing takes effect locally at once: the attribute reads null without waiting on the
        // server.
        assertNull(NamiCustomerManager.getCustomerAttribute("favoriteTeam"))
    }

    @Test
    fun aFlowCampaignStartsTheFlowWhichPausesAndFinishes() {
        configure()
        var launched: LaunchCampaignResult? = null
        // The tour campaign launches a flow, and launched is read right after, so the callback has
        // already run.
        NamiCampaignManager.launch(activity(), "tour") { launched = it }
        assertTrue(launched is LaunchCampaignResult.Success)
        assertTrue(NamiFlowManager.isFlowOpen())
        NamiFlowManager.pause()
        NamiFlowManager.finish()
        // After pause and then finish, no flow is open.
        assertFalse(NamiFlowManager.isFlowOpen())
    }
}
