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
import paywallserver.PaywallServer

/** Issue 6's jobs through the SDK's public objects, against the loopback stand-in backend (the store answers unpaid). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.amazon.device.iap"])
class SdkJobsTest {
    private val server = PaywallServer.start()

    @After
    fun stop() = server.stop()

    private fun until(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; server state ${server.stateJson()}" }
            Thread.sleep(20)
        }
    }

    /** Configures the SDK against the stand-in, brings the app to the foreground and waits for the session. */
    private fun configure() {
        Nami.configure(NamiConfiguration.build(RuntimeEnvironment.getApplication(), "app-1") {
            settingsList = listOf("namiAPIHost=" + server.baseUrl())
        })
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        until("session") { server.received("session").isNotEmpty() && NamiCampaignManager.allCampaigns().isNotEmpty() }
    }

    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun job1_configureRegistersTheDeviceAndStartsASession() {
        configure()
        assertTrue(Nami.isInitialized())
        assertEquals("en", (server.received("device")[0] as Map<*, *>)["language"])
        assertTrue(server.stateJson().contains(NamiCustomerManager.deviceId()))
    }

    @Test
    fun job2_launchingACampaignByLabelOpensItsPaywallAndAnUnknownLabelFails() {
        configure()
        assertTrue(NamiCampaignManager.isCampaignAvailable("onboarding"))
        assertFalse(NamiCampaignManager.isCampaignAvailable("no-such-label"))
        val host = activity()
        val results = mutableListOf<LaunchCampaignResult>()
        NamiCampaignManager.launch(host, "onboarding") { results += it }
        NamiCampaignManager.launch(host, "no-such-label") { results += it }
        assertTrue(results[0] is LaunchCampaignResult.Success)
        assertTrue(results[1] is LaunchCampaignResult.Failure)
        assertEquals("paywall-1", shadowOf(host).nextStartedActivity.getStringExtra("intent_extra_key_paywallid"))
    }

    @Test
    fun job4_buyingWithoutAStoreEndsUnpaid() {
        configure()
        var result: NamiPurchaseCompleteResult? = null
        NamiPurchaseManager.buySKU(activity(), "fantasy_plus_monthly", null) { result = it }
        until("purchase result") { result != null }
        assertFalse(result!!.isSuccessful)
        assertFalse(NamiPurchaseManager.isSKUIDPurchased("fantasy_plus_monthly"))
        assertEquals(emptyList<Any>(), NamiEntitlementManager.active())
    }

    @Test
    fun job6_loginAndLogoutReachTheBackend() {
        configure()
        val states = mutableListOf<Pair<AccountStateAction, Boolean>>()
        NamiCustomerManager.registerAccountStateHandler { action, ok, _ -> states += action to ok }
        NamiCustomerManager.login("fan-7")
        until("login") { states.isNotEmpty() }
        assertEquals(AccountStateAction.LOGIN to true, states[0])
        assertEquals("fan-7", (server.received("login")[0] as Map<*, *>)["external_id"])
        assertEquals("fan-7", NamiCustomerManager.loggedInId())
        NamiCustomerManager.logout()
        until("logout") { states.size > 1 }
        assertFalse(NamiCustomerManager.isLoggedIn())
    }

    @Test
    fun job7_aFlowCampaignStartsTheFlowWhichPausesAndFinishes() {
        configure()
        var launched: LaunchCampaignResult? = null
        NamiCampaignManager.launch(activity(), "tour") { launched = it }
        assertTrue(launched is LaunchCampaignResult.Success)
        assertTrue(NamiFlowManager.isFlowOpen())
        NamiFlowManager.pause()
        NamiFlowManager.finish()
        assertFalse(NamiFlowManager.isFlowOpen())
    }
}
