/*
 * Shows a preference center as a bottom sheet whose look and content come from a stored JSON
 * response. onCreateView inflates and binds the views, reads that JSON from shared preferences,
 * and parses it into a PCDataConfig with PCStyleFactory. It merges the result with the parsed
 * defaults and then calls applyUiProperties, which styles the views, builds the PCGroupAdapter
 * from the stored purpose groups and orders the buttons. Every click goes through onClick, which
 * saves or resets consent through the SDK, sends ConsentEvents and closes the sheet with
 * closeAndNotify. The caller must set sdk (unless onCreate creates one) before the view is
 * created, and uiHelper exists only once onCreateView has run.
 */
package com.lansano.otpublishers.headless.cmp.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.Internal.Event.ConsentEvent
import com.lansano.otpublishers.headless.Internal.Event.EventDispatcher
import com.lansano.otpublishers.headless.Internal.Helper.BooleanLogHelper
import com.lansano.otpublishers.headless.Internal.Helper.LocaleUtils
import com.lansano.otpublishers.headless.Internal.Helper.MultiProfileHelper
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper
import com.lansano.otpublishers.headless.Internal.Helper.SharedPreferenceUtils
import com.lansano.otpublishers.headless.Internal.Helper.StringLogHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.OTUtils
import com.lansano.otpublishers.headless.Internal.Preferences.MultiProfilePreferences
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.UIProperty.CloseButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.CloseIconProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LogoProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LinkStyle
import com.lansano.otpublishers.headless.UI.OnDialogActionListener
import com.lansano.otpublishers.headless.UI.adapter.OnConsentUpdateListener
import com.lansano.otpublishers.headless.UI.extensions.ImageExtensions
import com.lansano.otpublishers.headless.UI.fragment.VendorListFragment
import com.lansano.otpublishers.headless.UI.fragment.SdkListFragment
import com.lansano.otpublishers.headless.UI.mobiledatautils.UrlClickableSpan
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.Helper.OTUIHelper
import com.lansano.otpublishers.headless.UI.Helper.TextViewHelper
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PCData
import com.lansano.otpublishers.headless.cmp.ui.adapters.PCGroupAdapter
import com.lansano.otpublishers.headless.cmp.ui.FooterTextHelper
import com.lansano.otpublishers.headless.cmp.PCStyleFactory
import com.lansano.otpublishers.headless.UI.UIProperty.PCDataConfig
import com.lansano.otpublishers.headless.UI.UIProperty.UIPropertyHelper
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance plays three listener roles: it handles view clicks, it receives dialog actions from
 * the SDK list fragment (which is given this as its listener), and it receives consent updates
 * from the PCGroupAdapter (which is given this when it is built).
 */
