// Stand-in for the consent SDK's UI property models and their loaders (TextProperty, ButtonProperty, PCDataConfig,
// PCTheme, UIPropertyHelper, UIPropertyLoader, UIPropertyMerger, ...), outside code the tree lacks: the members
// the consent screens read and set. Defaults are plain colours; the merger fills what the data left empty.
package com.lansano.otpublishers.headless.UI.UIProperty

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

class FontProperty {
    var fontSize: String? = null
    var fontName: String? = null
    var fontStyle: String? = null
    var fontFamily: String? = null

    companion object {
        /** "bold", "italic", "bold_italic" (any case), else the view's current style. */
        @JvmStatic
        fun getTypefaceStyle(view: TextView, style: String?): Int = when (style?.lowercase()) {
            "bold" -> Typeface.BOLD
            "italic" -> Typeface.ITALIC
            "bold_italic", "bolditalic" -> Typeface.BOLD_ITALIC
            "normal" -> Typeface.NORMAL
            else -> view.typeface?.style ?: Typeface.NORMAL
        }
    }
}

class TextProperty {
    var visibility: Int = View.VISIBLE
    var text: String? = null
    var textColor: String? = null
    var textAlignment: String? = null
    var enabled: String? = null
    var fontProperty = FontProperty()
}

class BorderProperty {
    var borderWidth: String? = null
    var borderColor: String? = null
    var borderRadius: String? = null
}

class ButtonProperty {
    var text: String? = null
    var textColor: String? = null
    var visibility: Int = View.VISIBLE
    var buttonColor: String? = null
    var borderRadius: String? = null
    var displayOrder: Int = 0
    var fontProperty = FontProperty()
    var borderProperty = BorderProperty()

    fun getButtonText() = text
    fun getButtonTextColor() = textColor
    fun getButtonVisibility() = visibility
    fun setButtonVisibility(value: Int) {
        visibility = value
    }
}

class CloseIconProperty {
    var visibility: Int = View.VISIBLE
    var iconColor: String? = null
    var voiceOverText: String? = null

    fun getCloseDescription() = voiceOverText
}

class CloseButtonProperty {
    var visibility: Int = View.VISIBLE
    var showAsLink = false
    var buttonProperty = ButtonProperty()
    var closeIconProperty = CloseIconProperty()
}

class LogoProperty {
    var visibility: Int = View.GONE
    var showLogo: String? = null
    var url: String? = null
    var logoVoiceOverText: String? = null

    fun getLogoUrl() = url
}

class LinkStyle(var isEnable: Boolean = true)

class LinkProperty {
    var linkTextProperty = TextProperty()
    var url: String? = null
    var description: String? = null

    fun getLinkDescription() = description
    fun linkUrl() = url
}

class CopyButtonProperty {
    var visibility: Int = View.VISIBLE
    var voiceOverLabel: String? = null

    fun getCopyButtonDescription() = voiceOverLabel
}

class BackButtonProperty(var color: String? = null, var description: String? = null) {
    fun contentDescription() = description
}

/** The preference center's parsed look. */
class PCDataConfig {
    var backgroundColor: String? = null
    var toggleActiveColor: String? = null
    var toggleInactiveColor: String? = null
    var lineBreakEnabled: String? = null
    var lineBreakColor: String? = null
    var consentText: String? = null
    var sdkLevelOptOutShow: String? = null
    var useRTL = false
    var regionAriaLabel: String? = null
    var showOTLogo = false
    var showDividerBar = false
    var showDsIdDetails = "false"
    var itemTitleTextColor: String? = null
    var titleTextProperty = TextProperty()
    var summaryTitleTextProperty = TextProperty()
    var summaryTitleDescriptionTextProperty = TextProperty()
    var vendorSdkTitleTextProperty = TextProperty()
    var purposeTitleTextProperty = TextProperty()
    var alwaysActiveTextProperty = TextProperty()
    var itemTitleTextProperty = TextProperty()
    var dsIdTitleTextProperty = TextProperty()
    var dsIdDescriptionTextProperty = TextProperty()
    var dsIdTextProperty = TextProperty()
    var timeStampTitleTextProperty = TextProperty()
    var timeStampTextProperty = TextProperty()
    var notYetConsentedTextProperty = TextProperty()
    var dsIdCopyButtonProperty = CopyButtonProperty()
    var policyLinkProperty = LinkProperty()
    var vendorListLinkProperty = LinkProperty()
    var sdkListLinkProperty = LinkProperty()
    var logoProperty = LogoProperty()
    var acceptAllButtonProperty = ButtonProperty()
    var rejectAllButtonProperty = ButtonProperty()
    var confirmMyChoiceProperty = ButtonProperty()
    var closeButtonProperty = CloseButtonProperty()
}

