// Stand-in for the consent SDK's purpose list adapters (PCGroupAdapter, SubGroupAdapter), outside code the tree
// lacks: one row a purpose group from the stored data, with its name and a consent switch (or the always-active
// label); a group's switch writes its consent to the SDK, a subgroup's tells the detail sheet; a group's name opens its purpose-detail sheet.
package com.lansano.otpublishers.headless.cmp.ui.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Internal.Event.ConsentEvent
import com.lansano.otpublishers.headless.Internal.Event.EventDispatcher
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.OnDialogActionListener
import com.lansano.otpublishers.headless.UI.adapter.OnConsentUpdateListener
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PCData
import com.lansano.otpublishers.headless.cmp.ui.fragments.PurposeDetailFragment
import org.json.JSONArray
import org.json.JSONObject

class GroupRow(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
    val name = TextView(context)
    val toggle = SwitchCompat(context)
    val alwaysActive = TextView(context)

    init {
        val row = itemView as LinearLayout
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.gravity = Gravity.CENTER_VERTICAL
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        row.setPadding(pad, pad, pad, pad)
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(toggle)
        row.addView(alwaysActive)
    }

    /** Shows the group; [onToggle] gets the switch's new state. */
    fun bind(group: JSONObject, consent: Int, alwaysActiveText: String?, onToggle: (Boolean) -> Unit) {
        name.text = group.optString("groupName")
        val fixed = group.optInt("consentToggleStatus") == 2
        toggle.visibility = if (fixed) View.GONE else View.VISIBLE
        alwaysActive.visibility = if (fixed) View.VISIBLE else View.GONE
        alwaysActive.text = alwaysActiveText
        toggle.setOnClickListener(null)
        toggle.isChecked = consent == 1
        toggle.contentDescription = group.optString("groupName")
        toggle.setOnClickListener { onToggle(toggle.isChecked) }
    }
}

class PCGroupAdapter(
    val context: Context,
    private val sdk: OTPublishersHeadlessSDK,
    private val dispatcher: EventDispatcher?,
    private val listener: OnConsentUpdateListener?,
    private val config: OTConfiguration?,
    var groups: JSONArray,
    private val pcData: PCData,
) : RecyclerView.Adapter<GroupRow>() {

    companion object {
        @JvmStatic
        var pcResponseData = JSONObject()
    }

    override fun getItemCount() = groups.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GroupRow(parent.context)

    override fun onBindViewHolder(holder: GroupRow, position: Int) {
        val group = groups.getJSONObject(position)
        val groupId = group.getString("groupId")
        holder.bind(group, sdk.getPurposeConsentLocal(groupId), pcData.pcDataConfig.alwaysActiveTextProperty.text) { on ->
            sdk.updatePurposeConsent(groupId, on)
            dispatcher?.dispatch(ConsentEvent(7).apply { tag = groupId; status = if (on) 1 else 0 })
        }
        holder.name.setOnClickListener { openDetails(group, position) }
    }

    /** The purpose-detail sheet of a group. */
    fun openDetails(group: JSONObject, position: Int): PurposeDetailFragment {
        val sheet = PurposeDetailFragment()
        sheet.arguments = bundleOf("SUBGROUP_ARRAY" to group.toString(), "PARENT_POSITION" to position)
        sheet.pcResponseData = pcResponseData
        sheet.pcData = pcData
        sheet.sdk = sdk
        sheet.otConfig = config
        sheet.eventDispatcher = dispatcher
        sheet.dialogListener = object : OnDialogActionListener {
            override fun onDialogAction(requestCode: Int) {
                notifyItemRangeChanged(0, groups.length())
                listener?.onConsentUpdated()
            }
        }
        (context as FragmentActivity).supportFragmentManager.let { sheet.show(it, "OT_PC_DETAILS") }
        return sheet
    }
}

class SubGroupAdapter(
    private val listener: OnSubGroupToggleListener,
    context: Context?,
    private val parentPosition: Int,
    private val config: OTConfiguration?,
    private val pcData: PCData,
    private val sdk: OTPublishersHeadlessSDK,
    private val group: JSONObject,
) : RecyclerView.Adapter<GroupRow>() {

    interface OnSubGroupToggleListener {
        fun onToggleChanged(groupId: String?, checked: Boolean, isLegIntToggle: Boolean)
    }

    private val children get() = group.optJSONArray("children") ?: JSONArray()

    override fun getItemCount() = children.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GroupRow(parent.context)

    override fun onBindViewHolder(holder: GroupRow, position: Int) {
        val child = children.getJSONObject(position)
        val childId = child.getString("groupId")
        holder.bind(child, sdk.getPurposeConsentLocal(childId), pcData.pcTheme?.alwaysActiveTextProperty?.text) { on ->
            listener.onToggleChanged(childId, on, false)
        }
    }
}
