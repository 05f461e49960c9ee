// Stand-in for the consent SDK's general utilities (OTUtils, JSONUtils), outside code the tree lacks: the members
// the consent screens call.
package com.lansano.otpublishers.headless.Internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import org.json.JSONArray

object OTUtils {
    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text == null || text.isEmpty() || text == "null"

    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        if (isNullOrEmpty(url)) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun getDateFormat(pattern: String) = SimpleDateFormat(pattern, Locale.US)

    @JvmStatic
    fun isFeatureGroup(type: String?) = type == "IAB2_FEATURE" || type == "IAB2V2_FEATURE"

    @JvmStatic
    fun isSpecialPurposeGroup(type: String?) = type == "IAB2_SPL_PURPOSE" || type == "IAB2V2_SPL_PURPOSE"
}

object JSONUtils {
    @OptIn(ExperimentalContracts::class)
    @JvmStatic
    fun isNull(array: JSONArray?): Boolean {
        contract { returns(false) implies (array != null) }
        return array == null
    }
}
