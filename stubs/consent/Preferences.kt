// Stand-in for the consent SDK's preference files (OTSharedPreference, MultiProfilePreferences,
// ConsentPreferences, ProfilePreferenceSync), outside code the tree lacks. Files are named
// "com.lansano.otpublishers.headless.preference" + name, as the screens read them.
package com.lansano.otpublishers.headless.Internal.Preferences

import android.content.Context
import android.content.SharedPreferences
import com.lansano.otpublishers.headless.Internal.profile.ProfileHelper
import org.json.JSONObject

class OTSharedPreference(context: Context, name: String) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("com.lansano.otpublishers.headless.preference$name", 0)
}

/** The preferences of one profile (its own file) in place of the shared ones. */
class MultiProfilePreferences(context: Context, shared: SharedPreferences, profileId: String?) :
    SharedPreferences by context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preference.OTT_USER_" + ProfileHelper(context).getProfileKey(profileId), 0)

/** The stored purpose consent map. */
class ConsentPreferences(private val context: Context) {
    fun load(): JSONObject {
        val text = OTSharedPreference(context, "CMP_Prefs").sharedPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", null)
        return if (text.isNullOrEmpty()) JSONObject() else JSONObject(text)
    }
}

/** Copies into the profile's file what it lacks of the default user's values. */
class ProfilePreferenceSync(from: SharedPreferences, to: SharedPreferences) {
    init {
        val editor = to.edit()
        for ((key, value) in from.all) {
            if (to.contains(key)) continue
            when (value) {
                is String -> editor.putString(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
            }
        }
        editor.apply()
    }
}
