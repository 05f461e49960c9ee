/*
 * Exercises PaywallViewModel and PaywallUserActionHandler directly. viewModel seeds two product
 * groups, an initial state on the monthly group, and an event handler that appends to events.
 * handlePartialState then applies partial maps for currentGroupId or termsAccepted. The last test
 * builds the paywall activity, feeds its handler a select tap and then a close tap, and checks the
 * stored product, the finishing flag and the event actions. clear resets the converter's handler
 * and open flag after each test, because they are shared between tests.
 */
package paywall.glue

import app.compose.ProductGroup2
import app.paywall.conditions.NamiAction
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.component.ComponentPaywallActivity
import com.mirivan.paywall.component.PaywallUserActionHandler
import com.mirivan.paywall.model.NamiPaywallAction
import com.mirivan.paywall.model.NamiPaywallEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import paywall.component.ComponentPaywallState
import paywall.component.PaywallViewModel

/** The paywall activity's glue: its view model's group selection and terms, and its tap handler's close. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallGlueTest {
    /**
     * Maps each given id to a SKU created from that id, so group("yearly", "y1", "y2") holds y1
     * and y2.
     */
    private fun group(id: String, vararg ids: String) = ProductGroup2(id, id, ids.associateWith { NamiSKU.create(it, it) })
    /**
     * Only the current group id and the terms value are set, and every other InitialState field
     * stays null.
     */
    private fun state(groupId: String?, terms: Any?) = InitialState(null, null, null, groupId, null, termsAccepted = terms)
    private fun event() = NamiPaywallEvent(NamiPaywallAction.NAMI_SELECT_SKU, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
    private val events = mutableListOf<NamiPaywallEvent>()

    /**
     * loading takes the singleGroup flag. The later assertion shows that with false,
     * getSkusForGroup returns every group's SKUs whatever id it is given.
     */
    private fun viewModel(singleGroup: Boolean, terms: Any? = null) = PaywallViewModel().apply {
        skuGroups = listOf(group("monthly", "m1"), group("yearly", "y1", "y2"))
        loading.value = singleGroup
        mutableState.value = ComponentPaywallState(initialState = state("monthly", terms))
        // Events go to the shared list so each test can read what the host was told.
        PaywallConverter.paywallEventHandler = { events += it }
    }

    @After fun clear() { PaywallConverter.paywallEventHandler = null; PaywallConverter.isPaywallOpen = false }

    @Test fun selectingAGroupShowsItsSkusAndTellsTheHost() {
        val vm = viewModel(singleGroup = true)
        // Switching to yearly records monthly as the previous group, narrows the state's skus to
        // y1 and y2, and sends exactly one event carrying those SKUs.
        vm.handlePartialState(mapOf("currentGroupId" to "yearly"), null, event(), null)
        val s = vm.state.value
        assertEquals("yearly", s.initialState?.currentGroupId)
        assertEquals("monthly", s.previousGroupId)
        assertEquals(listOf("y1", "y2"), s.skus.map { it.id })
        assertEquals(listOf("y1", "y2"), events.single().skus?.map { it.id })
        // Several groups outside single-group mode: every group's SKUs, whatever the id
        assertEquals(listOf("m1", "y1", "y2"), viewModel(singleGroup = false).getSkusForGroup("yearly").map { it.id })
    }

    @Test fun termsToggleFlipsABooleanAndAListMembership() {
        // A Boolean termsAccepted is simply replaced by the new value.
        val flag = viewModel(true, terms = false).apply { handlePartialState(mapOf("termsAccepted" to true), null, event(), null) }
        assertEquals(true, flag.state.value.initialState?.termsAccepted)
        val list = viewModel(true, terms = listOf("a")).apply {
            // With a list value the fourth argument is toggled: "b" is absent and gets added, then
            // "a" is present and gets removed, leaving ["b"].
            handlePartialState(mapOf("termsAccepted" to true), null, event(), "b")
            handlePartialState(mapOf("termsAccepted" to true), null, event(), "a")
        }
        assertEquals(listOf("b"), list.state.value.initialState?.termsAccepted)
    }

    @Test fun selectTapStoresTheGroupsProductAndCloseTapFinishesThePaywall() {
        val activity = Robolectric.buildActivity(ComponentPaywallActivity::class.java).create().get()
        // The state has to name the yearly group before the select tap, because the stored product
        // is keyed by that group.
        activity.viewModel.mutableState.value = ComponentPaywallState(initialState = state("yearly", null))
        PaywallConverter.isPaywallOpen = true
        PaywallConverter.paywallEventHandler = { events += it }
        val tap = PaywallUserActionHandler(activity)
        // Selecting y2 stores it under the current group, which gives the map yearly to y2.
        tap(UserAction(NamiAction.NAMI_SELECT_SKU, null), NamiSKU.create("y2", "y2"), null, null, null)
        assertEquals(mapOf("yearly" to "y2"), activity.viewModel.state.value.initialState?.selectedProducts)
        tap(UserAction(NamiAction.NAMI_CLOSE_PAYWALL, null), null, null, null, null)
        // The close tap finishes the activity, and the events list holds the select action and
        // then the close action.
        assertTrue(activity.isFinishing)
        assertEquals(listOf(NamiPaywallAction.NAMI_SELECT_SKU, NamiPaywallAction.NAMI_CLOSE_PAYWALL), events.map { it.action })
    }
}