class PreferenceCenterFragment : BottomSheetDialogFragment(),
    View.OnClickListener,
    OnDialogActionListener,
    OnConsentUpdateListener {

    /**
     * View & UI Components
     */
    private lateinit var backgroundLayout: RelativeLayout
    /**
     * Every lateinit view is assigned in onCreateView's findViewById block. Reading one before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var confirmButton: Button
    private lateinit var rejectAllButton: Button
    private lateinit var acceptAllButton: Button
    private lateinit var closeIcon: ImageView
    private lateinit var closeText: TextView
    private lateinit var closeButton: Button
    private lateinit var dividerOne: View
    private lateinit var dividerTwo: View
    private lateinit var dividerThree: View
    private lateinit var summaryTitle: TextView
    private lateinit var summaryDescription: TextView
    private lateinit var pcLogo: ImageView
    private lateinit var infoIcon: ImageView
    private lateinit var policyLink: TextView
    private lateinit var vendorListLink: TextView
    private lateinit var sdkListLink: TextView
    private lateinit var footerText: TextView
    private lateinit var vendorSdkTitle : TextView
    private lateinit var purposeTitle : TextView
    /**
     * primaryButtonLayout is the footer container and secondaryButtonLayout the button row.
     * reorderButtons puts buttons into them by display order.
     */
    private lateinit var primaryButtonLayout: LinearLayout
    private lateinit var secondaryButtonLayout: LinearLayout

    /**
     * All four section dividers get the configured line-break color. Divider four also follows the
     * visibility of the purpose title.
     */
    private lateinit var sectionDividerOne: View
    private lateinit var sectionDividerTwo: View
    private lateinit var sectionDividerThree: View
    private lateinit var sectionDividerFour: View

    /**
     * Shown whenever any close control is configured, and hidden only when the icon, the link and
     * the button are all GONE.
     */
    private lateinit var spacerView: View

    /**
     * Replaced in onCreateView by the parsed stored response, then handed to PCGroupAdapter's
     * companion field in applyUiProperties.
     */
    private var pcResponseData = JSONObject()

    /**
     * Shadows the Fragment's own context getter. It is set at the start of onCreateView, and the
     * later parsing code dereferences it with !!.
     */
    private var context: Context? = null
    /**
     * Assigned only in onShowDialog, so it stays null until the sheet has been shown.
     */
    private var dialog: BottomSheetDialog? = null
    private var optionsList: RecyclerView? = null

    private lateinit var dsIdTitle: TextView
    private lateinit var dsIdDescription: TextView
    private lateinit var dsIdText: TextView

    private lateinit var timeStampText: TextView
    private lateinit var timeStampTitle: TextView

    /**
     * Initialized only when stored SDK data is available. applyUiProperties reads it when it
     * builds the adapter, so it must run after the assignment in onCreateView.
     */
    private lateinit var pcData: PCData
    /**
     * Holds the merged configuration. It stays null when no stored data was found, and
     * applyUiProperties then returns without touching any view.
     */
    private var pcDataConfig: PCDataConfig? = null

    /**
     * Theme mode from OTUIHelper.getThemeMode. PCStyleFactory and the color picker use it to
     * choose between light and dark color values.
     */
    private var themeMode = 0

    /**
     * The host sets these before the sheet is shown. sdk is dereferenced with !! from onCreateView
     * onward, and otConfig may stay null; null checks guard the offline-logo paths.
     */
    var listener: OnDialogActionListener? = null
    var eventListener: EventDispatcher? = EventDispatcher()
    var otConfig: OTConfiguration? = null
    var sdk: OTPublishersHeadlessSDK? = null

    /**
     * Created fresh in each onCreateView and added to the parent fragment manager only when the
     * matching link is tapped.
     */
    private var vendorListFragment: VendorListFragment? = null
    private var sdkListFragment: SdkListFragment? = null
    private var uiPropertyHelper: UIPropertyHelper? = null
    private var uiHelper: OTUIHelper? = null

    /**
     * Link underline style. A null value counts as enabled, because the checks compare against
     * false with !=.
     */
    private var underlineLinks: LinkStyle? = null

    companion object {
        const val DEFAULT_ACTION = 0
    }

    /**
     * Closes the preference center for action 1 and prepares the vendor list fragment for action 3.
     */
    override fun onDialogAction(action: Int) {
        // Action 1 means a choice was confirmed in a child screen. The sheet closes and forwards
        // action 1 to its own listener, with no separate close event.
        if (action == 1) closeAndNotify(
            action,
            false
        )
        if (action == 3) {
            val vendorListFragment = VendorListFragment.newInstance(eventListener, otConfig)
            vendorListFragment!!.otPublishersHeadlessSDK = sdk!!
        }
    }

    /**
     * Reloads the purpose groups shown by the adapter from the stored preferences.
     */
    @Throws(JSONException::class)
    override fun onConsentUpdated() {
        // The adapter is null until applyUiProperties has attached one, so updates that arrive
        // earlier are ignored. The groups are re-read from storage and the whole range is rebound,
        // for example items 0 to 3 when four groups are stored.
        if (optionsList!!.adapter != null) {
            val adapter = optionsList!!.adapter as PCGroupAdapter
            val ctx = adapter.context
            val groupArr = getGroupDataObj(ctx, MultiProfileHelper.isEnabled(ctx))
            adapter.groups = groupArr
            adapter.notifyItemRangeChanged(0, groupArr.length())
        }
    }

    /**
     * Applies the parsed preference center configuration to the views.
     */
    @Throws(JSONException::class)
    fun applyUiProperties() {
        // Nothing is applied when the configuration is missing, so the views keep their layout
        // defaults.
        val pcConfig = pcDataConfig ?: return
        val backgroundColor = pcConfig.backgroundColor
        // Color.parseColor throws IllegalArgumentException for an empty or unknown color string.
        // The same color is used for the root, the list and the footer.
        backgroundLayout.setBackgroundColor(Color.parseColor(backgroundColor))
        optionsList!!.setBackgroundColor(Color.parseColor(backgroundColor))
        primaryButtonLayout.setBackgroundColor(Color.parseColor(backgroundColor))

        OTLogger.log("OT_Automation", 3, "BG color PC: $backgroundColor")

        /**
         * Update TV's with correct property
         * Design and background color
         */
        setupTextView(summaryTitle, pcConfig.summaryTitleTextProperty)
        ViewCompat.setAccessibilityHeading(summaryTitle, true)
        setupTextView(summaryDescription, pcConfig.summaryTitleDescriptionTextProperty)
        setupTextView(policyLink, pcConfig.policyLinkProperty.linkTextProperty)
        // The delegate gives the policy link the configured accessibility description; the visible
        // text comes from setupTextView.
        ViewCompat.setAccessibilityDelegate(
            policyLink,
            UrlClickableSpan(pcConfig.policyLinkProperty.getLinkDescription())
        )
        // Underlines the policy link unless the link style was parsed and explicitly disabled.
        if (underlineLinks?.isEnable != false) {
            policyLink.paintFlags = policyLink.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
        }
        setupTextView(vendorSdkTitle, pcConfig.vendorSdkTitleTextProperty)
        ViewCompat.setAccessibilityHeading(vendorSdkTitle, true)
        setupTextView(vendorListLink, pcConfig.vendorListLinkProperty.linkTextProperty)
        setupTextView(sdkListLink, pcConfig.sdkListLinkProperty.linkTextProperty)
        setupTextView(purposeTitle, pcConfig.purposeTitleTextProperty)
        // The fourth section divider appears and disappears with the purpose title, so no orphan
        // divider remains when the title is hidden.
        sectionDividerFour.visibility = pcConfig.purposeTitleTextProperty.visibility
        ViewCompat.setAccessibilityHeading(purposeTitle, true)
        val itemTitleColor = pcConfig.itemTitleTextColor
        // The item title color tints the vendor link, the SDK link and the copy icon, but only
        // when a color is configured.
        if (!OTUtils.isNullOrEmpty(itemTitleColor)) {
            TextViewHelper.setLinkColor(vendorListLink, itemTitleColor!!)
            TextViewHelper.setLinkColor(sdkListLink, itemTitleColor)
            OTUIHelper.setImageTint(infoIcon, itemTitleColor)
        }

        /**
         * Logo size, position and source (network, proxy or offline drawable)
         */
        val logo = pcDataConfig?.logoProperty
        // A null logoProperty throws here. The merged configuration supplies one, and the parser
        // always builds one when the response is non-empty.
        pcLogo.visibility = logo!!.visibility
        pcLogo.contentDescription = pcDataConfig?.logoProperty?.let { it.logoVoiceOverText ?: "" }
        if (logo.visibility == View.VISIBLE) {
            // The width is half of the screen size requested with false, and the height is one
            // ninth of the size requested with true. For example, 1080 and 2400 give a 540 by 266
            // logo, because integer division drops the remainder.
            val defaultScreenHeight = OTUIHelper.getScreenSize(requireActivity(), true)
            val defaultScreenWidth = OTUIHelper.getScreenSize(requireActivity(), false) / 2
            val logoHeight = defaultScreenHeight / 9
            val logoMarginTop =
                resources.getDimensionPixelSize(R.dimen.ot_logo_margin_top)
            val lp = RelativeLayout.LayoutParams(defaultScreenWidth, logoHeight)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            lp.setMargins(0, logoMarginTop, 0, 0)
            pcLogo.layoutParams = lp

            // In right-to-left layouts the centered params are replaced by start-aligned ones with
            // an end margin, keeping the same size and top margin.
            if (LocaleUtils.isRightToLeft(requireContext())) {
                val lp1 = RelativeLayout.LayoutParams(defaultScreenWidth, logoHeight)
                lp1.addRule(RelativeLayout.ALIGN_START)
                lp1.setMargins(
                    0,
                    logoMarginTop,
                    resources.getDimensionPixelSize(R.dimen.ot_logo_margin_end),
                    0
                )
                pcLogo.layoutParams = lp1
            }

            // A non-null message means the drawable from otConfig is used instead of a network
            // image. This happens when offline data loading is on, or when offline data is set and
            // there is no connection; in both cases otConfig must carry a logo. Without such a
            // logo, nothing is loaded and the view keeps its layout image.
            var offlineLogoMessage: String? = null
            if (!defaultUserPreferences(requireContext()).getBoolean("OTT_LOAD_OFFLINE_DATA", false)) {
                var loadFromNetwork = true
                if (defaultUserPreferences(requireContext()).getBoolean("OTT_OFFLINE_DATA_SET_FLAG", false)) {
                    // Connectivity is checked only when the offline-data-set flag is true.
                    // Otherwise the network load is always attempted.
                    val activeNetworkInfo = (requireContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                    val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                    BooleanLogHelper.log("isConnected = ", isConnected, "NWUtils", 4)
                    if (!isConnected) {
                        loadFromNetwork = false
                        if (otConfig != null && otConfig!!.pcLogo != null) {
                            offlineLogoMessage = "Loading offline set logo for PC."
                        }
                    }
                }
                if (loadFromNetwork) {
                    val logoUrl = logo.getLogoUrl()
                    var proxyDomainURLString: String?
                    try {
                        val url = URL(logoUrl)
                        val proxyLogo = OTProxyType.PCLogo(url)
                        proxyDomainURLString = OTCustomConfigurator.Companion.getProxyDomainURLString(proxyLogo)
                    } catch (e: MalformedURLException) {
                        OTLogger.log("OTCMPPC", 6, "Error while fetching PC Logo using proxy" + e.message)
                        proxyDomainURLString = null
                    }
                    ImageExtensions.loadLogo(
                        R.drawable.ot_pc_logo_placeholder,
                        10000,
                        pcLogo,
                        proxyDomainURLString,
                        logoUrl,
                        "Preference Center"
                    )
                }
            } else if (otConfig != null && otConfig!!.pcLogo != null) {
                offlineLogoMessage = "Loading offline logo for PC."
            }
            // The message is assigned only when otConfig and its pcLogo are both non-null, so the
            // !! on otConfig here holds.
            if (offlineLogoMessage != null) {
                OTLogger.log("OTCMPPC", 3, offlineLogoMessage)
                pcLogo.setImageDrawable(otConfig!!.pcLogo)
            }
        }

        /**
         * Button style and order
         */
        setupButton(acceptAllButton, pcConfig.acceptAllButtonProperty)
        setupButton(rejectAllButton, pcConfig.rejectAllButtonProperty)
        setupButton(confirmButton, pcConfig.confirmMyChoiceProperty)
        reorderButtons(
            pcConfig.acceptAllButtonProperty,
            pcConfig.rejectAllButtonProperty,
            pcConfig.confirmMyChoiceProperty
        )

        // The close control has three forms, tried in order: the icon, the text link, then the
        // filled button. The button's visibility is applied first in every case, so it also
        // settles the button in the icon and link cases.
        val closeModel = pcConfig.closeButtonProperty
        closeIcon.visibility = closeModel.closeIconProperty.visibility
        closeIcon.contentDescription = closeModel.closeIconProperty.getCloseDescription()
        closeButton.visibility = closeModel.buttonProperty.getButtonVisibility()
        if (closeModel.closeIconProperty.visibility == View.VISIBLE) {
            // Tints the icon's current drawable with the configured color. A null drawable would
            // throw here.
            closeIcon.drawable.setTint(Color.parseColor(closeModel.closeIconProperty.iconColor))
        } else if (closeModel.showAsLink) {
            closeText.visibility = View.VISIBLE
            closeText.text = closeModel.buttonProperty.getButtonText()
            // The link text gets the button's text color and, as with the policy link, is
            // underlined unless the link style disables it.
            closeText.setTextColor(Color.parseColor(closeModel.buttonProperty.getButtonTextColor()))
            if (underlineLinks?.isEnable != false) {
                closeText.paintFlags = closeText.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
            }
        } else if (closeModel.buttonProperty.getButtonVisibility() == View.VISIBLE) {
            closeButton.visibility = closeModel.buttonProperty.getButtonVisibility()
            val buttonProperty = closeModel.buttonProperty
            closeButton.text = buttonProperty.getButtonText()
            val textColor = buttonProperty.getButtonTextColor()
            if (!textColor.isNullOrEmpty()) {
                closeButton.setTextColor(Color.parseColor(buttonProperty.getButtonTextColor()))
            }
            // set button text size
            if (!OTUtils.isNullOrEmpty(buttonProperty.fontProperty.fontSize)) {
                // The font size string is read as sp. For example, "14" gives 14f, and a
                // non-numeric value throws NumberFormatException.
                val fontSize = buttonProperty.fontProperty.fontSize
                closeButton.textSize = if (fontSize != null) fontSize.toFloat() else 16.0f
            }
            uiHelper!!.applyButtonFont(closeButton, buttonProperty.fontProperty, otConfig)
            uiHelper!!.applyButtonStyle(
                requireContext(),
                closeButton,
                buttonProperty,
                buttonProperty.buttonColor,
                buttonProperty.borderProperty
            )
        }

        // Example: with no closeButton entry in the response, all three visibilities are GONE and
        // showAsLink is false, so the spacer is hidden.
        spacerView.visibility =
            if (closeModel.showAsLink || closeModel.visibility != View.GONE || closeModel.buttonProperty.getButtonVisibility() != View.GONE) View.VISIBLE else View.GONE

        /** Purpose groups list */
        val adapterContext = requireContext()
        val otSdk = sdk!!
        val groupContext = requireContext()
        // The adapter gets the stored purpose groups from the profile-scoped preferences. It is
        // attached only after all header views are styled.
        val groupArr: JSONArray = getGroupDataObj(groupContext, MultiProfileHelper.isEnabled(groupContext))
        val adapter = PCGroupAdapter(
            adapterContext, otSdk, eventListener, this, otConfig, groupArr, pcData
        )
        // Set on the adapter class rather than on one instance, so any adapter reading this field
        // sees the latest response.
        PCGroupAdapter.pcResponseData = pcResponseData
        optionsList!!.adapter = adapter

        // The separator color may be null when the response had no lineBreakColor; it is passed
        // through as is to each divider.
        val separatorColor = pcDataConfig?.lineBreakColor
        StringLogHelper.log("setSectionDividerColor PC: ", separatorColor, "OT_Automation", 3)
        MobileDataUtils.setDividerColor(separatorColor, sectionDividerOne)
        MobileDataUtils.setDividerColor(separatorColor, sectionDividerTwo)
        MobileDataUtils.setDividerColor(separatorColor, dividerTwo)
        MobileDataUtils.setDividerColor(separatorColor, dividerThree)
        MobileDataUtils.setDividerColor(separatorColor, sectionDividerThree)
        MobileDataUtils.setDividerColor(separatorColor, sectionDividerFour)
        MobileDataUtils.setDividerColor(separatorColor, dividerOne)

        // The divider-bar flag comes only from dsIdDetails.showDividerBar, so without that section
        // it stays at its default.
        if (pcDataConfig!!.showDividerBar) {
            OTUIHelper.applyDividerBar(dividerOne)
            OTUIHelper.applyDividerBar(sectionDividerOne)
            OTUIHelper.applyDividerBar(sectionDividerTwo)
            OTUIHelper.applyDividerBar(sectionDividerThree)
        }

        /** UI changes when [vendorListLink] && [sdkListLink] is disabled. */
        if (vendorListLink.visibility != View.VISIBLE) dividerThree.visibility = View.GONE
        if (vendorSdkTitle.visibility == View.GONE) dividerTwo.visibility = View.GONE
        if (sdkListLink.visibility == View.GONE) {
            dividerThree.visibility = View.GONE
            if (vendorListLink.visibility != View.VISIBLE) {
                vendorSdkTitle.visibility = View.GONE
                dividerTwo.visibility = View.GONE
                sectionDividerThree.visibility = View.GONE
            }
        }
        val storedGroupContext = requireContext()
        // With no stored groups the SDK link is hidden whatever the configuration says. This check
        // runs after the section-hiding rules above, so those rules do not see it.
        if (getGroupDataObj(storedGroupContext, isMultiProfileEnabled(storedGroupContext)).length() == 0) {
            sdkListLink.visibility = View.GONE
        }

        /**
         * Footer text and visibility of the DSID section
         */
        FooterTextHelper.setup(
            footerText,
            otConfig,
            pcDataConfig!!
        )
        // showDsIdDetails is the string "true" only when the response had a dsIdDetails object.
        // Otherwise the whole DSID block, including the copy icon and dividerOne, is hidden.
        if (pcConfig.showDsIdDetails.equals("true", ignoreCase = true)) {
            setupSectionText(pcConfig, dsIdTitle)
            setupSectionText(pcConfig, dsIdDescription)
            setupSectionText(pcConfig, dsIdText)
        } else {
            dsIdTitle.visibility = View.GONE
            dsIdText.visibility = View.GONE
            dsIdDescription.visibility = View.GONE
            infoIcon.visibility = View.GONE
            dividerOne.visibility = View.GONE
        }
        // Timestamp views are always styled. Their visibility comes from their text properties,
        // which are GONE when dsIdDetails was absent.
        setupSectionText(pcConfig, timeStampTitle)
        setupSectionText(pcConfig, timeStampText)
    }

    /**
     * Places the three buttons by displayOrder, sorted ascending. Positions below 10 go into the
     * button row and 10 or more into the footer. Example: accept 2, reject 1, confirm 12 gives
     * reject then accept in the row, and confirm in the footer. When all three orders are 0, the
     * inflated layout stays as it is.
     */
    private fun reorderButtons(
        acceptAllProperty: ButtonProperty,
        rejectAllProperty: ButtonProperty,
        confirmProperty: ButtonProperty
    ) {
        val acceptAllPos = acceptAllProperty.displayOrder
        val rejectAllPos = rejectAllProperty.displayOrder
        val confirmPos = confirmProperty.displayOrder
        if (acceptAllPos == 0 && rejectAllPos == 0 && confirmPos == 0) {
            OTLogger.log("OTCMPPC", 3, "Reordering PC buttons not required")
        } else {
            try {
                OTLogger.log("OTCMPPC", 3, "Reordering PC buttons as per admin configuration")
                // Keys are display orders, so equal orders overwrite each other. For example,
                // accept 1 and reject 1 keeps only reject, and the accept button is then added to
                // neither layout.
                val buttonMap = hashMapOf<Int, View?>().apply {
                    put(acceptAllPos, acceptAllButton)
                    put(rejectAllPos, rejectAllButton)
                    put(confirmPos, confirmButton)
                }.toSortedMap()
                // Both containers are emptied first, because a View can have only one parent.
                // addView throws IllegalStateException on a view that is still attached elsewhere.
                secondaryButtonLayout.removeAllViews()
                primaryButtonLayout.removeAllViews()
                buttonMap.forEach { (pos, view) ->
                    val parentView = if (pos < 10) {
                        secondaryButtonLayout
                    } else {
                        primaryButtonLayout
                    }
                    parentView.addView(view)
                }
                // When every position is below 10, the primary layout is made invisible and loses its
                // elevation, background and padding. It keeps its space in the layout because it
                // is INVISIBLE, not GONE.
                if (acceptAllPos < 10 && rejectAllPos < 10 && confirmPos < 10) {
                    primaryButtonLayout.visibility = View.INVISIBLE
                    primaryButtonLayout.elevation = 0F
                    primaryButtonLayout.setBackgroundColor(Color.TRANSPARENT)
                    primaryButtonLayout.setPaddingRelative(
                        0,
                        0,
                        0,
                        0
                    )
                }
            } catch (e: Exception) {
                // The fallback restores the default arrangement: accept and reject in the row,
                // confirm in the footer, with the footer made visible again in case the INVISIBLE
                // step had already run.
                OTLogger.log("OTCMPPC", 6, "Reordering PC buttons failed, falling back to default:$e")
                secondaryButtonLayout.removeAllViews()
                primaryButtonLayout.removeAllViews()
                secondaryButtonLayout.addView(acceptAllButton)
                secondaryButtonLayout.addView(rejectAllButton)
                primaryButtonLayout.addView(confirmButton)
                primaryButtonLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Dismisses the dialog and reports the action to the listener,
     * or sends a close event when no listener is set and [notifyClose] is true.
     */
    fun closeAndNotify(action: Int, notifyClose: Boolean) {
        // The sheet is dismissed before anyone is notified. With a listener, the action code (1
        // after saving, 2 after closing) is forwarded and notifyClose is ignored. Without one,
        // only notifyClose sends the close event, which needs uiHelper from onCreateView.
        dismiss()
        val listener = listener
        if (null != listener) {
            listener.onDialogAction(action)
        } else {
            if (notifyClose) {
                val event = ConsentEvent(17)
                event.label = "Preference Center - Close"
                uiHelper!!.sendEvent(event, eventListener)
            }
        }
    }

    /**
     * Applied buttons style from [ButtonProperty]
     */
    fun setupButton(
        button: Button,
        buttonProperty: ButtonProperty
    ) {
        // Text and visibility are always applied. Text color and size are applied only when
        // configured, and an invalid color string makes parseColor throw. Font and style come from
        // OTUIHelper.
        button.text = buttonProperty.getButtonText()
        button.visibility = buttonProperty.getButtonVisibility()
        val textColor = buttonProperty.getButtonTextColor()
        if (!textColor.isNullOrEmpty()) {
            button.setTextColor(Color.parseColor(buttonProperty.getButtonTextColor()))
        }
        // set button text font name, style, and size
        if (!OTUtils.isNullOrEmpty(buttonProperty.fontProperty.fontSize)) {
            val fontSize = buttonProperty.fontProperty.fontSize
            button.textSize = if (fontSize != null) fontSize.toFloat() else 16.0f
        }
        uiHelper!!.applyButtonFont(button, buttonProperty.fontProperty, otConfig)
        uiHelper!!.applyButtonStyle(
            requireContext(),
            button,
            buttonProperty,
            buttonProperty.buttonColor,
            buttonProperty.borderProperty
        )
    }

    /**
     * Applied text style from [TextProperty]
     */
    fun setupTextView(view: TextView, textProperty: TextProperty) {
        // Visibility is always applied, but text and styling only for VISIBLE properties, so a
        // hidden view keeps whatever text it had in the layout.
        view.visibility = textProperty.visibility
        if (textProperty.visibility == View.VISIBLE) {
            uiHelper!!.applyText(requireContext(), view, textProperty.text)
            val textColor = textProperty.textColor
            if (!textColor.isNullOrEmpty()) {
                view.setTextColor(Color.parseColor(textProperty.textColor))
            }
            uiHelper!!.applyTextAlignment(view, textProperty.textAlignment)
            if (!OTUtils.isNullOrEmpty(textProperty.fontProperty.fontSize)) {
                val fontSize = textProperty.fontProperty.fontSize
                view.textSize = if (fontSize != null) fontSize.toFloat() else 12.0f
            }
            uiHelper!!.applyTextFont(view, textProperty.fontProperty, otConfig)
        }
    }

    /**
     * Styles the DSID and timestamp views and sets the copy icon description.
     */
    fun setupSectionText(pcConfig: PCDataConfig, view: TextView) {
        // Chooses the text property by comparing the view against the five section fields. Any
        // other view gets no styling but still sets the copy icon description, which every call
        // overwrites with the same value.
        if (view == dsIdTitle) {
            setupTextView(view, pcConfig.dsIdTitleTextProperty)
        } else if (view == dsIdDescription) {
            setupTextView(view, pcConfig.dsIdDescriptionTextProperty)
        } else if (view == dsIdText) {
            setupTextView(view, pcConfig.dsIdTextProperty)
            // The DSID value shown is the SDK's current active profile, which replaces any text
            // applied from the property.
            dsIdText.text = sdk!!.currentActiveProfile
        } else if (view == timeStampTitle) {
            setupTextView(view, pcConfig.timeStampTitleTextProperty)
        } else if (view == timeStampText) {
            setupTextView(view, pcConfig.timeStampTextProperty)
        }
        infoIcon.contentDescription = pcConfig.dsIdCopyButtonProperty.getCopyButtonDescription()
    }

    /**
     * Handles button, link and copy icon clicks.
     */
    override fun onClick(view: View) {
        // The three save buttons follow the same order: save consent with a label, send the
        // button's own event, then send event 17 with that label and close with action 1. The
        // close controls reset unsaved changes instead and close with action 2.
        val id = view.id
        val event: ConsentEvent
        if (id == R.id.btn_accept_all) {
            sdk!!.saveConsent("Preference Center - Allow All")
            uiHelper!!.sendEvent(ConsentEvent(8), eventListener)
            event = ConsentEvent(17)
            event.label = "Preference Center - Allow All"
        } else if (id == R.id.btn_confirm_choices) {
            sdk!!.saveConsent("Preference Center - Confirm")
            uiHelper!!.sendEvent(ConsentEvent(10), eventListener)
            event = ConsentEvent(17)
            event.label = "Preference Center - Confirm"
        } else if (id == R.id.close_pc || id == R.id.close_pc_text || id == R.id.close_pc_button) {
            sdk!!.resetUpdatedConsent()
            uiHelper!!.sendEvent(ConsentEvent(6), eventListener)
            closeAndNotify(2, true)
            return
        } else if (id == R.id.btn_reject_all) {
            sdk!!.saveConsent("Preference Center - Reject All")
            uiHelper!!.sendEvent(ConsentEvent(9), eventListener)
            event = ConsentEvent(17)
            event.label = "Preference Center - Reject All"
        } else {
            // The policy link, the vendor and SDK list links and the copy icon act without closing
            // the sheet. Any other click id also returns here without saving or sending anything.
            if (id == R.id.cookie_policy_link) {
                OTUtils.openUrl(
                    requireContext(), pcDataConfig!!.policyLinkProperty.url
                )
            } else if (id == R.id.view_all_vendors) {
                // The child fragment is built in onCreateView. The isAdded check stops repeated
                // taps from adding the same instance twice; it is added by tag without a
                // container.
                if (!vendorListFragment!!.isAdded) {
                    parentFragmentManager.beginTransaction().add(vendorListFragment!!, "OT_VENDOR_LIST").commit()
                }
            } else if (id == R.id.view_all_sdks) {
                if (!sdkListFragment!!.isAdded) {
                    parentFragmentManager.beginTransaction().add(sdkListFragment!!, "OT_SDK_LIST").commit()
                }
            } else if (id == R.id.dsid_copy) {
                OTUIHelper.copyToClipboard(requireContext(), dsIdText)
            }
            return
        }
        uiHelper!!.sendEvent(event, eventListener)
        closeAndNotify(1, false)
    }

    /**
     * dialog is null here if the sheet has not been shown yet; the helper receives it as is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        /** Re-applies the bottom sheet layout for the new configuration */
        uiHelper!!.expandBottomSheet(activity, dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The instance is kept across configuration changes, so the host-set fields such as sdk,
        // otConfig and listener survive.
        retainInstance = true

        // An SDK is created from the application context only when stored data exists and the host
        // did not supply one. Otherwise sdk must already be set, or onCreateView's sdk!! throws.
        if (MobileDataUtils.isSdkDataAvailable(getContext(), "OT_PC")) {
            val applicationContext = requireContext().applicationContext
            if (applicationContext != null && sdk == null) {
                sdk = OTPublishersHeadlessSDK(applicationContext)
            }
        }
        MobileDataUtils.checkFragmentState(this, activity, "OT_PC")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)
        // Sheet setup is deferred until the dialog is actually shown, when the dialog instance and
        // the bottom sheet exist.
        dlg.setOnShowListener { onShowDialog(it) }
        return dlg
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.context = getContext()

        // Child list fragments share this sheet's event dispatcher, configuration and SDK. The SDK
        // list also calls back into this fragment through OnDialogActionListener.
        vendorListFragment = VendorListFragment.newInstance(eventListener, otConfig)
        vendorListFragment!!.otPublishersHeadlessSDK = sdk!!

        /** SDK list fragment with its tag, configuration, listener and SDK */
        val sdkListConfig = otConfig
        val sdkList = SdkListFragment()
        // This tag matches the one used when the SDK list is added in onClick.
        sdkList.arguments = bundleOf("FRAGMENT_TAG" to "OT_SDK_LIST")
        sdkList.otConfiguration = sdkListConfig
        sdkListFragment = sdkList
        sdkList.listener = this
        sdkList.otPublishersHeadlessSDK = sdk!!

        // Every later uiHelper!! in this class depends on this assignment, so onCreateView must
        // run before applyUiProperties, onClick, closeAndNotify or onShowDialog.
        uiHelper = OTUIHelper()

        // Inflate the layout for this fragment
        val view = uiHelper!!.getOTView(
            requireContext(),
            inflater,
            container,
            R.layout.fragment_ot_pc
        )

        // Each lookup uses !!, so a layout without one of these ids fails with
        // NullPointerException right here.
        with(view) {
            optionsList = findViewById(R.id.preferences_list)
            optionsList!!.setHasFixedSize(true)
            optionsList!!.layoutManager = LinearLayoutManager(activity)
            // Nested scrolling is turned off so the list scrolls as part of the sheet content and
            // does not scroll separately.
            optionsList!!.isNestedScrollingEnabled = false
            backgroundLayout = findViewById(R.id.pc_layout)!!
            primaryButtonLayout = findViewById<LinearLayout>(R.id.footer_layout)!!
            secondaryButtonLayout = findViewById<LinearLayout>(R.id.button_layout)!!
            summaryTitle = findViewById(R.id.summary_title)!!
            purposeTitle = findViewById(R.id.purposes_title)!!
            confirmButton = findViewById(R.id.btn_confirm_choices)!!
            summaryDescription = findViewById(R.id.summary_description)!!
            closeIcon = findViewById(R.id.close_pc)!!
            closeText = findViewById(R.id.close_pc_text)!!
            closeButton = findViewById(R.id.close_pc_button)!!
            vendorSdkTitle = findViewById(R.id.vendors_sdk_title)!!
            sdkListLink = findViewById(R.id.view_all_sdks)!!
            dividerTwo = findViewById(R.id.divider_two)!!
            dividerThree = findViewById(R.id.divider_three)!!
            vendorListLink = findViewById(R.id.view_all_vendors)!!
            rejectAllButton = findViewById(R.id.btn_reject_all)!!
            acceptAllButton = findViewById(R.id.btn_accept_all)!!
            policyLink = findViewById(R.id.cookie_policy_link)!!
            pcLogo = findViewById(R.id.pc_logo)!!
            infoIcon = findViewById(R.id.dsid_copy)!!
            sectionDividerOne = findViewById(R.id.section_divider_one)!!
            dividerOne = findViewById(R.id.divider_one)!!
            sectionDividerTwo = findViewById(R.id.section_divider_two)!!
            sectionDividerThree = findViewById(R.id.section_divider_three)!!
            sectionDividerFour = findViewById(R.id.section_divider_four)!!
            spacerView = findViewById(R.id.close_spacer)!!

            dsIdTitle = findViewById(R.id.dsid_title)!!
            dsIdText = findViewById(R.id.dsid)!!
            timeStampText = findViewById(R.id.timestamp)!!
            timeStampTitle = findViewById(R.id.timestamp_title)!!
            dsIdDescription = findViewById(R.id.dsid_description)!!

            footerText = findViewById(R.id.pc_footer)!!
        }

        // Inside with(uiHelper), a bare this would be the helper, so each listener is passed as
        // the qualified fragment reference.
        with(uiHelper!!) {
            styleButtonContainer(primaryButtonLayout, requireContext())
            acceptAllButton.setOnClickListener(this@PreferenceCenterFragment)
            closeIcon.setOnClickListener(this@PreferenceCenterFragment)
            closeText.setOnClickListener(this@PreferenceCenterFragment)
            closeButton.setOnClickListener(this@PreferenceCenterFragment)
            confirmButton.setOnClickListener(this@PreferenceCenterFragment)
            rejectAllButton.setOnClickListener(this@PreferenceCenterFragment)
            policyLink.setOnClickListener(this@PreferenceCenterFragment)
            vendorListLink.setOnClickListener(this@PreferenceCenterFragment)
            sdkListLink.setOnClickListener(this@PreferenceCenterFragment)
            infoIcon.setOnClickListener(this@PreferenceCenterFragment)
        }

        // All parsing and styling happen only when stored data exists. Otherwise the views keep
        // their layout defaults, and pcData and pcDataConfig stay unset.
        if (MobileDataUtils.isSdkDataAvailable(context, "OT_PC")) {
            MobileDataUtils.applyViewSettings("OTCMPPC", context, view)
            themeMode = OTUIHelper.getThemeMode(requireContext(), otConfig)

            // stored preference center response
            val prefContext = requireContext()
            // The stored response is read from the profile-scoped preferences. With the ""
            // default, JSONObject throws JSONException, so a stored response is required here.
            val pcDataString = profilePreferences(
                prefContext,
                prefContext.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs", 0),
                isMultiProfileEnabled(prefContext)
            ).getString("OT_CMP_PC_DATA", "")
            val pcTemplate = pcDataString?.let { JSONObject(it) }
            pcResponseData = pcTemplate!!

            // Init
            uiPropertyHelper = UIPropertyHelper(requireContext())
            val themeMode = themeMode
            val context = context!!
            val pcJson: JSONObject = pcResponseData
            // Defaults are parsed first and merged with the parsed values at the end, so every
            // field left unset below falls back to them.
            val defaultPcConfig = uiPropertyHelper!!.propertyParser.parsePcDataConfig()
            val styleFactory = PCStyleFactory(context, themeMode)
            val pcConfig = PCDataConfig()
            var generalJsonObj = JSONObject()
            // An empty object leaves pcConfig as newly constructed and generalJsonObj empty, so
            // every read after this block yields its opt default.
            if (pcJson.length() > 0) {

                // pcUIData is required for any non-empty response; getJSONObject throws when it is
                // missing. Logo, buttons and links are parsed even without a general section.
                val pcUIConfigJsonObj: JSONObject = pcJson.getJSONObject("pcUIData")
                if (pcUIConfigJsonObj.has("general")) {
                    // general params
                    generalJsonObj = pcUIConfigJsonObj.getJSONObject("general")
                    if (generalJsonObj.has("backButton")) {
                        styleFactory.applyBackButtonStyle(generalJsonObj.getJSONObject("backButton"))
                    }
                    // Each color takes a light value, the theme mode and a dark value, and the
                    // picker chooses between them.
                    pcConfig.backgroundColor = styleFactory.colorPicker.pickColor(
                        generalJsonObj.optString("backgroundColor"),
                        themeMode,
                        generalJsonObj.optString("backgroundColorDark")
                    )
                    pcConfig.toggleActiveColor = styleFactory.colorPicker.pickColor(
                        generalJsonObj.optString("toggleActiveColor"),
                        themeMode,
                        generalJsonObj.optString("toggleActiveColorDark")
                    )
                    pcConfig.toggleInactiveColor = styleFactory.colorPicker.pickColor(
                        generalJsonObj.optString("toggleInactiveColor"),
                        themeMode,
                        generalJsonObj.optString("toggleInactiveColorDark")
                    )
                    // The line break is enabled only when a non-empty lineBreakColor exists.
                    // Otherwise lineBreakColor stays at its default, which may be null in
                    // applyUiProperties.
                    if (generalJsonObj.has("lineBreakColor") && !generalJsonObj.optString(
                            "lineBreakColor"
                        ).isNullOrEmpty()
                    ) {
                        pcConfig.lineBreakEnabled = "true"
                        pcConfig.lineBreakColor = styleFactory.colorPicker.pickColor(
                            generalJsonObj
                                .optString("lineBreakColor"),
                            themeMode,
                            generalJsonObj
                                .optString("lineBreakColorDark")
                        )
                    }

                    pcConfig.consentText = generalJsonObj.optString("consentText")
                    // Stored as the string "true" or "false", with a missing key read as "false".
                    pcConfig.sdkLevelOptOutShow = generalJsonObj.optBoolean("sdkLevelOptOutShow").toString()
                    pcConfig.useRTL = generalJsonObj.optBoolean("useRTL")
                    pcConfig.regionAriaLabel = generalJsonObj.optString("regionAriaLabel")

                    /** Manage-services label is used as the vendor/SDK title when the SDK list is shown */
                    val showManageServicesLabel = generalJsonObj.has("sdkListManageServicesLabel") &&
                        !generalJsonObj.optString("sdkListManageServicesLabel").isNullOrEmpty() &&
                        generalJsonObj.getBoolean("sdkListShow")

                    // purpose params
                    val purposeStyle =
                        pcUIConfigJsonObj.getJSONObject("purposeTree").getJSONObject("styling")

                    /** Title: Standard purpose options*/
                    val headerTitle = purposeStyle.getJSONObject("headerTitle")

                    // The vendor/SDK title property is set only in this case. Otherwise it keeps
                    // its default and is then merged.
                    if (showManageServicesLabel) {
                        val sdkListLabel = TextProperty()
                        sdkListLabel.text =
                            generalJsonObj.optString("sdkListManageServicesLabel")
                        styleFactory.applyTextStyle(sdkListLabel, headerTitle)
                        sdkListLabel.enabled = "true"
                        pcConfig.vendorSdkTitleTextProperty = sdkListLabel
                    }
                    /** Title: Standard purpose options */
                    val titleOfPurposes = TextProperty()
                    styleFactory.applyTextStyle(titleOfPurposes, headerTitle)
                    titleOfPurposes.text = headerTitle.getString("text")
                    pcConfig.purposeTitleTextProperty = titleOfPurposes

                    // The DSID and timestamp titles borrow the header title style. Their text is
                    // filled in later from dsIdDetails.
                    pcConfig.dsIdTitleTextProperty = styleFactory.createTextProperty(headerTitle)
                    pcConfig.timeStampTitleTextProperty = styleFactory.createTextProperty(headerTitle)

                    /** Vendor list link label */
                    val vendorListLinkLabel = TextProperty()
                    if (generalJsonObj.has("vendorsListLabel") && !generalJsonObj.optString("vendorsListLabel").isNullOrEmpty()) {
                        styleFactory.applyTextStyle(vendorListLinkLabel, headerTitle)
                        vendorListLinkLabel.text = generalJsonObj.optString("vendorsListLabel")
                    } else {
                        vendorListLinkLabel.visibility = View.GONE
                    }
                    pcConfig.vendorListLinkProperty.linkTextProperty = vendorListLinkLabel

                    /** SDK list link label */
                    val sdkListLinkLabel = TextProperty()
                    // The SDK link is shown only when sdkListShow is true; a missing key or false
                    // hides it.
                    if (generalJsonObj.has("sdkListShow") && generalJsonObj.optBoolean("sdkListShow")) {
                        styleFactory.applyTextStyle(sdkListLinkLabel, headerTitle)
                        sdkListLinkLabel.text = generalJsonObj.optString("sdkListLabel")
                    } else {
                        sdkListLinkLabel.visibility = View.GONE
                    }
                    pcConfig.sdkListLinkProperty.linkTextProperty = sdkListLinkLabel

                    pcConfig.showOTLogo = generalJsonObj.optBoolean("showOTLogo")

                    if (purposeStyle.has("alwaysActiveLabel")) {
                        pcConfig.alwaysActiveTextProperty = styleFactory.createAlwaysActiveProperty(purposeStyle)
                    }

                    if (purposeStyle.has("itemTitle")) {
                        val itemTitle = purposeStyle.getJSONObject("itemTitle")
                        // The same property object becomes the item title style and supplies the
                        // item title color. A null textColor throws on !!.
                        styleFactory.createTextProperty(itemTitle).also {
                            pcConfig.itemTitleTextProperty = it
                        }.also {
                            pcConfig.itemTitleTextColor = it.textColor!!
                        }

                        /** Vendor list link label */
                        val vendorListLinkLabel1 = TextProperty()
                        if (generalJsonObj.has("vendorsListLabel") && !generalJsonObj.optString("vendorsListLabel").isNullOrEmpty()) {
                            styleFactory.applyTextStyle(vendorListLinkLabel1, itemTitle)
                            vendorListLinkLabel1.text = generalJsonObj.optString("vendorsListLabel")
                        } else {
                            vendorListLinkLabel1.visibility = View.GONE
                        }
                        pcConfig.vendorListLinkProperty.linkTextProperty = vendorListLinkLabel1

                        /** SDK list link label */
                        val sdkListLinkLabel1 = TextProperty()
                        if (generalJsonObj.has("sdkListShow") && generalJsonObj.optBoolean("sdkListShow")) {
                            styleFactory.applyTextStyle(sdkListLinkLabel1, itemTitle)
                            sdkListLinkLabel1.text = generalJsonObj.optString("sdkListLabel")
                        } else {
                            sdkListLinkLabel1.visibility = View.GONE
                        }
                        pcConfig.sdkListLinkProperty.linkTextProperty = sdkListLinkLabel1
                    }

                    if (pcUIConfigJsonObj.has("summary")) {
                        val summaryJsonObj = pcUIConfigJsonObj.getJSONObject("summary")
                        pcConfig.summaryTitleTextProperty = styleFactory.createSummaryTextProperty(summaryJsonObj, "title")
                        pcConfig.summaryTitleDescriptionTextProperty = styleFactory.createSummaryTextProperty(summaryJsonObj, "description")
                        pcConfig.dsIdDescriptionTextProperty = styleFactory.createSummaryTextProperty(summaryJsonObj, "description")
                    }
                    // The DSID value, the timestamp and the not-yet-consented text are all
                    // assigned one shared object, the item title property. Texts written to any of
                    // them land on that single object, so the timestamp text set last is the one
                    // all three carry.
                    if (pcUIConfigJsonObj.has("dsIdDetails")) {
                        pcConfig.showDsIdDetails = "true"
                        val dsIdJsonObj = pcUIConfigJsonObj.getJSONObject("dsIdDetails")
                        val itemTitleProperty = pcConfig.itemTitleTextProperty
                        pcConfig.dsIdTextProperty = itemTitleProperty
                        pcConfig.timeStampTextProperty = itemTitleProperty
                        pcConfig.notYetConsentedTextProperty = itemTitleProperty
                        pcConfig.dsIdTitleTextProperty.text = dsIdJsonObj.optString("titleText")
                        pcConfig.timeStampTitleTextProperty.text = dsIdJsonObj.optString("timestampTitleText")
                        pcConfig.showDividerBar = dsIdJsonObj.optBoolean("showDividerBar")
                        pcConfig.notYetConsentedTextProperty.text = dsIdJsonObj.optString("notYetConsentedText")
                        pcConfig.dsIdDescriptionTextProperty.text = dsIdJsonObj.optString("descriptionText")
                        pcConfig.dsIdCopyButtonProperty.voiceOverLabel = dsIdJsonObj.optString("copyButtonVoiceOverLabel")
                        // Last consent time, formatted as "yyyy-MM-dd HH:mm:ss" when consent was given
                        val lastConsent = lastGivenConsent(context)
                        val savedDateTime = if ((if (OTUtils.isNullOrEmpty(lastConsent)) 0L else lastConsent!!.toLong()) != 0L) {
                            val consentTimeString = lastGivenConsent(context)
                            val consentTime =
                                if (!OTUtils.isNullOrEmpty(consentTimeString)) consentTimeString!!.toLong() else 0L
                            val timeZone: TimeZone = TimeZone.getDefault()
                            val currentDateTime =
                                OTUtils.getDateFormat("yyyy-MM-dd HH:mm:ss")
                            currentDateTime.timeZone = timeZone
                            val date = Date()
                            date.time = consentTime
                            currentDateTime.format(date)
                        } else {
                            dsIdJsonObj.optString("notYetConsentedText")
                        }
                        pcConfig.timeStampTextProperty.text = savedDateTime
                    } else {
                        // Without dsIdDetails every DSID and timestamp property is hidden, and
                        // showDsIdDetails keeps its default, so applyUiProperties hides the DSID
                        // views.
                        pcConfig.dsIdTextProperty.visibility = View.GONE
                        pcConfig.timeStampTextProperty.visibility = View.GONE
                        pcConfig.notYetConsentedTextProperty.visibility = View.GONE
                        pcConfig.dsIdTitleTextProperty.visibility = View.GONE
                        pcConfig.timeStampTitleTextProperty.visibility = View.GONE
                        pcConfig.dsIdDescriptionTextProperty.visibility = View.GONE
                        pcConfig.dsIdCopyButtonProperty.visibility = View.GONE
                    }
                }

                // logo
                val logoProp = LogoProperty()
                // A logo entry makes the logo visible, with an empty URL and empty voice-over text
                // as defaults. Without one, the logo property is GONE.
                if (pcUIConfigJsonObj.has("logo")) {
                    logoProp.showLogo = "true"
                    logoProp.visibility = View.VISIBLE
                    val logoJsonObj = pcUIConfigJsonObj.getJSONObject("logo")
                    logoProp.url = logoJsonObj.optString("url", "")
                    logoProp.logoVoiceOverText = logoJsonObj.optString("logoVoiceOverText", "")
                } else {
                    logoProp.visibility = View.GONE
                }
                pcConfig.logoProperty = logoProp

                // buttons
                if (pcUIConfigJsonObj.has("buttons")) {
                    val buttonProperties = pcUIConfigJsonObj.getJSONObject("buttons")
                    // Each button property is built from its own key in the buttons object; the
                    // confirm button uses "savePreferencesButton".
                    pcConfig.acceptAllButtonProperty = styleFactory.createButtonProperty(buttonProperties, "acceptAll")
                    pcConfig.rejectAllButtonProperty = styleFactory.createButtonProperty(buttonProperties, "rejectAll")
                    pcConfig.confirmMyChoiceProperty =
                        styleFactory.createButtonProperty(buttonProperties, "savePreferencesButton")

                    val closeButton = CloseButtonProperty()
                    // Without a closeButton entry every close form is GONE, and the spacer in
                    // applyUiProperties is hidden as well.
                    if (!buttonProperties.has("closeButton")) {
                        closeButton.visibility = View.GONE
                        closeButton.buttonProperty.setButtonVisibility(View.GONE)
                        closeButton.closeIconProperty.visibility = View.GONE
                    } else {
                        val cBtnJsonObj = buttonProperties.getJSONObject("closeButton")
                        val showText = cBtnJsonObj.optBoolean("showText")
                        val showAsLink = cBtnJsonObj.optBoolean("showAsLink")
                        // When showText is false, only an icon is shown, tinted with the image
                        // color. Otherwise a text button is built, and getString throws if text,
                        // textColor or textColorDark is missing.
                        if (!showText) {
                            val closeIcon = CloseIconProperty()
                            closeIcon.visibility = View.VISIBLE
                            closeButton.buttonProperty.setButtonVisibility(View.GONE)
                            closeIcon.iconColor = styleFactory.colorPicker.pickColor(
                                cBtnJsonObj.optString("imgcolor"),
                                themeMode,
                                cBtnJsonObj.optString("imgcolorDark")
                            )
                            closeIcon.voiceOverText = cBtnJsonObj.optString("closeBtnVoiceOverText")
                            closeButton.closeIconProperty = closeIcon
                        } else {
                            val buttonProperty = ButtonProperty()
                            buttonProperty.text = cBtnJsonObj.getString("text")
                            buttonProperty.textColor = styleFactory.colorPicker.pickColor(
                                cBtnJsonObj.getString("textColor"),
                                themeMode,
                                cBtnJsonObj.getString("textColorDark")
                            )
                            buttonProperty.fontProperty.fontSize = cBtnJsonObj.optString("fontSize")
                            // As a link, the button itself is hidden and no fill color or border
                            // radius is read; applyUiProperties then shows closeText instead.
                            if (showAsLink) {
                                closeButton.showAsLink = true
                                buttonProperty.visibility = View.GONE
                            } else {
                                buttonProperty.buttonColor = styleFactory.colorPicker.pickColor(
                                    cBtnJsonObj.getString("color"),
                                    themeMode,
                                    cBtnJsonObj.getString("colorDark")
                                )
                                buttonProperty.borderRadius = cBtnJsonObj.optString("borderRadius")
                            }
                            closeButton.buttonProperty = buttonProperty
                            closeButton.closeIconProperty.visibility = View.GONE
                        }
                    }
                    // Without a buttons object, the close, accept, reject and confirm properties
                    // keep their defaults before the merge.
                    pcConfig.closeButtonProperty = closeButton
                }
                if (pcUIConfigJsonObj.has("links")) {
                    val linkJsonObj = pcUIConfigJsonObj.getJSONObject("links")
                    pcConfig.policyLinkProperty = styleFactory.createLinkProperty(linkJsonObj)
                }
            }

            /**
             * Get the app configuration
             */
            val appConfig = pcJson.optJSONObject("appConfig")
            val useRTL = generalJsonObj.optBoolean("useRTL")
            val consentText = generalJsonObj.optString("consentText")
            val legIntText = generalJsonObj.optString("legitInterestText")
            val privacySettingTxt = generalJsonObj.optString("illustrationsTitleText")
            val consentOverlayText = generalJsonObj.optString("allowAllConsentText")
            val showOTLogo = generalJsonObj.optBoolean("showOTLogo")
            val iabSdkList = generalJsonObj.optString("sdkListLabel")
            val sdkLevelOptOutShow = generalJsonObj.optBoolean("sdkLevelOptOutShow")
            val buttonBorderShow = generalJsonObj.optBoolean("buttonBorderShow")
            // The template type is compared without regard to case, and a missing key counts as a
            // mismatch.
            val isIabV2 = appConfig!!.optString("templateType", "").equals("IAB2V2", true)
            val pcDataObj = PCData(
                useRTL,
                isIabV2,
                consentText,
                legIntText,
                privacySettingTxt,
                consentOverlayText,
                sdkLevelOptOutShow,
                iabSdkList,
                buttonBorderShow,
                showOTLogo,
                pcConfig
            )

            // merge with the default UI properties
            val defaultCommonProperty = uiPropertyHelper!!.merger
            val defaultPCProperty = uiPropertyHelper!!.propertyParser.parseLinkStyle()
            pcDataObj.pcDataConfig = defaultCommonProperty.merge(
                defaultPcConfig, pcConfig, defaultPCProperty
            )
            pcData = pcDataObj
            pcDataConfig = pcDataObj.pcDataConfig
            underlineLinks = uiPropertyHelper!!.propertyParser.parseLinkStyle()
            // Runs last, because it reads pcData, pcDataConfig, underlineLinks and the bound
            // views, all of which are set above.
            applyUiProperties()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After the fragment is destroyed, later event sends receive a null dispatcher.
        eventListener = null
    }

    private fun onShowDialog(dialogInterface: DialogInterface) {
        // BottomSheetDialogFragment creates a BottomSheetDialog, which this cast depends on.
        dialog = dialogInterface as BottomSheetDialog
        if (MobileDataUtils.isSdkDataAvailable(
                activity,
                "OT_PConCreateDialog"
            )
        ) {
            uiHelper!!.expandBottomSheet(requireActivity(), dialog)
        }
        // Back presses and outside touches do not dismiss the sheet. Instead, back on ACTION_UP
        // takes the same path as the close controls: reset the unsaved consent, send event 6 and
        // close with action 2.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        // The dialog title is the region label, or null when no configuration was parsed.
        dialog!!.setTitle(pcDataConfig?.regionAriaLabel)
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                sdk!!.resetUpdatedConsent()
                uiHelper!!.sendEvent(ConsentEvent(6), eventListener)
                closeAndNotify(2, true)
                return@OnKeyListener true
            } else false
        })
    }

    /**
     * Returns [sharedPreferences] scoped to the active profile when multi-profile is enabled.
     */
    private fun profilePreferences(
        ctx: Context,
        sharedPreferences: SharedPreferences,
        multiProfileEnabled: Boolean
    ): SharedPreferences =
        if (multiProfileEnabled) {
            // The profile-scoped view uses the active profile id stored in the same preferences,
            // or "" when none is stored.
            MultiProfilePreferences(ctx, sharedPreferences, sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", ""))
        } else {
            sharedPreferences
        }

    /**
     * The multi-profile flag defaults to false when it is absent.
     */
    private fun isMultiProfileEnabled(ctx: Context): Boolean =
        SharedPreferenceUtils.readBoolean(
            false,
            PreferenceHelper.getPreferences(ctx, "OTT_DEFAULT_USER", 0),
            "OT_ENABLE_MULTI_PROFILE"
        )

    /**
     * The default-user preferences hold the offline-data flags read when the logo is loaded,
     * scoped to the active profile when multi-profile is on.
     */
    private fun defaultUserPreferences(ctx: Context): SharedPreferences {
        val sharedPreferences = ctx.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        return profilePreferences(ctx, sharedPreferences, isMultiProfileEnabled(ctx))
    }

    /**
     * Returns "0" when no consent time is stored, which onCreateView turns into the
     * not-yet-consented text.
     */
    private fun lastGivenConsent(ctx: Context): String? {
        val sharedPreferences = ctx.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        val multiProfileEnabled = SharedPreferenceUtils.readBoolean(
            false,
            ctx.getSharedPreferences("com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0),
            "OT_ENABLE_MULTI_PROFILE"
        )
        return profilePreferences(ctx, sharedPreferences, multiProfileEnabled)
            .getString("OTT_LAST_GIVEN_CONSENT", "0")
    }

    /**
     * Reads the stored purpose groups of the preference center.
     */
    @Throws(JSONException::class)
    private fun getGroupDataObj(ctx: Context, multiProfileEnabled: Boolean): JSONArray {
        // The result is read from the profile-scoped preferences whenever the caller's flag is
        // true. A missing or empty group list gives an empty JSONArray, and malformed JSON throws
        // JSONException to the caller.
        val sharedPreferences = profilePreferences(
            ctx,
            ctx.getSharedPreferences("com.lansano.otpublishers.headless.preference" + "CMP_Prefs", 0),
            multiProfileEnabled
        )
        val consentStatusMap = sharedPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", null)
        val liStatusMap = sharedPreferences.getString("OT_CMP_LI_STATUS_MAP", null)
        // The stored status maps are parsed, which fails on malformed data
        if (!consentStatusMap.isNullOrEmpty()) {
            JSONObject(consentStatusMap)
        }
        if (!liStatusMap.isNullOrEmpty()) {
            JSONObject(liStatusMap)
        }
        // Callers rely on the array length: zero hides the SDK link, and the same length sets the
        // range rebound in onConsentUpdated.
        val groups = sharedPreferences.getString("OT_CMP_PC_GROUPS", "")
        return if (!groups.isNullOrEmpty()) JSONArray(groups) else JSONArray()
    }
}
