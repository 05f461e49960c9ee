// Stand-in for the consent SDK's style and purpose factories (PCStyleFactory, PurposeDataFactory), outside code the
// tree lacks: they read the stored preference-center data (colours with dark-mode variants, texts, buttons, links)
// and a purpose group into the screens' models.
package com.lansano.otpublishers.headless.cmp

import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.lansano.otpublishers.headless.UI.UIProperty.BackButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LinkProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposeData
import org.json.JSONObject

/** The dark colour in night mode when one is given, else the light one. */
class ColorPicker(private val mode: Int) {
    fun pickColor(light: String?, mode: Int, dark: String?): String? =
        if (mode == Configuration.UI_MODE_NIGHT_YES && !dark.isNullOrEmpty()) dark else light

    fun getColor(light: String?, mode: Int, dark: String?) = pickColor(light, mode, dark)
}

class PCStyleFactory(context: Context, private val mode: Int) {
    val colorPicker = ColorPicker(mode)
    val colorProperty = colorPicker
    var backButtonProperty = BackButtonProperty()

    fun applyBackButtonStyle(json: JSONObject) {
        backButtonProperty = getBackButtonProperty(json)
    }

    fun getBackButtonProperty(json: JSONObject?): BackButtonProperty =
        BackButtonProperty(colorPicker.pickColor(json?.optString("color"), mode, json?.optString("colorDark")),
            json?.optString("voiceOverText"))

    /** Colour, size, alignment and font of a text from its style object. */
    fun applyTextStyle(property: TextProperty, json: JSONObject) {
        property.textColor = colorPicker.pickColor(json.optString("textColor"), mode, json.optString("textColorDark"))
        property.textAlignment = json.optString("textAlign").ifEmpty { null }
        property.fontProperty.fontSize = json.optString("fontSize").ifEmpty { null }
        property.fontProperty.fontName = json.optString("fontName").ifEmpty { null }
        property.fontProperty.fontStyle = json.optString("fontStyle").ifEmpty { null }
        property.fontProperty.fontFamily = json.optString("fontFamily").ifEmpty { null }
    }

    fun createTextProperty(json: JSONObject): TextProperty = TextProperty().also {
        applyTextStyle(it, json)
        it.text = json.optString("text").ifEmpty { null }
    }

    fun getTextProperty(json: JSONObject) = createTextProperty(json)

    fun createSummaryTextProperty(summary: JSONObject, key: String): TextProperty =
        summary.optJSONObject(key)?.let { createTextProperty(it) } ?: TextProperty().apply { visibility = View.GONE }

    fun createAlwaysActiveProperty(style: JSONObject): TextProperty = createSummaryTextProperty(style, "alwaysActiveLabel")

    fun getAlwaysActiveTextProperty(style: JSONObject?): TextProperty =
        if (style == null) TextProperty().apply { visibility = View.GONE } else createAlwaysActiveProperty(style)

    /** A button that the data leaves out is hidden. */
    fun createButtonProperty(buttons: JSONObject, key: String): ButtonProperty {
        val property = ButtonProperty()
        val json = buttons.optJSONObject(key)
        if (json == null) {
            property.visibility = View.GONE
            return property
        }
        property.text = json.optString("text")
        property.textColor = colorPicker.pickColor(json.optString("textColor"), mode, json.optString("textColorDark"))
        property.buttonColor = colorPicker.pickColor(json.optString("color"), mode, json.optString("colorDark"))
        property.borderRadius = json.optString("borderRadius").ifEmpty { null }
        property.displayOrder = json.optInt("displayOrder")
        property.fontProperty.fontSize = json.optString("fontSize").ifEmpty { null }
        return property
    }

    fun createLinkProperty(links: JSONObject): LinkProperty = LinkProperty().also {
        applyTextStyle(it.linkTextProperty, links)
        it.linkTextProperty.text = links.optString("policyLinkText")
        if (it.linkTextProperty.text.isNullOrEmpty()) it.linkTextProperty.visibility = View.GONE
        it.url = links.optString("policyLinkUrl").ifEmpty { null }
        it.description = links.optString("policyLinkVoiceOver").ifEmpty { null }
    }

    fun getLinkProperty(links: JSONObject) = createLinkProperty(links)
}

object PurposeDataFactory {
    /** A purpose group of the stored data as the detail sheet reads it. */
    @JvmStatic
    fun create(group: JSONObject): PurposeData {
        val type = group.optString("type")
        return PurposeData(
            groupId = group.getString("groupId"),
            groupType = type,
            isIabType = type.contains("IAB"),
            hasSubGroups = (group.optJSONArray("children")?.length() ?: 0) > 0,
            isAlwaysActive = group.optInt("consentToggleStatus") == 2,
            hasConsent = group.optBoolean("hasConsentOptOut", true),
            hasLegitInterest = group.optBoolean("hasLegIntOptOut"),
            showSdkList = (group.optJSONArray("firstPartyCookies")?.length() ?: 0) > 0,
            showFullLegalText = group.optString("descriptionLegal").isNotEmpty(),
        )
    }
}
