package paywall

import android.app.Application
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.paywall.model.NamiPaywallAction
import examples.PaywallScreen.idleUntil
import examples.PaywallScreen.launch
import examples.PaywallScreen.tap
import examples.PaywallScreen.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import paywallserver.PaywallServer

/**
 * From the start: the stand-in's paywall-1 (every component kind) launched by its label through the SDK and drawn by
 * the paywall activity; a product tap changes the price on the buy button, the buy ends unpaid (no store), close closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1100dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaywallScreenTest {
    private val server = PaywallServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theLabelledCampaignsPaywallRendersSelectsBuysUnpaidAndCloses() {
        val events = mutableListOf<NamiPaywallAction>()
        val paywall = launch(server, "onboarding", events)
        // The play/pause and volume buttons show the player's state (stopped and muted, or playing)
        val kinds = listOf("Go Plus", "Play|Pause", "Muted|Sound", "Plans", "Teams", "Monthly plan", "\$9.99 once", "Continue for \$4.99 a month",
            "Grid cell", "Trade advice", "Slide: Live scoring", "Stacked over", "What is Plus?")
        idleUntil("every component") { texts(paywall).let { shown -> kinds.all { it.split("|").any(shown::contains) } } }

        tap(paywall, "One-time purchase")
        idleUntil("the selected product's price") { "Continue for \$9.99 once" in texts(paywall) }
        tap(paywall, "Continue for \$9.99 once")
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
