// Stand-in for the consent SDK's internal helpers (loggers, preference readers, locale, multi-profile, vendor and
// SDK lists), outside code the tree lacks: the members the consent screens call.
package com.lansano.otpublishers.headless.Internal.Helper

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import org.json.JSONArray
import org.json.JSONObject

object BooleanLogHelper {
    @JvmStatic fun log(message: String, value: Boolean, tag: String, level: Int) = OTLogger.log(tag, level, message + value)
}

object StringLogHelper {
    @JvmStatic fun log(message: String, value: String?, tag: String, level: Int) = OTLogger.log(tag, level, message + value)
}

object LogHelper {
    @JvmStatic fun log(message: String, value: Boolean, tag: String, level: Int) = OTLogger.log(tag, level, message + value)
}

object ExceptionLogger {
    @JvmStatic fun log(e: Exception, message: StringBuilder, tag: String, level: Int) =
        OTLogger.log(tag, level, message.append(e.message).toString())
}

object LocaleUtils {
    @JvmStatic fun isRightToLeft(context: Context) =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

object PreferenceHelper {
    @JvmStatic fun getPreferences(context: Context, name: String, mode: Int): SharedPreferences =
        context.getSharedPreferences("com.lansano.otpublishers.headless.preference$name", mode)
}

object SharedPreferenceUtils {
    @JvmStatic fun readBoolean(default: Boolean, prefs: SharedPreferences, key: String) = prefs.getBoolean(key, default)
}

object SharedPreferencesUtils {
    @JvmStatic fun getBoolean(default: Boolean, prefs: SharedPreferences, key: String) = prefs.getBoolean(key, default)
}

object MultiProfileHelper {
    @JvmStatic fun isEnabled(context: Context) =
        PreferenceHelper.getPreferences(context, "OTT_DEFAULT_USER", 0).getBoolean("OT_ENABLE_MULTI_PROFILE", false)
}

/** The vendor labels stored with the SDK's data. */
class GeneralVendorHelper(private val context: Context) {
    val vendorLabels: JSONObject
        get() {
            val text = PreferenceHelper.getPreferences(context, "CMP_Prefs", 0).getString("OT_CMP_VENDOR_LABELS", null)
            return if (text.isNullOrEmpty()) JSONObject() else JSONObject(text)
        }
}

/** The SDK ids of a purpose group: its stored "firstPartyCookies" (groups and their children). */
class SdkListHelper(private val context: Context) {
    fun getSdkIds(groupId: String): JSONArray {
        val text = PreferenceHelper.getPreferences(context, "CMP_Prefs", 0).getString("OT_CMP_PC_GROUPS", null)
        return find(JSONArray(if (text.isNullOrEmpty()) "[]" else text), groupId)?.optJSONArray("firstPartyCookies")
            ?: JSONArray()
    }

    private fun find(groups: JSONArray, groupId: String): JSONObject? {
        for (i in 0 until groups.length()) {
            val group = groups.getJSONObject(i)
            if (group.optString("groupId") == groupId) return group
            group.optJSONArray("children")?.let { find(it, groupId) }?.let { return it }
        }
        return null
    }
}
