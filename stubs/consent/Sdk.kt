// Stand-in for the consent SDK's core object (OTPublishersHeadlessSDK), outside code the tree lacks. Written from
// what the preference-center and purpose-detail screens call: purpose consent and legitimate-interest values are
// changed in memory, read back, written to the SDK's preferences on saveConsent and dropped on resetUpdatedConsent.
package com.lansano.otpublishers.headless.Public

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

class OTPublishersHeadlessSDK(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs", 0)
    private val userPrefs: SharedPreferences =
        context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)

    private val consent = HashMap<String, Int>()
    private val legit = HashMap<String, Int>()
    private val sdkConsent = HashMap<String, Int>()

    val currentActiveProfile: String
        get() = userPrefs.getString("OT_ACTIVE_PROFILE_ID", "") ?: ""

    fun updatePurposeConsent(groupId: String, consented: Boolean) {
        consent[groupId] = if (consented) 1 else 0
    }

    fun updatePurposeLegitInterest(groupId: String, allowed: Boolean) {
        legit[groupId] = if (allowed) 1 else 0
    }

    fun updateSDKConsentStatus(sdkId: String, consented: Boolean) {
        sdkConsent[sdkId] = if (consented) 1 else 0
    }

    /** 1 consented, 0 not, -1 for a group with no consent stored or changed. */
    fun getPurposeConsentLocal(groupId: String): Int =
        consent[groupId] ?: stored("OT_CMP_CONSENT_STATUS_MAP").optInt(groupId, -1)

    fun getPurposeLegitInterestLocal(groupId: String): Int =
        legit[groupId] ?: stored("OT_CMP_LI_STATUS_MAP").optInt(groupId, -1)

    fun getSDKConsentStatus(sdkId: String): Int =
        sdkConsent[sdkId] ?: stored("OT_CMP_SDK_STATUS_MAP").optInt(sdkId, -1)

    /** Drops the changes not saved yet. */
    fun resetUpdatedConsent() {
        consent.clear(); legit.clear(); sdkConsent.clear()
    }

    /**
     * Saves the interaction: "... Allow All" turns every group with a switch on, "... Reject All" off, any other
     * keeps the changed values. Groups whose consentToggleStatus is 2 (always active) stay as they are.
     */
    fun saveConsent(interaction: String) {
        val all = when {
            interaction.endsWith("Allow All") -> 1
            interaction.endsWith("Reject All") -> 0
            else -> -1
        }
        if (all >= 0) setAll(JSONArray(prefs.getString("OT_CMP_PC_GROUPS", null) ?: "[]"), all)
        val consentMap = stored("OT_CMP_CONSENT_STATUS_MAP")
        val legitMap = stored("OT_CMP_LI_STATUS_MAP")
        val sdkMap = stored("OT_CMP_SDK_STATUS_MAP")
        consent.forEach { (k, v) -> consentMap.put(k, v) }
        legit.forEach { (k, v) -> legitMap.put(k, v) }
        sdkConsent.forEach { (k, v) -> sdkMap.put(k, v) }
        prefs.edit().putString("OT_CMP_CONSENT_STATUS_MAP", consentMap.toString())
            .putString("OT_CMP_LI_STATUS_MAP", legitMap.toString())
            .putString("OT_CMP_SDK_STATUS_MAP", sdkMap.toString()).apply()
        userPrefs.edit().putString("OTT_LAST_GIVEN_CONSENT", System.currentTimeMillis().toString())
            .putString("OTT_LAST_INTERACTION", interaction).apply()
        resetUpdatedConsent()
    }

    private fun setAll(groups: JSONArray, value: Int) {
        for (i in 0 until groups.length()) {
            val group = groups.getJSONObject(i)
            if (group.optInt("consentToggleStatus") != 2) {
                consent[group.getString("groupId")] = value
                if (group.optBoolean("hasLegIntOptOut")) legit[group.getString("groupId")] = value
            }
            group.optJSONArray("children")?.let { setAll(it, value) }
        }
    }

    private fun stored(key: String): JSONObject {
        val text = prefs.getString(key, null)
        return if (text.isNullOrEmpty()) JSONObject() else JSONObject(text)
    }
}