/** The purpose-detail sheet's look. */
class PCTheme {
    var backgroundColor: String? = null
    var toggleActiveColor: String? = null
    var toggleInactiveColor: String? = null
    var toggleThumbColor: String? = null
    var backButtonProperty = BackButtonProperty()
    var summaryTitleTextProperty = TextProperty()
    var subTitleTextProperty = TextProperty()
    var summaryTitleDescriptionTextProperty = TextProperty()
    var consentTitleTextProperty = TextProperty()
    var legitInterestTitleTextProperty = TextProperty()
    var alwaysActiveTextProperty = TextProperty()
    var vendorListLinkProperty = LinkProperty()
    var sdkListLinkProperty = LinkProperty()
    var fullLegalTextLinkProperty = LinkProperty()
}

/** The app's defaults: plain colours (the SDK's UI settings the app may set are not part of this stand-in). */
class PropertyParser {
    fun parsePcDataConfig() = PCDataConfig().apply {
        backgroundColor = "#FFFFFF"
        toggleActiveColor = "#3860BE"
        toggleInactiveColor = "#B0B0B0"
        closeButtonProperty.closeIconProperty.iconColor = "#696969"
    }

    fun parseLinkStyle() = LinkStyle(true)
}

class UIPropertyHelper(context: Context) {
    val propertyParser = PropertyParser()
    val merger = UIPropertyMerger
}

class UIPropertyLoader(context: Context) {
    fun loadTheme() = PCTheme().apply {
        backgroundColor = "#FFFFFF"
        toggleActiveColor = "#3860BE"
        toggleInactiveColor = "#B0B0B0"
        toggleThumbColor = "#FFFFFF"
        backButtonProperty.color = "#696969"
    }

    fun loadConfig() = LinkStyle(true)
}

/** Fills what the parsed data left empty from the defaults. */
object UIPropertyMerger {
    private fun pick(value: String?, fallback: String?) = if (value.isNullOrEmpty()) fallback else value

    @JvmStatic
    fun merge(defaults: PCDataConfig, parsed: PCDataConfig, linkStyle: LinkStyle): PCDataConfig = parsed.apply {
        backgroundColor = pick(backgroundColor, defaults.backgroundColor)
        toggleActiveColor = pick(toggleActiveColor, defaults.toggleActiveColor)
        toggleInactiveColor = pick(toggleInactiveColor, defaults.toggleInactiveColor)
        closeButtonProperty.closeIconProperty.iconColor =
            pick(closeButtonProperty.closeIconProperty.iconColor, defaults.closeButtonProperty.closeIconProperty.iconColor)
    }

    @JvmStatic
    fun merge(defaults: PCTheme, parsed: PCTheme, linkStyle: LinkStyle): PCTheme = parsed.apply {
        backgroundColor = pick(backgroundColor, defaults.backgroundColor)
        toggleActiveColor = pick(toggleActiveColor, defaults.toggleActiveColor)
        toggleInactiveColor = pick(toggleInactiveColor, defaults.toggleInactiveColor)
        toggleThumbColor = pick(toggleThumbColor, defaults.toggleThumbColor)
        backButtonProperty.color = pick(backButtonProperty.color, defaults.backButtonProperty.color)
    }
}
