/*
 * Shows a bottom-sheet detail screen for one consent purpose group and lets the user change that
 * group's consent and legitimate-interest status. The caller sets pcResponseData, pcData, otConfig
 * and optionally sdk, plus the "SUBGROUP_ARRAY" argument, before the view is built. onCreateView
 * then parses the group JSON, builds a PCTheme from the "pcUIData" block, merges it with the
 * loaded theme and binds every view. It finishes with applyTheme, which styles the views, decides
 * what is visible and calls setupViews when the group has subgroups. Toggle clicks write through
 * sdk, dispatch a ConsentEvent and recolour the switch, and parent toggles cascade to the
 * children. onResume and onConsentUpdated re-read the stored status into the switches.
 */
package com.lansano.otpublishers.headless.cmp.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper
import com.lansano.otpublishers.headless.Internal.Helper.GeneralVendorHelper
import com.lansano.otpublishers.headless.Internal.Helper.ExceptionLogger
import com.lansano.otpublishers.headless.Internal.Helper.SharedPreferencesUtils
import com.lansano.otpublishers.headless.Internal.Helper.LogHelper
import com.lansano.otpublishers.headless.Internal.Helper.SdkListHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ConsentPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.OTSharedPreference
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferenceSync
import com.lansano.otpublishers.headless.Internal.OTUtils
import com.lansano.otpublishers.headless.Internal.JSONUtils
import com.lansano.otpublishers.headless.Internal.profile.ProfileHelper
import com.lansano.otpublishers.headless.Internal.Event.EventDispatcher
import com.lansano.otpublishers.headless.Internal.Event.ConsentEvent
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.TypefaceHelper
import com.lansano.otpublishers.headless.UI.Helper.OTUIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCTheme
import com.lansano.otpublishers.headless.UI.UIProperty.UIPropertyLoader
import com.lansano.otpublishers.headless.UI.UIProperty.UIPropertyMerger
import com.lansano.otpublishers.headless.UI.OnDialogActionListener
import com.lansano.otpublishers.headless.UI.adapter.OnConsentUpdateListener
import com.lansano.otpublishers.headless.UI.fragment.VendorListFragment
import com.lansano.otpublishers.headless.UI.fragment.SdkListFragment
import com.lansano.otpublishers.headless.UI.mobiledatautils.UrlClickableSpan
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.PCStyleFactory
import com.lansano.otpublishers.headless.cmp.PurposeDataFactory
import com.lansano.otpublishers.headless.cmp.ui.FooterTextHelper
import com.lansano.otpublishers.headless.cmp.ui.adapters.SubGroupAdapter
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposeData
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PCData
import com.lansano.otpublishers.headless.R

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is the listener for its own clicks, for SubGroupAdapter row toggles, for dialog
 * actions from the SDK list it prepares, and for consent updates. Most members use `!!` on view
 * and data fields, so they may run only after onCreateView has assigned them. applyTheme is called
 * as the last step of onCreateView, which is how that order is kept.
 */
