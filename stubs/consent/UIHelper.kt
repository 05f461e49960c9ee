// Stand-in for the consent SDK's UI helpers (OTUIHelper, TextViewHelper, TypefaceHelper), outside code the tree
// lacks: the members the consent screens call, each doing on the view what its name and call say.
package com.lansano.otpublishers.headless.UI.Helper

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lansano.otpublishers.headless.Internal.Event.ConsentEvent
import com.lansano.otpublishers.headless.Internal.Event.EventDispatcher
import com.lansano.otpublishers.headless.Internal.OTUtils
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.UIProperty.BorderProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty

class OTUIHelper {
    fun sendEvent(event: ConsentEvent, dispatcher: EventDispatcher?) {
        dispatcher?.dispatch(event)
    }

    fun dispatchEvent(event: ConsentEvent, dispatcher: EventDispatcher?) = sendEvent(event, dispatcher)

    fun getOTView(context: Context, inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View =
        inflater.inflate(layoutId, container, false)

    fun applyText(context: Context, view: TextView, text: String?) {
        view.text = if (text == null) "" else Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
    }

    fun setText(context: Context, view: TextView, text: String?) = applyText(context, view, text)

    fun applyTextAlignment(view: TextView, alignment: String?) = setTextAlignment(view, alignment)

    fun applyTextFont(view: TextView, font: FontProperty, config: OTConfiguration?) {
        val named = config?.getOtTypeFaceMap(font.fontName)
        when {
            named != null -> view.typeface = named
            !OTUtils.isNullOrEmpty(font.fontFamily) ->
                view.typeface = Typeface.create(font.fontFamily, FontProperty.getTypefaceStyle(view, font.fontStyle))
            else -> view.setTypeface(view.typeface, FontProperty.getTypefaceStyle(view, font.fontStyle))
        }
    }

    fun applyButtonFont(button: Button, font: FontProperty, config: OTConfiguration?) = applyTextFont(button, font, config)

    /** A rounded fill of the button's colour with the border's stroke. */
    fun applyButtonStyle(context: Context, button: Button, property: ButtonProperty, color: String?, border: BorderProperty) {
        val shape = GradientDrawable()
        if (!OTUtils.isNullOrEmpty(color)) shape.setColor(Color.parseColor(color))
        val density = context.resources.displayMetrics.density
        val radius = (property.borderRadius ?: border.borderRadius)?.toFloatOrNull()
        if (radius != null) shape.cornerRadius = radius * density
        val width = border.borderWidth?.toIntOrNull()
        if (width != null && !OTUtils.isNullOrEmpty(border.borderColor)) {
            shape.setStroke((width * density).toInt(), Color.parseColor(border.borderColor))
        }
        button.background = shape
    }

    fun styleButtonContainer(layout: LinearLayout, context: Context) {
        layout.elevation = 4 * context.resources.displayMetrics.density
    }

    fun setSwitchColors(context: Context, toggle: SwitchCompat, thumbColor: String?, trackColor: String?) {
        if (!OTUtils.isNullOrEmpty(thumbColor)) toggle.thumbTintList = ColorStateList.valueOf(Color.parseColor(thumbColor))
        if (!OTUtils.isNullOrEmpty(trackColor)) toggle.trackTintList = ColorStateList.valueOf(Color.parseColor(trackColor))
    }

    fun expandBottomSheet(activity: Activity?, dialog: BottomSheetDialog?) {
        dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setBottomSheetSize(activity: Activity?, dialog: BottomSheetDialog?) = expandBottomSheet(activity, dialog)

    companion object {
        @JvmStatic
        fun setImageTint(view: ImageView, color: String?) {
            if (!OTUtils.isNullOrEmpty(color)) view.setColorFilter(Color.parseColor(color))
        }

        @JvmStatic
        fun getScreenSize(activity: Activity, height: Boolean): Int {
            val metrics = activity.resources.displayMetrics
            return if (height) metrics.heightPixels else metrics.widthPixels
        }

        @JvmStatic
        fun copyToClipboard(context: Context, view: TextView) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("", view.text))
        }

        /** A thicker divider. */
        @JvmStatic
        fun applyDividerBar(view: View) {
            val params = view.layoutParams ?: return
            params.height = (4 * view.resources.displayMetrics.density).toInt()
            view.layoutParams = params
        }

        @JvmStatic
        fun getThemeMode(context: Context, config: OTConfiguration?): Int =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        @JvmStatic
        fun getUiMode(context: Context, config: OTConfiguration?): Int = getThemeMode(context, config)

        @JvmStatic
        fun setTextAlignment(view: TextView, alignment: String?) {
            when (alignment?.lowercase()) {
                "left", "start" -> view.gravity = Gravity.START
                "center" -> view.gravity = Gravity.CENTER_HORIZONTAL
                "right", "end" -> view.gravity = Gravity.END
            }
        }
    }
}

object TextViewHelper {
    @JvmStatic
    fun setLinkColor(view: TextView, color: String) {
        view.setTextColor(Color.parseColor(color))
        view.setLinkTextColor(Color.parseColor(color))
    }
}

object TypefaceHelper {
    @JvmStatic
    fun applyStyle(view: TextView, style: Int) = view.setTypeface(view.typeface, style)
}
