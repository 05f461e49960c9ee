/*
 * Robolectric tests of the consent preference center. Each test shows the fragment over an
 * activity seeded with consent data and clicks its controls. It then checks the SDK's local
 * consent values, the JSON map saved in shared preferences, or both. show() idles the main looper
 * and then measures and lays out the view at 400 px wide, so the RecyclerView has laid-out rows
 * for findViewHolderForAdapterPosition to return. The tests cover confirming versus closing or
 * pressing back after a toggle, reject-all leaving the always-active group out of the saved map,
 * the group detail switch, and the vendor and SDK list links.
 */
package lansano

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.fragment.SdkListFragment
import com.lansano.otpublishers.headless.UI.fragment.VendorListFragment
import com.lansano.otpublishers.headless.cmp.ui.adapters.GroupRow
import com.lansano.otpublishers.headless.cmp.ui.fragments.PreferenceCenterFragment
import examples.ConsentScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConsentScreensTest {
    /**
     * JUnit creates a new test instance for each test, so the activity is rebuilt and the data
     * stored again for every test.
     */
    private val activity = ConsentScreens.activity().also { ConsentScreens.storeData(it) }
    private val sdk = OTPublishersHeadlessSDK(activity)
    /**
     * Mode 0 is MODE_PRIVATE; the tests read this file to see the consent map the preference
     * center saved.
     */
    private val prefs = activity.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs", 0)

    private fun show(): PreferenceCenterFragment {
        val pc = PreferenceCenterFragment().also { it.sdk = sdk }
        pc.show(activity.supportFragmentManager, "OT_PC")
        ConsentScreens.idle()
        val view = pc.requireView()
        // A width of exactly 400 px and a height of at most 2000 px give the list room to lay out
        // the rows the tests reach.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 400, view.measuredHeight)
        return pc
    }

    /**
     * The cast throws if the position has no laid-out holder, so callers must go through show()
     * first.
     */
    private fun row(pc: PreferenceCenterFragment, i: Int) =
        pc.requireView().findViewById<RecyclerView>(R.id.preferences_list)!!.findViewHolderForAdapterPosition(i) as GroupRow

    @Test
    fun switchThenConfirmStoresConsentAndCloseDropsIt() {
        val pc = show()
        // Row 1 is the C0002 group; only the confirm click writes the map, giving {"C0002":1}.
        row(pc, 1).toggle.performClick()
        pc.requireView().findViewById<View>(R.id.btn_confirm_choices)!!.performClick()
        assertEquals("{\"C0002\":1}", prefs.getString("OT_CMP_CONSENT_STATUS_MAP", null))
        val again = show()
        // This second toggle is dropped by close, so C0002 keeps the confirmed value 1.
        row(again, 1).toggle.performClick()
        again.requireView().findViewById<View>(R.id.close_pc)!!.performClick()
        assertEquals(1, sdk.getPurposeConsentLocal("C0002"))
    }

    @Test
    fun backDropsAnUnsavedSwitchAsCloseDoes() {
        val pc = show()
        val before = sdk.getPurposeConsentLocal("C0002")
        row(pc, 1).toggle.performClick()
        // Only a key-up event is dispatched, and the looper is idled afterwards so the dismissal
        // runs before the check.
        pc.requireDialog().dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        ConsentScreens.idle()
        assertEquals(before, sdk.getPurposeConsentLocal("C0002"))
    }

    @Test
    fun rejectAllLeavesTheAlwaysActiveGroupAndDetailSwitchTurnsOnSubgroups() {
        val pc = show()
        pc.requireView().findViewById<View>(R.id.btn_reject_all)!!.performClick()
        val stored = org.json.JSONObject(prefs.getString("OT_CMP_CONSENT_STATUS_MAP", null)!!)
        // optInt with a default of -1 tells a missing key from a stored 0: C0001 is absent from
        // the saved map, while C0002 and C0004 to C0006 are stored as 0.
        assertEquals(listOf(-1, 0, 0, 0, 0), listOf("C0001", "C0002", "C0004", "C0005", "C0006").map { stored.optInt(it, -1) })
        // Shows a fresh preference center, reaches its adapter through row 2's parent list, and
        // opens the details of group index 2 by a direct call instead of a click.
        val detail = (row(show(), 2).itemView.parent as RecyclerView).adapter.let {
            (it as com.lansano.otpublishers.headless.cmp.ui.adapters.PCGroupAdapter).openDetails(it.groups.getJSONObject(2), 2)
        }
        ConsentScreens.idle()
        // One click on the detail's group switch sets all three subgroups, C0004, C0005 and C0006,
        // to 1, up from the 0 that reject-all stored.
        detail.parentConsentToggleNonIab!!.performClick()
        assertEquals(listOf(1, 1, 1), listOf("C0004", "C0005", "C0006").map { sdk.getPurposeConsentLocal(it) })
    }

    @Test
    fun vendorAndSdkListLinksOpenTheirLists() {
        val pc = show()
        // Both links are clicked twice; the list fragments must still be found by their tags
        // afterwards.
        repeat(2) {
            pc.requireView().findViewById<View>(R.id.view_all_vendors)!!.performClick()
            pc.requireView().findViewById<View>(R.id.view_all_sdks)!!.performClick()
            ConsentScreens.idle()
        }
        val fragments = activity.supportFragmentManager
        assertTrue(fragments.findFragmentByTag("OT_VENDOR_LIST") is VendorListFragment)
        assertTrue(fragments.findFragmentByTag("OT_SDK_LIST") is SdkListFragment)
    }
}