class PurposeDetailFragment : BottomSheetDialogFragment(), View.OnClickListener,
    SubGroupAdapter.OnSubGroupToggleListener, OnDialogActionListener, OnConsentUpdateListener {
    /**
     * Must be set before onCreateView. Its "pcUIData" object supplies the general colours, the
     * purposeTree styling, the buttons and the links from which the theme is built.
     */
    var pcResponseData: JSONObject? = null
    /**
     * Replaced in onCreateView by parsing the "SUBGROUP_ARRAY" argument. It is later read for
     * "children", "consentToggleStatus", "firstPartyCookies" and "groupName", so it must be
     * non-null once the view exists.
     */
    var groupJson: JSONObject? = null
    var otConfig: OTConfiguration? = null
    var sdk: OTPublishersHeadlessSDK? = null
    /**
     * A lateinit property, and onCreateView reads it at once, so the caller must assign it first
     * or an UninitializedPropertyAccessException is thrown. onCreateView replaces its pcTheme and
     * purposeData with values built for this group.
     */
    lateinit var pcData: PCData
    /**
     * Built by PurposeDataFactory from groupJson in onCreateView. Its hasSubGroups, isIabType,
     * isAlwaysActive, position and descriptionDetails drive nearly every visibility choice in
     * applyTheme and setupViews.
     */
    lateinit var purposeData: PurposeData
    var otPcTheme: PCTheme? = null
    var subGroupAdapter: SubGroupAdapter? = null
    /**
     * groupType and groupId are copied from purposeData in onCreateView. groupId is the key for
     * every parent-level consent and legitimate-interest write to sdk.
     */
    lateinit var groupType: String
    lateinit var groupId: String
    var sdkListFragment: SdkListFragment? = null
    var bottomSheet: BottomSheetDialog? = null
    var uiHelper: OTUIHelper? = null
    /**
     * Stays false until applyTheme copies pcData.iabEnabled. It then chooses between the
     * consentToggle/parentConsentToggle pair and the NonIab pair, both for visibility and in
     * updateToggleStates and onToggleChanged.
     */
    var isIabEnabled: Boolean = false
    /**
     * Created with the instance and passed to every dispatchEvent call. It is cleared in
     * onDestroy, so any dispatch after that receives null.
     */
    var eventDispatcher: EventDispatcher? = EventDispatcher()
    var dialogListener: OnDialogActionListener? = null
    var fragmentContext: Context? = null

    /**
     * showLegitToggle and allowLegitInterest are both taken from purposeData.hasLegitInterest, so
     * the legitimate-interest toggle conditions that test both agree. showPositionGroup comes from
     * hasConsent, and showSdkList from purposeData.showSdkList.
     */
    var showLegitToggle = false
    var allowLegitInterest = false
    var showPositionGroup = false
    var showSdkList = false

    /**
     * purposeLabelType is compared case-insensitively with "legal" and "user_friendly".
     * textPosition is compared with "top" and "bottom". Any other value, including the "" that
     * optString gives for a missing key, matches no branch and leaves the affected links as the
     * layout or earlier steps set them.
     */
    var purposeLabelType: String? = null
    var descriptionText: String? = null
    var textPosition: String? = null
    /**
     * Read from the "PARENT_POSITION" argument, where Bundle.getInt gives 0 when the key is
     * absent. Its only use is being passed to SubGroupAdapter.
     */
    var parentPosition: Int = 0

    /**
     * Every view field is null until findViewById in onCreateView. Most links come in top and
     * bottom copies, and the visibility code shows at most one of each pair, chosen by
     * textPosition.
     */
    var scrollLayout: RelativeLayout? = null
    var contentLayout: RelativeLayout? = null
    var detailsContainer: FrameLayout? = null
    var subGroupList: RecyclerView? = null
    var backButton: ImageView? = null

    var summaryTitle: TextView? = null
    var summaryDescription: TextView? = null
    var subTitle: TextView? = null
    var subTitleDescription: TextView? = null
    var consentTitle: TextView? = null
    var legitTitle: TextView? = null
    var parentConsentTitle: TextView? = null
    var parentLegitTitle: TextView? = null
    var alwaysActive: TextView? = null
    var alwaysActiveNonIab: TextView? = null
    var parentAlwaysActive: TextView? = null
    var parentAlwaysActiveNonIab: TextView? = null
    var footerText: TextView? = null

    var vendorListLinkTop: TextView? = null
    var vendorListLinkBottom: TextView? = null
    var subGroupVendorListLinkTop: TextView? = null
    var subGroupVendorListLinkBottom: TextView? = null

    var fullLegalLink: TextView? = null
    var fullLegalLinkTop: TextView? = null
    var fullLegalLinkBottom: TextView? = null
    var fullLegalLinkIab: TextView? = null
    var subGroupFullLegalLinkTop: TextView? = null
    var subGroupFullLegalLinkBottom: TextView? = null

    var sdkListLinkTop: TextView? = null
    var sdkListLinkTopDetails: TextView? = null
    var sdkListLinkBottom: TextView? = null
    var subGroupSdkListLinkBottom: TextView? = null

    /**
     * The parent* switches belong to the header shown with the subgroup list. The plain
     * consentToggle, legitToggle and consentToggleNonIab are the ones mainly shown when the group
     * has no subgroups. The NonIab variants replace the IAB consent pair when isIabEnabled is
     * false.
     */
    var parentConsentToggle: SwitchCompat? = null
    var parentLegitToggle: SwitchCompat? = null
    var parentConsentToggleNonIab: SwitchCompat? = null
    var consentToggle: SwitchCompat? = null
    var legitToggle: SwitchCompat? = null
    var consentToggleNonIab: SwitchCompat? = null

    init {
        HashMap<String, Any>()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }


    /**
     * Code 1 dismisses this sheet and forwards 1 to dialogListener, so closing the child screen
     * also closes this one. Code 3 gets a VendorListFragment from newInstance and hands it sdk.
     * All other codes are ignored.
     */
    override fun onDialogAction(requestCode: Int) {
        if (requestCode == 1) {
            dismiss()
            dialogListener?.onDialogAction(requestCode)
        }
        if (requestCode == 3) {
            VendorListFragment.newInstance(eventDispatcher, otConfig)!!.otPublishersHeadlessSDK = sdk!!
        }
    }

    /**
     * Called as the last step of setClickListeners. A stored legitimate-interest value of exactly
     * 1 means on, and every other value, such as 0 or -1, shows the switch off with the inactive
     * track colour. The click handler reads isChecked after the switch has already flipped, so the
     * value written is the new one.
     */
    fun setupLegitToggle() {
        legitToggle!!.isChecked = sdk!!.getPurposeLegitInterestLocal(groupId) == 1
        if (sdk!!.getPurposeLegitInterestLocal(groupId) == 1) {
            uiHelper!!.setSwitchColors(
                requireContext(),
                legitToggle!!,
                otPcTheme!!.toggleThumbColor,
                otPcTheme!!.toggleActiveColor
            )
        } else {
            uiHelper!!.setSwitchColors(
                requireContext(),
                legitToggle!!,
                otPcTheme!!.toggleThumbColor,
                otPcTheme!!.toggleInactiveColor
            )
        }

        legitToggle!!.setOnClickListener {
            val groupId = groupId
            val consent = if (legitToggle!!.isChecked) 1 else 0
            val toggle: SwitchCompat? = legitToggle
            sdk!!.updatePurposeLegitInterest(
                groupId,
                consent == 1
            )
            // Legitimate-interest changes use event code 11, the same as parentLegitToggle, while
            // consent changes in updateParentConsent use 7. The event's tag is the group id and
            // its status is 1 or 0.
            val event = ConsentEvent(11)
            event.tag = groupId
            event.status = consent
            uiHelper!!.dispatchEvent(event, eventDispatcher)
            applySwitchColors(
                switch = toggle!!,
                isChecked = consent == 1,
            )
        }
    }


    /**
     * Re-reads the group's consent and legitimate-interest from sdk into the switches, then
     * rebinds every subgroup row so the rows show the new values too.
     */
    override fun onConsentUpdated() {
        updateToggleStates()
        subGroupAdapter?.notifyDataSetChanged()
    }

    /**
     * This fragment is the listener handed to SubGroupAdapter. The flag chooses between the
     * legitimate-interest switch and the consent switch, and for consent isIabEnabled chooses
     * which of the two parent consent switches to update. Setting isChecked does not fire the
     * parents' OnClickListeners, so the change is not cascaded back down to the children. Unlike
     * the click handlers, no ConsentEvent is dispatched here.
     */
    override fun onToggleChanged(groupId: String?, checked: Boolean, isLegIntToggle: Boolean) {

        val toggle: SwitchCompat?
        if (!isLegIntToggle) {

            // The write uses the groupId passed in, not this fragment's groupId field, and the
            // `!!` throws if the caller passes null.
            if (isIabEnabled) {
                parentConsentToggle!!.isChecked = checked
                sdk!!.updatePurposeConsent(groupId!!, checked)
                toggle = parentConsentToggle
            } else {
                parentConsentToggleNonIab!!.isChecked = checked
                sdk!!.updatePurposeConsent(groupId!!,
                    checked
                )
                toggle = parentConsentToggleNonIab
            }

        } else {
            parentLegitToggle!!.isChecked = checked
            sdk!!.updatePurposeLegitInterest(groupId!!, checked)
            toggle = parentLegitToggle
        }


        applySwitchColors(toggle!!, checked)
    }

    /**
     * Called from applyTheme only when the group has subgroups. It shows the subgroup list in
     * place of detailsContainer, chooses the subgroup vendor-list and full-legal links, builds the
     * SubGroupAdapter and decides which parent and child toggles appear. Its later steps overwrite
     * earlier visibility, so the order of its blocks matters.
     */
    fun setupViews() {
        subGroupList!!.visibility = View.VISIBLE
        detailsContainer!!.visibility = View.GONE
        summaryTitle!!.visibility = View.VISIBLE
        summaryDescription!!.visibility = if (OTUtils.isNullOrEmpty(descriptionText)) View.GONE else View.VISIBLE
        parentConsentToggle!!.visibility = View.VISIBLE
        parentLegitToggle!!.visibility = View.VISIBLE
        parentConsentTitle!!.visibility = View.VISIBLE
        parentLegitTitle!!.visibility = View.VISIBLE
        // View.setPadding takes pixels, so this 60 and the 80 and 100 values below are raw pixels,
        // not dp.
        scrollLayout!!.setPadding(0, 0, 0, 60)


        // For an IAB-type group, textPosition alone chooses top or bottom links. For other groups,
        // each child whose "type" contains "IAB" applies the same choice, and repeated matches
        // give the same result. For example, children typed "COOKIE" and "IAB2_PURPOSE" trigger it
        // once, through the second child.
        if (purposeData.isIabType) {
            if (textPosition != null) {
                if (textPosition == "bottom") {
                    subGroupVendorListLinkBottom!!.visibility = View.VISIBLE
                    subGroupFullLegalLinkBottom!!.visibility = View.VISIBLE
                    subGroupVendorListLinkTop!!.visibility = View.GONE
                    subGroupFullLegalLinkTop!!.visibility = View.GONE
                    contentLayout!!.setPadding(0, 0, 0, 80)
                } else if (textPosition == "top") {
                    subGroupVendorListLinkTop!!.visibility = View.VISIBLE
                    subGroupFullLegalLinkTop!!.visibility = View.VISIBLE
                    subGroupVendorListLinkBottom!!.visibility = View.GONE
                    subGroupFullLegalLinkBottom!!.visibility = View.GONE
                }
            }
        } else {
            var groupList: JSONArray = JSONArray()

            if (purposeData.hasSubGroups) {
                // hasSubGroups is taken to mean that groupJson has a "children" array.
                // getJSONArray throws JSONException when it does not, and nothing here catches it.
                groupList = groupJson!!.getJSONArray("children")
            }

            for (i in 0 until groupList.length()) {

                val type = groupList.getJSONObject(i).getString("type")
                if (type.contains("IAB")) {
                    if (textPosition == "bottom") {
                        subGroupVendorListLinkBottom!!.visibility = View.VISIBLE
                        subGroupVendorListLinkTop!!.visibility = View.GONE
                        if (purposeLabelType.equals("user_friendly", true)) {
                            subGroupFullLegalLinkBottom!!.visibility = View.VISIBLE
                            subGroupFullLegalLinkTop!!.visibility = View.GONE
                        } else if (purposeLabelType.equals("legal", true)) {
                            subGroupFullLegalLinkBottom!!.visibility = View.GONE
                            subGroupFullLegalLinkTop!!.visibility = View.GONE
                        }
                        contentLayout!!.setPadding(0, 0, 0, 80)

                    } else if (textPosition == "top") {
                        subGroupVendorListLinkTop!!.visibility = View.VISIBLE
                        subGroupVendorListLinkBottom!!.visibility = View.GONE
                        if (purposeLabelType.equals("user_friendly", true)) {
                            subGroupFullLegalLinkBottom!!.visibility = View.GONE
                            subGroupFullLegalLinkTop!!.visibility = View.VISIBLE
                        } else if (purposeLabelType.equals("legal", true)) {
                            subGroupFullLegalLinkBottom!!.visibility = View.GONE
                            subGroupFullLegalLinkTop!!.visibility = View.GONE
                        }
                    }
                }
            }
        }

        // Runs after the position choice above, so in IAB mode both subgroup full-legal links end
        // up hidden whatever the position or label type.
        if (pcData.iabEnabled) {
            subGroupFullLegalLinkBottom!!.visibility = View.GONE
            subGroupFullLegalLinkTop!!.visibility = View.GONE
        }

        if (purposeData.isAlwaysActive) {
            subGroupList!!.setPadding(0, 60, 0, 100)
        }

        // setting summary texts and headers
        uiHelper!!.setText(requireContext(), summaryDescription!!, descriptionText)
        // For the "legal" label type, every full-legal link is hidden. A COOKIE group keeps
        // subGroupFullLegalLinkBottom as the steps above left it. The description is then shown
        // only when it has text.
        if (purposeLabelType.equals("legal", true)) {
            if (purposeData.groupType != "COOKIE") {
                fullLegalLinkBottom!!.visibility = View.GONE
                subGroupFullLegalLinkTop!!.visibility = View.GONE
                fullLegalLinkTop!!.visibility = View.GONE
                fullLegalLink!!.visibility = View.GONE
                subGroupFullLegalLinkBottom!!.visibility = View.GONE
            } else {
                fullLegalLinkBottom!!.visibility = View.GONE
                subGroupFullLegalLinkTop!!.visibility = View.GONE
                fullLegalLinkTop!!.visibility = View.GONE
                fullLegalLink!!.visibility = View.GONE
            }
            val description = descriptionText
            if (description == null || OTUtils.isNullOrEmpty(description)) {
                summaryDescription!!.visibility = View.GONE
            } else {
                uiHelper!!.setText(requireContext(), summaryDescription!!, description)
                summaryDescription!!.visibility = View.VISIBLE
            }
        }

        // A new adapter is built on each call, with this fragment as its toggle listener. The `!!`
        // on sdk and groupJson require both to be set by this point.
        subGroupAdapter = SubGroupAdapter(
            this@PurposeDetailFragment,
            fragmentContext,
            parentPosition,
            otConfig,
            pcData,
            sdk!!,
            groupJson!!
        )
        subGroupList!!.adapter = subGroupAdapter
        allowLegitInterest = purposeData.hasLegitInterest
        showPositionGroup = purposeData.hasConsent

        // Toggles are shown only when consentToggleStatus is not 2 and the group is neither a
        // feature group nor a special-purpose group. optInt gives 0 for a missing key, which takes
        // the toggle path. Otherwise every switch is hidden and an always-active label appears
        // instead: parentAlwaysActive in IAB mode, parentAlwaysActiveNonIab otherwise.
        if (!(groupJson!!.optInt("consentToggleStatus") == 2 || OTUtils.isFeatureGroup(groupType) || OTUtils.isSpecialPurposeGroup(groupType))
        ) {

            summaryTitle!!.setPadding(0, 0, 0, 25)
            // The child legitimate-interest switch needs legitimate interest, an IAB2_PURPOSE or
            // IAB2V2_PURPOSE group type, and IAB mode. parentLegitToggle keeps the visibility set
            // at the top of this method unless the else branch hides it.
            if (allowLegitInterest &&
                (groupType == "IAB2_PURPOSE" || groupType == "IAB2V2_PURPOSE") &&
                showLegitToggle
            ) {
                if (isIabEnabled) {
                    legitToggle!!.visibility = View.VISIBLE
                    legitTitle!!.visibility = View.VISIBLE
                } else {
                    legitToggle!!.visibility = View.GONE
                    legitTitle!!.visibility = View.GONE
                }
            } else {
                legitToggle!!.visibility = View.GONE
                legitTitle!!.visibility = View.GONE
                parentLegitToggle!!.visibility = View.GONE
                parentLegitTitle!!.visibility = View.GONE
            }

            // In IAB mode the consent pair stays visible. Otherwise the NonIab switches replace
            // it, and the bottom padding (80 or 0) depends on whether there is a description to
            // show.
            if (showPositionGroup) {

                if (isIabEnabled) {
                    consentToggle!!.visibility = View.VISIBLE
                    consentTitle!!.visibility = View.VISIBLE
                    contentLayout!!.setPadding(0, 0, 0, 100)
                } else {
                    consentToggle!!.visibility = View.GONE
                    consentTitle!!.visibility = View.GONE
                    parentConsentToggle!!.visibility = View.GONE
                    parentConsentTitle!!.visibility = View.GONE
                    consentToggleNonIab!!.visibility = View.VISIBLE
                    parentConsentToggleNonIab!!.visibility = View.VISIBLE
                    if (!OTUtils.isNullOrEmpty(descriptionText)) {
                        summaryDescription!!.visibility = View.VISIBLE
                        contentLayout!!.setPadding(0, 0, 0, 80)
                    } else {
                        summaryDescription!!.visibility = View.GONE
                        contentLayout!!.setPadding(0, 0, 0, 0)
                    }
                }
            } else {
                consentToggle!!.visibility = View.GONE
                consentTitle!!.visibility = View.GONE
                parentConsentToggle!!.visibility = View.GONE
                parentConsentTitle!!.visibility = View.GONE
            }

        } else {
            consentToggle!!.visibility = View.GONE
            consentToggleNonIab!!.visibility = View.GONE
            parentConsentToggle!!.visibility = View.GONE
            parentConsentToggleNonIab!!.visibility = View.GONE
            legitToggle!!.visibility = View.GONE
            parentLegitToggle!!.visibility = View.GONE
            parentLegitTitle!!.visibility = View.GONE
            legitTitle!!.visibility = View.GONE
            consentTitle!!.visibility = View.GONE
            if (!isIabEnabled) {
                parentConsentTitle!!.visibility = View.GONE
                parentAlwaysActive!!.visibility = View.GONE
                parentAlwaysActiveNonIab!!.visibility = View.VISIBLE
            } else {
                parentConsentTitle!!.visibility = View.VISIBLE
                parentAlwaysActive!!.visibility = View.VISIBLE
                parentAlwaysActiveNonIab!!.visibility = View.GONE
            }

        }

    }


    /**
     * Must run after onCreateView has bound the views and set otPcTheme and purposeData. It first
     * copies isIabEnabled because every later branch reads it. It then styles the views, chooses
     * link and toggle visibility, calls setupViews or lays out the no-subgroup details, and
     * registers the click handlers last.
     */
    fun applyTheme() {

        isIabEnabled = pcData.iabEnabled
        try {

            if (otPcTheme != null) {
                // Color.parseColor, and a non-numeric font size in applyTextProperty, throw
                // IllegalArgumentException (NumberFormatException is a subclass). The catch below
                // logs it and moves on, so views after the failing one stay unstyled but the
                // visibility logic still runs.
                contentLayout!!.setBackgroundColor(Color.parseColor(otPcTheme!!.backgroundColor))
                applyTextProperty(summaryTitle!!, otPcTheme!!.summaryTitleTextProperty)
                applyTextProperty(subTitle!!, otPcTheme!!.subTitleTextProperty)
                applyTextProperty(consentTitle!!, otPcTheme!!.consentTitleTextProperty)
                applyTextProperty(parentConsentTitle!!, otPcTheme!!.consentTitleTextProperty)
                applyTextProperty(legitTitle!!, otPcTheme!!.legitInterestTitleTextProperty)
                applyTextProperty(parentLegitTitle!!, otPcTheme!!.legitInterestTitleTextProperty)
                applyTextProperty(summaryDescription!!, otPcTheme!!.summaryTitleDescriptionTextProperty)
                applyTextProperty(subTitleDescription!!, otPcTheme!!.summaryTitleDescriptionTextProperty)

                // One always-active style serves all four always-active labels. In the same way,
                // each link kind below shares one text property across its top, bottom and
                // subgroup copies.
                val alwaysActiveTextProperty = otPcTheme!!.alwaysActiveTextProperty
                applyTextProperty(alwaysActive!!, alwaysActiveTextProperty)
                applyTextProperty(parentAlwaysActive!!, alwaysActiveTextProperty)
                applyTextProperty(alwaysActiveNonIab!!, alwaysActiveTextProperty)
                applyTextProperty(parentAlwaysActiveNonIab!!, alwaysActiveTextProperty)

                val vendorListTextProperty = otPcTheme!!.vendorListLinkProperty.linkTextProperty
                applyTextProperty(vendorListLinkTop!!, vendorListTextProperty)
                applyTextProperty(vendorListLinkBottom!!, vendorListTextProperty)
                applyTextProperty(subGroupVendorListLinkTop!!, vendorListTextProperty)
                applyTextProperty(subGroupVendorListLinkBottom!!, vendorListTextProperty)

                val sdkListTextProperty = otPcTheme!!.sdkListLinkProperty.linkTextProperty
                applyTextProperty(sdkListLinkTopDetails!!, sdkListTextProperty)
                applyTextProperty(sdkListLinkTop!!, sdkListTextProperty)
                applyTextProperty(sdkListLinkBottom!!, sdkListTextProperty)
                applyTextProperty(subGroupSdkListLinkBottom!!, sdkListTextProperty)

                val fullLegalTextProperty = otPcTheme!!.fullLegalTextLinkProperty.linkTextProperty
                applyTextProperty(fullLegalLink!!, fullLegalTextProperty)
                applyTextProperty(subGroupFullLegalLinkTop!!, fullLegalTextProperty)
                applyTextProperty(fullLegalLinkTop!!, fullLegalTextProperty)
                applyTextProperty(fullLegalLinkBottom!!, fullLegalTextProperty)
                applyTextProperty(fullLegalLinkIab!!, fullLegalTextProperty)
                applyTextProperty(subGroupFullLegalLinkBottom!!, fullLegalTextProperty)

                val link = otPcTheme!!.fullLegalTextLinkProperty

                // Each full-legal link gets an accessibility delegate built from the same link
                // URL.
                ViewCompat.setAccessibilityDelegate(fullLegalLink!!, UrlClickableSpan(link.linkUrl()))
                ViewCompat.setAccessibilityDelegate(subGroupFullLegalLinkTop!!, UrlClickableSpan(link.linkUrl()))
                ViewCompat.setAccessibilityDelegate(fullLegalLinkTop!!, UrlClickableSpan(link.linkUrl()))
                ViewCompat.setAccessibilityDelegate(fullLegalLinkBottom!!, UrlClickableSpan(link.linkUrl()))
                ViewCompat.setAccessibilityDelegate(fullLegalLinkIab!!, UrlClickableSpan(link.linkUrl()))
                ViewCompat.setAccessibilityDelegate(subGroupFullLegalLinkBottom!!, UrlClickableSpan(link.linkUrl()))


                // Reads the consent and legitimate-interest titles from otPcTheme, so it runs
                // here, after the theme is known to be non-null.
                setToggleDescriptions()
                backButton!!.setColorFilter(Color.parseColor(otPcTheme!!.backButtonProperty.color))
                backButton!!.contentDescription = (otPcTheme!!.backButtonProperty.contentDescription()
                        )
                // OR-ing UNDERLINE_TEXT_FLAG into the existing flags underlines every link while
                // keeping any paint flags already set.
                fullLegalLinkTop!!.paintFlags = (fullLegalLinkTop!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)
                fullLegalLinkBottom!!.paintFlags = (fullLegalLinkBottom!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)
                fullLegalLinkIab!!.paintFlags = (fullLegalLinkIab!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)
                subGroupFullLegalLinkTop!!.paintFlags = (subGroupFullLegalLinkTop!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)
                fullLegalLink!!.paintFlags = (fullLegalLink!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)
                subGroupFullLegalLinkBottom!!.paintFlags = (subGroupFullLegalLinkBottom!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)
                vendorListLinkTop!!.paintFlags = (vendorListLinkTop!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)
                vendorListLinkBottom!!.paintFlags = (vendorListLinkBottom!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)
                subGroupVendorListLinkTop!!.paintFlags = (subGroupVendorListLinkTop!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)
                subGroupVendorListLinkBottom!!.paintFlags = (subGroupVendorListLinkBottom!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)

                sdkListLinkTopDetails!!.paintFlags = (sdkListLinkTopDetails!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)

                sdkListLinkTop!!.paintFlags = (sdkListLinkTop!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)

                subGroupSdkListLinkBottom!!.paintFlags = (subGroupSdkListLinkBottom!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)

                sdkListLinkBottom!!.paintFlags = (sdkListLinkBottom!!.paintFlags
                        or Paint.UNDERLINE_TEXT_FLAG)

            }

        } catch (ex: IllegalArgumentException) {
            OTLogger.log(
                "OneTrust",
                6,
                "Error while applying Styles to PC Details view, err : " + ex.message
            )
        }


        // These values are read before the visibility code below and before setupViews, both of
        // which depend on them.
        purposeLabelType = purposeData.descriptionDetails
        showSdkList = purposeData.showSdkList
        textPosition = purposeData.position
        GeneralVendorHelper(requireContext()).vendorLabels
        val context = requireContext()
        // When the default-user preferences have OT_ENABLE_MULTI_PROFILE set, the active profile
        // id is read, with "" if absent. That profile's preference file is opened under a name
        // built from ProfileHelper's key, and it is passed with the default file to
        // ProfilePreferenceSync.
        val sharedPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
            0
        )
        val preferences = PreferenceHelper.getPreferences(context, "OTT_DEFAULT_USER", 0)
        if (SharedPreferencesUtils.getBoolean(false, preferences, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val profilePreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OTT_USER_"
                        + ProfileHelper(context).getProfileKey(profileId), 0
            )
            ProfilePreferenceSync(sharedPreferences, profilePreferences)
        }

        // With subgroups and the SDK list on, "bottom" shows the subgroup bottom SDK link, and
        // "top" hides it and shows sdkListLinkTop. Without subgroups, a non-IAB group uses
        // updateSubGroupVisibility instead.
        if (purposeData.hasSubGroups) {
            if (purposeData.showSdkList) {
                if (textPosition != null) {
                    if (textPosition == "bottom") {
                        subGroupSdkListLinkBottom!!.visibility = View.VISIBLE
                    } else if (textPosition == "top") {
                        subGroupSdkListLinkBottom!!.visibility = View.GONE
                        sdkListLinkTop!!.visibility = View.VISIBLE

                    }
                }
            }
        } else {
            if (!purposeData.isIabType)
                updateSubGroupVisibility()

        }


        // This bottom padding is applied to every group, but setupViews, which runs later for
        // subgroup groups, may set it again to 80, 100 or 0.
        contentLayout!!.setPadding(
            0,
            0,
            0,
            80
        )

        // This branch needs IAB mode, so setTextVisibility always takes its IAB path here. The
        // positional full-legal link is hidden, and fullLegalLinkIab appears when
        // showFullLegalText is true. The vendor-list link and the legitimate-interest titles
        // follow textPosition.
        if (pcData.iabEnabled && purposeData.isIabType && textPosition != null) {
            if (textPosition == "bottom") {
                vendorListLinkBottom!!.visibility = View.VISIBLE
                legitTitle!!.visibility = View.VISIBLE
                parentLegitTitle!!.visibility = View.VISIBLE
                vendorListLinkTop!!.visibility = View.GONE
                setTextVisibility(fullLegalLinkBottom!!)
                fullLegalLinkTop!!.visibility = View.GONE

            } else if (textPosition == "top") {

                vendorListLinkTop!!.visibility = View.VISIBLE
                legitTitle!!.visibility = View.VISIBLE
                parentLegitTitle!!.visibility = View.VISIBLE
                setTextVisibility(fullLegalLinkTop!!)
                vendorListLinkBottom!!.visibility = View.GONE

                fullLegalLinkBottom!!.visibility = View.GONE

            }
        } else {
            // Outside IAB mode, or for a non-IAB group, the top links and the legitimate-interest
            // titles are hidden. updateSubGroupVisibility may run a second time here, which gives
            // the same result because it depends only on showSdkList and textPosition.
            vendorListLinkTop!!.visibility = View.GONE
            legitTitle!!.visibility = View.GONE
            parentLegitTitle!!.visibility = View.GONE
            fullLegalLinkTop!!.visibility = View.GONE
            if (!purposeData.isIabType)
                updateSubGroupVisibility()
        }

        // Taken from the theme, which prefers "descriptionLegal" over "groupDescription". It must
        // be set before setupViews and the branch below read it.
        descriptionText = otPcTheme!!.summaryTitleDescriptionTextProperty.text

        if (purposeData.hasSubGroups) {
            setupViews()

        } else {

            // A group without subgroups hides the list and the parent header and shows
            // detailsContainer, with the group name as subTitle and the description under it.
            scrollLayout!!.setPadding(0, 0, 0, 0)
            sdkListLinkTop!!.visibility = View.GONE
            detailsContainer!!.visibility = View.VISIBLE
            subGroupList!!.visibility = View.GONE
            summaryTitle!!.visibility = View.GONE
            subTitleDescription!!.visibility = if (OTUtils.isNullOrEmpty(descriptionText)) View.GONE else View.VISIBLE
            summaryDescription!!.visibility = View.GONE
            parentConsentToggle!!.visibility = View.GONE
            parentLegitToggle!!.visibility = View.GONE
            parentConsentTitle!!.visibility = View.GONE
            parentLegitTitle!!.visibility = View.GONE

            subTitle!!.text = otPcTheme!!.summaryTitleTextProperty.text

            ViewCompat.setAccessibilityHeading(subTitle!!, true)
            ViewCompat.setAccessibilityHeading(summaryTitle!!, true)

            uiHelper!!.setText(requireContext(), subTitleDescription!!, descriptionText)
            uiHelper!!.setText(requireContext(), summaryDescription!!, descriptionText)

            if (purposeLabelType.equals("legal", true)) {

                // For "legal" labels on a non-COOKIE group, the description is set again and the
                // full-legal links are hidden.
                if (groupType != "COOKIE") {
                    uiHelper!!.setText(
                        requireContext(),
                        subTitleDescription!!,
                        descriptionText
                    )
                    fullLegalLinkBottom!!.visibility = View.GONE
                    subGroupFullLegalLinkTop!!.visibility = View.GONE
                    fullLegalLinkTop!!.visibility = View.GONE
                    fullLegalLink!!.visibility = View.GONE

                }
            }
            allowLegitInterest = purposeData.hasLegitInterest
            showPositionGroup = purposeData.hasConsent

            // An always-active group hides every switch. IAB mode shows consentTitle with
            // alwaysActive, and non-IAB mode shows only alwaysActiveNonIab.
            if (purposeData.isAlwaysActive) {
                consentToggle!!.visibility = View.GONE
                parentConsentToggle!!.visibility = View.GONE
                legitToggle!!.visibility = View.GONE
                parentLegitToggle!!.visibility = View.GONE
                parentLegitTitle!!.visibility = View.GONE
                legitTitle!!.visibility = View.GONE

                if (isIabEnabled) {
                    parentConsentTitle!!.visibility = View.GONE
                    parentAlwaysActive!!.visibility = View.GONE
                    alwaysActiveNonIab!!.visibility = View.GONE
                    consentTitle!!.visibility = View.VISIBLE
                    alwaysActive!!.visibility = View.VISIBLE
                } else {
                    consentTitle!!.visibility = View.GONE
                    alwaysActive!!.visibility = View.GONE
                    alwaysActiveNonIab!!.visibility = View.VISIBLE

                }


            } else {
                if (allowLegitInterest &&
                    (groupType == "IAB2_PURPOSE" || groupType == "IAB2V2_PURPOSE") &&
                    showLegitToggle
                ) {
                    legitToggle!!.visibility = View.VISIBLE
                    legitTitle!!.visibility = View.VISIBLE
                } else {
                    // INVISIBLE, not GONE, keeps the empty space of the legitimate-interest switch
                    // in the layout, while its title and the parent pair are removed.
                    legitToggle!!.visibility = View.INVISIBLE
                    legitTitle!!.visibility = View.GONE
                    parentLegitToggle!!.visibility = View.GONE
                    parentLegitTitle!!.visibility = View.GONE
                }

                if (showPositionGroup) {

                    if (isIabEnabled) {
                        consentToggle!!.visibility = View.VISIBLE
                        consentTitle!!.visibility = View.VISIBLE
                    } else {
                        consentToggle!!.visibility = View.GONE
                        consentTitle!!.visibility = View.GONE
                        consentToggleNonIab!!.visibility = View.VISIBLE
                        parentConsentToggleNonIab!!.visibility = View.GONE
                    }

                } else {
                    consentToggle!!.visibility = View.GONE
                    consentTitle!!.visibility = View.GONE
                    parentConsentToggle!!.visibility = View.GONE
                    parentConsentTitle!!.visibility = View.GONE
                }

            }

        }

        // Runs after both branches and overrides them: a group with consentToggleStatus 2 and no
        // always-active text gets neither a consent title nor an empty always-active label.
        val alwaysActiveTextProperty = otPcTheme!!.alwaysActiveTextProperty
        if (groupJson!!.optInt("consentToggleStatus") == 2 && OTUtils.isNullOrEmpty(alwaysActiveTextProperty.text)) {
            parentConsentTitle!!.visibility = View.GONE
            parentAlwaysActive!!.visibility = View.GONE
            alwaysActive!!.visibility = View.GONE
            consentTitle!!.visibility = View.GONE
        }
        // When scaling is enabled and the title has text, the same scale step is applied to each
        // of the six switches inside contentLayout, found by id.
        if (MobileDataUtils.isScaleEnabled(requireContext())) {
            val title = otPcTheme!!.summaryTitleTextProperty.text
            if (title != null) {
                MobileDataUtils.applyScale(requireContext(), title, contentLayout, R.id.parentConsentToggle)
                MobileDataUtils.applyScale(requireContext(), title, contentLayout, R.id.parentLegitToggle)
                MobileDataUtils.applyScale(requireContext(), title, contentLayout, R.id.consentToggle)
                MobileDataUtils.applyScale(requireContext(), title, contentLayout, R.id.legitToggle)
                MobileDataUtils.applyScale(requireContext(), title, contentLayout, R.id.consentToggleNonIab)
                MobileDataUtils.applyScale(requireContext(), title, contentLayout, R.id.parentConsentToggleNonIab)
            }
        }
        // Click handlers are registered last, after all visibility has been decided.
        // setupLegitToggle, at the end of setClickListeners, also sets the legitimate-interest
        // switch's starting state.
        FooterTextHelper.setup(footerText!!, otConfig, pcData.uiConfig)
        setClickListeners()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A retained instance keeps its fields, such as pcData, sdk and bottomSheet, across
        // configuration changes. Only the view is rebuilt, and onConfigurationChanged resizes the
        // sheet.
        retainInstance = true
        val applicationContext = requireContext().applicationContext
        // A new SDK instance is built from the application context only when the caller did not
        // supply one. onCreateView's `sdk!!` depends on this.
        if (applicationContext != null && sdk == null) {
            sdk = OTPublishersHeadlessSDK(applicationContext)
        }

        MobileDataUtils.registerFragment(this, activity, "OT_PC_DETAILS")


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener runs after onCreateView, so uiHelper is set by then. The sheet is made
        // non-cancelable, so the key listener below is what handles the back key. On ACTION_UP it
        // dismisses and reports 4, the same code the back button sends. Returning false leaves the
        // key event unconsumed.
        dialog.setOnShowListener { di ->
            bottomSheet = di as BottomSheetDialog
            uiHelper!!.setBottomSheetSize(activity, bottomSheet)

            bottomSheet!!.setCancelable(false)

            bottomSheet?.let { sheet ->
                groupJson?.let { json ->
                    sheet.setTitle(json.optString("groupName"))
                }
            }

            bottomSheet!!.setOnKeyListener { _, k: Int, e: KeyEvent ->
                if (e.action == KeyEvent.ACTION_UP && k == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    dialogListener?.onDialogAction(4)
                }
                false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Steps run in a fixed order: the child screens are prepared, the arguments are parsed,
        // the theme and purpose data are built, the fields are copied, the views are bound, and
        // applyTheme runs last.
        fragmentContext = requireContext()

        VendorListFragment.newInstance(eventDispatcher, otConfig)!!.otPublishersHeadlessSDK = sdk!!
        val args = bundleOf("FRAGMENT_TAG" to "OT_SDK_LIST")
        // The SDK list screen is configured with this fragment as its dialogListener, so its
        // action codes arrive in onDialogAction.
        sdkListFragment = SdkListFragment().apply {
            arguments = args
            otConfig = this@PurposeDetailFragment.otConfig
            dialogListener = this@PurposeDetailFragment
            sdk = this@PurposeDetailFragment.sdk!!
        }


        uiHelper = OTUIHelper()

        //Retrieves extras from bundle
        val argData = arguments

        // "SUBGROUP_ARRAY" holds one JSON object as text. If that key is missing while arguments
        // exist, groupJson becomes null and the `groupJson!!` below throws.
        if (argData != null) {
            val subGroupData = argData.getString("SUBGROUP_ARRAY")
            parentPosition = argData.getInt("PARENT_POSITION")
            groupJson = if (subGroupData != null) JSONObject(subGroupData) else null
        }
        val uiMode = OTUIHelper.getUiMode(requireContext(), otConfig)
        Log.d("OTPCDetail", "onCreateView: " + groupJson)
        val context = requireContext()
        val uiPropertyLoader = UIPropertyLoader(context)
        ConsentPreferences(context).load()
        val pcData = pcData
        val themeProperty = uiPropertyLoader.loadTheme()
        val pcBuilder = PCStyleFactory(context, uiMode)
        val perferenceCenterResponse = pcResponseData!!
        val groupData = groupJson!!

        val theme = PCTheme()
        val pcObj = perferenceCenterResponse.optJSONObject("pcUIData")
        // Each colour is resolved from a light and a "…Dark" value together with uiMode. A back
        // button given here is replaced if the purposeTree block also supplies
        // "buttons.backButton".
        if (pcObj.has("general")) {
            val general = pcObj.getJSONObject("general")
            if (general.has("backButton")) {
                val backBtnData = general.getJSONObject("backButton")
                theme.backButtonProperty = pcBuilder.getBackButtonProperty(backBtnData)
            }
            theme.backgroundColor = pcBuilder.colorProperty.getColor(
                general.optString("backgroundColor"), uiMode, general.optString("backgroundColorDark")
            )
            theme.toggleActiveColor = pcBuilder.colorProperty.getColor(
                general.optString("toggleActiveColor"), uiMode, general.optString("toggleActiveColorDark")
            )
            theme.toggleInactiveColor = pcBuilder.colorProperty.getColor(
                general.optString("toggleInactiveColor"), uiMode, general.optString("toggleInactiveColorDark")
            )
            general.has("lineBreakColor")
        }

        // These default to empty objects, so without purposeTree styling the later optString calls
        // give "" for position, descriptionDetails and the link texts. When styling exists, the
        // `!!` require all three sub-objects to be present.
        var itemDetailsData = JSONObject()
        var itemTitle = JSONObject()
        var itemDescription = JSONObject()
        if (pcObj.has("purposeTree")) {
            val stylingData = pcObj.getJSONObject("purposeTree").optJSONObject("styling")
            if (stylingData != null) {
                itemTitle = stylingData.optJSONObject("itemTitle")!!
                itemDetailsData = stylingData.optJSONObject("itemDetailsLinks")!!
                itemDescription = stylingData.optJSONObject("itemDescription")!!
            }

            //set purpose title
            val titleT = pcBuilder.getTextProperty(itemTitle)
            val title = groupData.optString("groupName")
            titleT.text = title
            titleT.fontProperty = pcData.uiConfig.titleTextProperty.fontProperty
            theme.summaryTitleTextProperty = titleT
            // purpose subtitle same as title
            val subTitleT = pcBuilder.getTextProperty(itemTitle)
            subTitleT.text = title
            theme.subTitleTextProperty = subTitleT

            //set purpose description
            val descT = pcBuilder.getTextProperty(itemDescription)
            val description = groupData.optString("groupDescription")
            val descriptionLegal = groupData.optString("descriptionLegal")
            // The legal description wins when it is non-empty. For example, descriptionLegal ""
            // and groupDescription "Measure ads" give "Measure ads".
            descT.text = if (!descriptionLegal.isNullOrEmpty()) descriptionLegal else description
            theme.summaryTitleDescriptionTextProperty = descT

            //set backbutton
            val buttonData = pcObj.optJSONObject("buttons")
            if (buttonData != null) {
                theme.backButtonProperty = pcBuilder.getBackButtonProperty(buttonData.optJSONObject("backButton"))
            }

            //set legint + consent toggle titles
            theme.alwaysActiveTextProperty = pcBuilder.getAlwaysActiveTextProperty(stylingData)
            val genObject = pcObj.optJSONObject("general")
            val consentText = pcBuilder.getTextProperty(itemDescription)
            if (genObject != null) {
                consentText.text = genObject.optString("consentText")
            }
            theme.consentTitleTextProperty = consentText
            val legintText = pcBuilder.getTextProperty(itemDescription)
            if (genObject != null) {
                legintText.text = genObject.optString("legitInterestText")
            }
            theme.legitInterestTitleTextProperty = legintText
        }

        // All three links start from the same "links" styling. Their text comes from
        // itemDetailsLinks, and visibility 8 (View.GONE) is set for empty text, 0 (View.VISIBLE)
        // otherwise. applyTextProperty skips non-visible properties, so an empty link label is
        // neither set nor styled.
        if (pcObj.has("links")) {
            val linksProperties = pcObj.getJSONObject("links")
            val sdkListT = pcBuilder.getLinkProperty(linksProperties)
            val vendorListT = pcBuilder.getLinkProperty(linksProperties)
            val fullLegalTet = pcBuilder.getLinkProperty(linksProperties)

            val sdkListLink: String? = itemDetailsData.optString("sdkListText")
            sdkListT.linkTextProperty.visibility = if (sdkListLink.isNullOrEmpty()) 8 else 0
            sdkListT.linkTextProperty.text = sdkListLink
            val vendorListLink: String? = itemDetailsData.optString("vendorListText")
            vendorListT.linkTextProperty.text = vendorListLink
            vendorListT.linkTextProperty.visibility = if (vendorListLink.isNullOrEmpty()) 8 else 0
            val fullLegalLink: String? = itemDetailsData.optString("fullLegalText")
            fullLegalTet.linkTextProperty.text = fullLegalLink
            fullLegalTet.linkTextProperty.visibility = if (fullLegalLink.isNullOrEmpty()) 8 else 0

            theme.sdkListLinkProperty = sdkListT
            theme.vendorListLinkProperty = vendorListT
            theme.fullLegalTextLinkProperty = fullLegalTet
        }
        // Position and descriptionDetails come from itemDetailsLinks, not from the group JSON. A
        // missing key gives "", which matches neither "top" nor "bottom" nor either label type.
        val pcData1 = PurposeDataFactory.create(groupData)
        val position = itemDetailsData.optString("position")
        pcData1.position = position


        val descDetailString = itemDetailsData.optString("descriptionDetails")
        pcData1.descriptionDetails = descDetailString

        pcData.pcTheme = theme

        pcData.purposeData = pcData1
        // The theme built above is set and then replaced by the merge of the loaded theme, this
        // theme and the loaded config. Only the merged result is used from here on.
        pcData.pcTheme = UIPropertyMerger.merge(themeProperty, theme,
            uiPropertyLoader.loadConfig()
        )

        // otPcTheme, purposeData, groupType and groupId are copied here because applyTheme and
        // every handler read these fields, not pcData.
        this.pcData = pcData
        otPcTheme = this.pcData.pcTheme
        purposeData = this.pcData.purposeData!!
        java.lang.String.valueOf(this.pcData.purposeList)
        showLegitToggle = purposeData.hasLegitInterest
        groupType = purposeData.groupType
        groupId = purposeData.groupId
        val rootView =
            uiHelper!!.getOTView(requireContext(), inflater, container, R.layout.ot_pc_details)
        scrollLayout = rootView.findViewById(R.id.scrollLayout)
        summaryTitle = rootView.findViewById(R.id.summaryTitle)
        summaryDescription = rootView.findViewById(R.id.summaryDescription)
        subTitle = rootView.findViewById(R.id.subTitle)
        subTitleDescription = rootView.findViewById(R.id.subTitleDescription)
        detailsContainer = rootView.findViewById(R.id.detailsContainer)
        contentLayout = rootView.findViewById(R.id.contentLayout)
        consentTitle = rootView.findViewById(R.id.consentTitle)
        legitTitle = rootView.findViewById(R.id.legitTitle)
        parentConsentToggle = rootView.findViewById(R.id.parentConsentToggle)
        consentToggle = rootView.findViewById(R.id.consentToggle)
        legitToggle = rootView.findViewById(R.id.legitToggle)
        backButton = rootView.findViewById(R.id.backButton)
        vendorListLinkTop = rootView.findViewById(R.id.vendorListLinkTop)
        fullLegalLinkTop = rootView.findViewById(R.id.fullLegalLinkTop)
        parentConsentTitle = rootView.findViewById(R.id.parentConsentTitle)
        parentLegitTitle = rootView.findViewById(R.id.parentLegitTitle)
        parentLegitToggle = rootView.findViewById(R.id.parentLegitToggle)
        consentToggleNonIab = rootView.findViewById(R.id.consentToggleNonIab)
        parentConsentToggleNonIab = rootView.findViewById(R.id.parentConsentToggleNonIab)
        subGroupList = rootView.findViewById(R.id.subGroupList)
        parentAlwaysActive = rootView.findViewById(R.id.parentAlwaysActive)
        alwaysActive = rootView.findViewById(R.id.alwaysActive)
        alwaysActiveNonIab = rootView.findViewById(R.id.alwaysActiveNonIab)
        vendorListLinkBottom = rootView.findViewById(R.id.vendorListLinkBottom)
        fullLegalLinkBottom = rootView.findViewById(R.id.fullLegalLinkBottom)
        subGroupVendorListLinkTop = rootView.findViewById(R.id.subGroupVendorListLinkTop)
        subGroupFullLegalLinkTop = rootView.findViewById(R.id.subGroupFullLegalLinkTop)
        fullLegalLink = rootView.findViewById(R.id.fullLegalLink)
        sdkListLinkTop = rootView.findViewById(R.id.sdkListLinkTop)
        sdkListLinkTopDetails = rootView.findViewById(R.id.sdkListLinkTopDetails)
        subGroupSdkListLinkBottom = rootView.findViewById(R.id.subGroupSdkListLinkBottom)
        sdkListLinkBottom = rootView.findViewById(R.id.sdkListLinkBottom)
        subGroupVendorListLinkBottom = rootView.findViewById(R.id.subGroupVendorListLinkBottom)
        subGroupFullLegalLinkBottom = rootView.findViewById(R.id.subGroupFullLegalLinkBottom)
        parentAlwaysActiveNonIab = rootView.findViewById(R.id.parentAlwaysActiveNonIab)
        footerText = rootView.findViewById(R.id.footerText)
        fullLegalLinkIab = rootView.findViewById(R.id.fullLegalLinkIab)

        subGroupList!!.setHasFixedSize(true)
        subGroupList!!.setLayoutManager(LinearLayoutManager(activity))
        // Every link gets this fragment as its click listener, though onClick acts only on the
        // back button id.
        backButton!!.setOnClickListener(this)
        vendorListLinkTop!!.setOnClickListener(this)
        fullLegalLinkTop!!.setOnClickListener(this)
        fullLegalLinkBottom!!.setOnClickListener(this)
        fullLegalLinkIab!!.setOnClickListener(this)
        vendorListLinkBottom!!.setOnClickListener(this)
        subGroupVendorListLinkTop!!.setOnClickListener(this)
        subGroupFullLegalLinkTop!!.setOnClickListener(this)
        subGroupVendorListLinkBottom!!.setOnClickListener(this)
        subGroupFullLegalLinkBottom!!.setOnClickListener(this)
        fullLegalLink!!.setOnClickListener(this)
        sdkListLinkTop!!.setOnClickListener(this)
        sdkListLinkTopDetails!!.setOnClickListener(this)
        subGroupSdkListLinkBottom!!.setOnClickListener(this)
        sdkListLinkBottom!!.setOnClickListener(this)

        MobileDataUtils.setupView("OTPCDetail", fragmentContext, rootView)

        applyTheme()
        return rootView
    }




    /**
     * The back button dismisses the sheet and reports code 4, the same as the hardware back key
     * handled in onCreateDialog.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.backButton) {
            dismiss()
            dialogListener?.onDialogAction(4)
        }
    }

    /**
     * The four consent switches are described with the consent title text and the two
     * legitimate-interest switches with the legitimate-interest title, so screen readers announce
     * what each switch controls.
     */
    fun setToggleDescriptions() {
        val vendorTitleDescription = otPcTheme!!.consentTitleTextProperty.text
        val legitDescriptionText = otPcTheme!!.legitInterestTitleTextProperty.text
        parentConsentToggle!!.contentDescription = vendorTitleDescription
        consentToggle!!.contentDescription = vendorTitleDescription
        consentToggleNonIab!!.contentDescription = vendorTitleDescription
        parentConsentToggleNonIab!!.contentDescription = vendorTitleDescription
        legitToggle!!.contentDescription = legitDescriptionText
        parentLegitToggle!!.contentDescription = legitDescriptionText
    }

    /**
     * In IAB mode the given positional link is hidden and fullLegalLinkIab is shown when
     * showFullLegalText is true. Otherwise the given link is shown.
     */
    fun setTextVisibility(alt: TextView) {
        if (pcData.iabEnabled) {
            alt.visibility = View.GONE
            if (purposeData.showFullLegalText) {
                fullLegalLinkIab!!.visibility = View.VISIBLE
            }
        } else {
            alt.visibility = View.VISIBLE
        }
    }

    fun setClickListeners() {
        // The parent consent switches write the group's consent and dispatch event 7. When
        // "firstPartyCookies" is a non-empty array they also set every SDK of the group. They then
        // push the new value to every visible child. optJSONArray gives null for a missing key,
        // which the isNull check covers before length() is read.
        parentConsentToggle!!.setOnClickListener {

            try {
                updateParentConsent(groupId, parentConsentToggle!!.isChecked, parentConsentToggle
                )
                val array = groupJson!!.optJSONArray("firstPartyCookies")
                if (!JSONUtils.isNull(array) && array.length() > 0) {
                    updateSdkConsent(groupId, parentConsentToggle!!.isChecked)
                }
                // updateSubGroupConsent's getJSONArray can throw JSONException, which this catch
                // logs. The parent write above has already happened by then.
                updateSubGroupConsent(parentConsentToggle, false)

            } catch (e: JSONException) {
                ExceptionLogger.log(
                    e,
                    StringBuilder("Error in setting subgroup consent parent for parentGroupConsentToggle "),
                    "OneTrust",
                    6
                )
            }
        }
        parentConsentToggleNonIab!!.setOnClickListener {
            try {

                updateParentConsent(groupId, parentConsentToggleNonIab!!.isChecked, parentConsentToggleNonIab
                )
                val array = groupJson!!.optJSONArray("firstPartyCookies")
                if (!JSONUtils.isNull(array) && array.length() > 0) {
                    updateSdkConsent(groupId, parentConsentToggleNonIab!!.isChecked)
                }
                updateSubGroupConsent(parentConsentToggleNonIab, false)

            } catch (e: JSONException) {
                ExceptionLogger.log(
                    e,
                    StringBuilder("Error in setting subgroup consent parent for parentGroupConsentToggleNonIab "),
                    "OneTrust",
                    6
                )
            }
        }

        // Mirrors setupLegitToggle's handler and then cascades the new value to each child's
        // legitimate interest.
        parentLegitToggle!!.setOnClickListener {

            try {
                val groupId = groupId
                val consent = if (parentLegitToggle!!.isChecked) 1 else 0
                val toggle: SwitchCompat? = parentLegitToggle
                sdk!!.updatePurposeLegitInterest(groupId, consent == 1)
                val event = ConsentEvent(11)
                event.tag = groupId
                event.status = consent
                uiHelper!!.dispatchEvent(event, eventDispatcher)
                applySwitchColors(
                    switch = toggle!!,
                    isChecked = consent == 1
                )
                updateSubGroupConsent(parentLegitToggle, true)

            } catch (e: JSONException) {
                ExceptionLogger.log(
                    e,
                    StringBuilder("Error in setting subgroup consent parent for parentGroupLegitIntToggle "),
                    "OneTrust",
                    6
                )
            }
        }

        // Unlike the parent handlers, the child consent switches update the group's SDKs on every
        // click, with no "firstPartyCookies" check, and do not cascade.
        consentToggle!!.setOnClickListener {
            updateParentConsent(
                groupId,
                consentToggle!!.isChecked,
                consentToggle

            )

            updateSdkConsent(groupId, consentToggle!!.isChecked)

        }

        consentToggleNonIab!!.setOnClickListener {
            updateParentConsent(
                groupId,
                consentToggleNonIab!!.isChecked,
                consentToggleNonIab

            )

            updateSdkConsent(groupId, consentToggleNonIab!!.isChecked)

        }

        setupLegitToggle()



    }

    /**
     * Each SDK id of the group is updated on its own, and a JSONException for one id is logged and
     * the loop continues. For example, with three ids and a failure on the second, the first and
     * third are still updated.
     */
    fun updateSdkConsent(groupId: String, active: Boolean) {

        val sdkIds = SdkListHelper(requireContext()).getSdkIds(groupId)
        for (i in 0 until sdkIds.length()) {
            try {
                sdk!!.updateSDKConsentStatus(sdkIds[i].toString(), active)
            } catch (e: JSONException) {
                ExceptionLogger.log(
                    e,
                    StringBuilder("Error while Updating consent of SDK "),
                    "OTPCDetail",
                    6
                )
            }
        }

    }

    /**
     * Writes the consent, dispatches event 7 tagged with the group id and status 1 or 0, then
     * recolours the switch. The toggle passed in must be non-null.
     */
    fun updateParentConsent(tag: String, active: Boolean, toggle: SwitchCompat?) {
        LogHelper.log("Updating consent of parent :", active, "OTPCDetail", 3)
        sdk!!.updatePurposeConsent(tag, active)
        val event = ConsentEvent(7)
        event.tag = tag
        event.status = (if (active) 1 else 0)
        uiHelper!!.dispatchEvent(event, eventDispatcher)
        applySwitchColors(
            switch = toggle!!,
            isChecked = active
        )
    }

    /**
     * Does nothing without subgroups. The value written is the given switch's isChecked. With
     * check false it sets consent on each child whose consentToggleStatus is above -1, and a
     * missing key gives 0, which counts. With check true it sets legitimate interest on each child
     * whose stored value is 0 or more. For example, children with statuses 1 and -1 have only the
     * first updated. All rows are then rebound.
     */
    fun updateSubGroupConsent(
        consentToggle: SwitchCompat?,
        check: Boolean
    ) {
        if (purposeData.hasSubGroups) {
            val context = requireContext()
            val cacheVendorConsentObject = JSONObject()
            val cachePreferenceObject = JSONObject()
            val cacheLegIntObject = JSONObject()
            val cacheSdkConsentObject = JSONObject()
            val cacheGroupConsentObject = JSONObject()
            val cacheVendorLegIntObject = JSONObject()

            val preference = OTSharedPreference(context, "CMP_Prefs").sharedPreferences

            val cacheConsent = preference.getString("OT_CMP_CONSENT_STATUS_MAP", "")
            if (!cacheConsent.isNullOrEmpty()) {
                JSONObject(cacheConsent)
            }

            val cacheLegInt = preference.getString("OT_CMP_LI_STATUS_MAP", "")
            if (!cacheLegInt.isNullOrEmpty()) {
                JSONObject(cacheLegInt)
            }

            // getJSONArray throws JSONException when "children" is missing. Both parent handlers
            // catch and log it.
            val children = groupJson!!.getJSONArray("children")

            val checked = consentToggle!!.isChecked
            val sdk = sdk!!
            val len = children.length()
            for (i in 0 until len) {
                val objectAt = children.getJSONObject(i)
                val isVisible = objectAt.optInt("consentToggleStatus") > -1
                val childGroupId = objectAt.getString("groupId")
                if (!check) {
                    if (isVisible)
                        sdk.updatePurposeConsent(childGroupId, checked)
                } else if (sdk.getPurposeLegitInterestLocal(childGroupId) >= 0) {
                    sdk.updatePurposeLegitInterest(childGroupId, checked)
                }

            }

            subGroupAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Called from onResume and onConsentUpdated, after the views exist. A stored value of exactly
     * 1 means on. IAB mode sets the parent and child consent and legitimate-interest switches, and
     * non-IAB mode sets only the two NonIab consent switches. Setting isChecked does not fire the
     * click handlers, so nothing is written back.
     */
    fun updateToggleStates() {
        val groupId = purposeData.groupId
        val groupConsentValue = (sdk!!.getPurposeConsentLocal(groupId) == 1)
        if (isIabEnabled) {
            val legitConsentValue = (sdk!!.getPurposeLegitInterestLocal(groupId) == 1)
            parentConsentToggle!!.isChecked = groupConsentValue
            parentLegitToggle!!.isChecked = legitConsentValue
            applySwitchColors(parentConsentToggle!!, groupConsentValue)
            applySwitchColors(parentLegitToggle!!, legitConsentValue)
            consentToggle!!.isChecked = groupConsentValue
            applySwitchColors(consentToggle!!, groupConsentValue)
            legitToggle!!.isChecked = legitConsentValue
            applySwitchColors(legitToggle!!, legitConsentValue)
        } else {
            parentConsentToggleNonIab!!.isChecked = groupConsentValue
            applySwitchColors(parentConsentToggleNonIab!!, groupConsentValue)
            consentToggleNonIab!!.isChecked = groupConsentValue
            applySwitchColors(consentToggleNonIab!!, groupConsentValue)

        }
    }

    /**
     * With the SDK list off or no position, all four SDK links are hidden. "bottom" shows
     * sdkListLinkBottom and leaves subGroupSdkListLinkBottom as it was. "top" shows both top
     * links. Any other value changes nothing.
     */
    fun updateSubGroupVisibility() {
        if (!showSdkList || textPosition == null) {
            sdkListLinkTop!!.visibility = View.GONE
            sdkListLinkTopDetails!!.visibility = View.GONE
            subGroupSdkListLinkBottom!!.visibility = View.GONE
            sdkListLinkBottom!!.visibility = View.GONE
        } else {
            if (textPosition == "bottom") {
                sdkListLinkBottom!!.visibility = View.VISIBLE
                sdkListLinkTop!!.visibility = View.GONE
                sdkListLinkTopDetails!!.visibility = View.GONE
            } else if (textPosition == "top") {
                sdkListLinkTop!!.visibility = View.VISIBLE
                sdkListLinkTopDetails!!.visibility = View.VISIBLE
                subGroupSdkListLinkBottom!!.visibility = View.GONE
                sdkListLinkBottom!!.visibility = View.GONE
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The retained bottomSheet reference survives the configuration change, so the existing
        // sheet is resized for the new screen.
        uiHelper!!.setBottomSheetSize(activity, bottomSheet)
    }

    override fun onResume() {
        super.onResume()
        updateToggleStates()
    }

    /**
     * A property that is not VISIBLE leaves the view's text and style unchanged. A named font from
     * otConfig's typeface map wins. Otherwise fontFamily is used with the computed style, or the
     * style alone is applied. The size string is parsed as a float in sp, so "14" gives 14sp, and
     * a non-numeric size throws NumberFormatException, which applyTheme's catch receives.
     */
    fun applyTextProperty(textView: TextView, descriptionProperty: TextProperty) {
        if (descriptionProperty.visibility != View.VISIBLE) {
            return
        }
        uiHelper!!.setText(requireContext(), textView, descriptionProperty.text)

        if (!descriptionProperty.textColor.isNullOrEmpty())
            textView.setTextColor(Color.parseColor(descriptionProperty.textColor))

        val textFont: FontProperty = descriptionProperty.fontProperty
        val otConfiguration = otConfig
        var font: Typeface? = null
        val googleFont = textFont.fontName
        if (!OTUtils.isNullOrEmpty(googleFont)) {
            if (otConfiguration != null)
                font = otConfiguration.getOtTypeFaceMap(googleFont)
            if (font != null) {
                textView.typeface = font
            }
        }
        if (font == null) {
            val style = FontProperty.getTypefaceStyle(
                textView, textFont.fontStyle
            )
            if (!OTUtils.isNullOrEmpty(textFont.fontFamily)) {
                val externalFont = Typeface.create(textFont.fontFamily, style)
                textView.setTypeface(externalFont)
            } else TypefaceHelper.applyStyle(textView, style)
        }
        if (!OTUtils.isNullOrEmpty(textFont.fontSize)) {
            val `val` = textFont.fontSize!!.toFloat()
            textView.textSize = `val`
        }
        OTUIHelper.setTextAlignment(
            textView, descriptionProperty.textAlignment
        )
    }


    /**
     * Both states keep the theme's thumb colour and differ only in the track colour, active or
     * inactive. Every toggle change in this screen ends with this call so the colour follows the
     * checked state.
     */
    fun applySwitchColors(

        switch: SwitchCompat,

        isChecked: Boolean,


        ) {
        if (isChecked) uiHelper!!.setSwitchColors(
            requireContext(),
            switch,
            otPcTheme!!.toggleThumbColor,
            otPcTheme!!.toggleActiveColor
        ) else uiHelper!!.setSwitchColors(
            requireContext(),
            switch,
            otPcTheme!!.toggleThumbColor,
            otPcTheme!!.toggleInactiveColor
        )
    }



    /**
     * eventDispatcher is created only with the instance. It and dialogListener are released only
     * when the instance is destroyed, so a retained instance's recreated view keeps both.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventDispatcher = null
        dialogListener = null
    }

}
