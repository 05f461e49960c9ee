/*
 * Drives the consent preference center end to end under Robolectric. storeData puts two JSON files
 * into the SDK's shared preferences, and activity builds a themed host. run stores that data
 * before it builds the SDK on the same context. It then shows the preference center, flips one
 * group switch, confirms, and reopens the center to flip a purpose-detail sheet's parent switch.
 * shown flattens a view tree into one printable line, and idle drains the main looper after each
 * show or click so that fragment transactions and listeners have run before anything is read.
 */
package examples

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.cmp.ui.adapters.GroupRow
import com.lansano.otpublishers.headless.cmp.ui.fragments.PreferenceCenterFragment
import com.lansano.otpublishers.headless.cmp.ui.fragments.PurposeDetailFragment
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows

/**
 * Consent screens: the preference center shows the purpose groups of the stored consent data (made here,
 * src/test/resources/consent) with their switches; a switch and "Confirm My Choices" store a consent; a group's
 * name opens its purpose-detail sheet, whose parent switch turns its subgroups on.
 */
object ConsentScreens {
    /** Stores the consent data the SDK would have downloaded. */
    @JvmStatic
    fun storeData(context: Context) {
        // Both paths are relative to the working directory, and readText throws if a file is
        // missing; commit, unlike apply, writes before it returns, so the data is in place when
        // the caller goes on.
        context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs", 0).edit()
            .putString("OT_CMP_PC_DATA", File("src/test/resources/consent/pc_data.json").readText())
            .putString("OT_CMP_PC_GROUPS", File("src/test/resources/consent/groups.json").readText()).commit()
    }

    @JvmStatic
    fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme goes on the activity before setup runs onCreate, so that the views inflated
        // from then on take their attributes from it.
        controller.get().setTheme(R.style.ConsentTheme)
        return controller.setup().get()
    }

    /**
     * Runs the main-looper tasks that are already due, without moving the clock.
     */
    @JvmStatic
    fun idle() = Shadows.shadowOf(Looper.getMainLooper()).idle()

    /** The shown texts and switches of a screen. */
    @JvmStatic
    fun shown(view: View): String {
        val out = StringBuilder()
        // Depth first: a view that isn't shown (it or an ancestor not visible, or not attached) is
        // skipped with all its children. SwitchCompat is tested before TextView because it is a
        // TextView subclass and would otherwise print only its text. For example, a checked switch
        // with no content description adds "[switch  ON] ". Empty texts add nothing.
        fun walk(v: View) {
            if (!v.isShown) return
            when (v) {
                is SwitchCompat -> out.append("[switch ").append(v.contentDescription ?: "").append(if (v.isChecked) " ON] " else " OFF] ")
                is TextView -> if (v.text.isNotEmpty()) out.append(v.text).append(" | ")
                is ViewGroup -> for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
        }
        walk(view)
        return out.toString()
    }

    @JvmStatic
    fun run() {
        val activity = activity()
        storeData(activity.applicationContext)
        val sdk = OTPublishersHeadlessSDK(activity.applicationContext)
        // The fragment gets the SDK through its field before show, because its view is built only
        // when show's transaction runs at the next idle.
        val pc = PreferenceCenterFragment()
        pc.sdk = sdk
        // The fragment's event listener must already be non-null here; every event it then passes
        // on is printed.
        pc.eventListener!!.listeners.add { println("event: $it") }
        pc.show(activity.supportFragmentManager, "OT_PC")
        idle()
        println("preference center: " + shown(pc.requireView()))
        start.Shots.save(pc.requireView(), "consent_preference_center")

        val list = pc.requireView().findViewById<RecyclerView>(R.id.preferences_list)!!
        // Adapter position 1 is read from the laid-out list. findViewHolderForAdapterPosition
        // returns null for a row that isn't bound, and the cast then fails.
        val performance = list.findViewHolderForAdapterPosition(1) as GroupRow
        performance.toggle.performClick()
        // The local consent for C0002 is read right after the switch click and before Confirm.
        println("Performance switched: consent now " + sdk.getPurposeConsentLocal("C0002"))
        pc.requireView().findViewById<View>(R.id.btn_confirm_choices)!!.performClick()
        idle()
        val prefs = activity.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs", 0)
        // Prints "null" if nothing was stored under that key.
        println("stored consent after Confirm: " + prefs.getString("OT_CMP_CONSENT_STATUS_MAP", null))

        // A new fragment instance is shown under the same tag, so its list is built afresh after
        // the Confirm above.
        val pc2 = PreferenceCenterFragment()
        pc2.sdk = sdk
        pc2.show(activity.supportFragmentManager, "OT_PC")
        idle()
        println("preference center again: " + shown(pc2.requireView()))
        val list2 = pc2.requireView().findViewById<RecyclerView>(R.id.preferences_list)!!
        (list2.findViewHolderForAdapterPosition(2) as GroupRow).name.performClick()
        idle()
        // The sheet opened by the name click is looked up by its tag after idle; the cast throws
        // if no fragment was added under that tag.
        val detail = activity.supportFragmentManager.findFragmentByTag("OT_PC_DETAILS") as PurposeDetailFragment
        println("purpose detail: " + shown(detail.requireView()))
        start.Shots.save(detail.requireView(), "consent_purpose_detail")
        // C0004 to C0006 are printed together after this one click, so the subgroups' values can
        // be read against the parent switch.
        detail.parentConsentToggleNonIab!!.performClick()
        idle()
        println("Targeting switched on: C0004=" + sdk.getPurposeConsentLocal("C0004") + " C0005=" +
            sdk.getPurposeConsentLocal("C0005") + " C0006=" + sdk.getPurposeConsentLocal("C0006"))
        println("purpose detail after: " + shown(detail.requireView()))
        detail.backButton!!.performClick()
        idle()
        // The center is closed with close_pc instead of Confirm; the last print puts the local
        // C0004 value next to the stored map, so the two can be compared.
        pc2.requireView().findViewById<View>(R.id.close_pc)!!.performClick()
        idle()
        println("closed without saving: C0004=" + sdk.getPurposeConsentLocal("C0004") + ", stored " +
            prefs.getString("OT_CMP_CONSENT_STATUS_MAP", null))
    }
}
