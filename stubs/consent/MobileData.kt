// Stand-in for the consent SDK's screen utilities (MobileDataUtils, UrlClickableSpan), outside code the tree
// lacks: whether the SDK's data is stored, divider colours, text scaling, and a link's accessibility action.
package com.lansano.otpublishers.headless.UI.mobiledatautils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.OTUtils

/** Tells accessibility services that the view opens [url]. */
class UrlClickableSpan(private val url: String?) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (!OTUtils.isNullOrEmpty(url)) {
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK, url))
        }
    }
}

object MobileDataUtils {
    /** The preference center's data is stored (the SDK's download of it is not part of this stand-in). */
    @JvmStatic
    fun isSdkDataAvailable(context: Context?, tag: String): Boolean {
        val stored = context?.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs", 0)
            ?.getString("OT_CMP_PC_DATA", null)
        if (stored.isNullOrEmpty()) OTLogger.log(tag, 6, "No consent data stored")
        return !stored.isNullOrEmpty()
    }

    @JvmStatic
    fun checkFragmentState(fragment: Fragment, activity: Activity?, tag: String) {
        if (activity == null || activity.isFinishing) OTLogger.log(tag, 5, "Screen created without a running activity")
    }

    @JvmStatic
    fun registerFragment(fragment: Fragment, activity: Activity?, tag: String) = checkFragmentState(fragment, activity, tag)

    @JvmStatic
    fun setDividerColor(color: String?, view: View) {
        if (!OTUtils.isNullOrEmpty(color)) view.setBackgroundColor(Color.parseColor(color))
    }

    /** Right-to-left layout when the stored data asks for it. */
    @JvmStatic
    fun applyViewSettings(tag: String, context: Context?, view: View) {
        val data = context?.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs", 0)
            ?.getString("OT_CMP_PC_DATA", null) ?: return
        val rtl = org.json.JSONObject(data).optJSONObject("pcUIData")?.optJSONObject("general")?.optBoolean("useRTL") ?: false
        if (rtl) view.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    @JvmStatic
    fun setupView(tag: String, context: Context?, view: View) = applyViewSettings(tag, context, view)

    /** Large font scales (over 1.3) get the switches scaled with the text. */
    @JvmStatic
    fun isScaleEnabled(context: Context) = context.resources.configuration.fontScale > 1.3f

    @JvmStatic
    fun applyScale(context: Context, title: String, layout: ViewGroup?, id: Int) {
        val view = layout?.findViewById<View>(id) ?: return
        val scale = context.resources.configuration.fontScale
        view.scaleX = scale
        view.scaleY = scale
    }
}
