/*
 * Missing or unusable input maps to null or an empty result. Malformed Base64, however, is not
 * caught and reaches Base64.decode as is.
 */
package com.valsafen.android.internal.texttrack

import android.util.Base64
import com.valsafen.android.core.player.track.texttrack.DateRangeCueBridge
import com.valsafen.android.internal.cue3.DateRangeCueImpl
import com.valsafen.android.internal.common.JsonConversionException
import com.valsafen.android.internal.common.jsonObjectToMap
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/*
 * Utility functions for converting from DateRangeCueBridge values to values that can directly be used in
 * a DateRangeCue.
 */

internal fun toDate(value: Long?): Date? = value?.let { Date(it) }

/**
 * Null and an empty string both give null, so callers cannot tell an empty field from a missing
 * one.
 */
internal fun decodeBase64(value: String?): ByteArray? =
    if (value.isNullOrEmpty())
        null
    else {
        val valueBytes = value.toByteArray()
        Base64.decode(valueBytes, Base64.DEFAULT)
    }

internal fun toCustomAttributes(bridge: DateRangeCueBridge): DateRangeCueImpl.CustomAttributesImpl {
    // Both invalid JSON and JSON that jsonObjectToMap cannot convert give an empty attribute map.
    val attributesJSON = try {
        JSONObject(bridge.customAttributes).jsonObjectToMap()
    } catch (e: JSONException) {
        emptyMap()
    } catch (e: JsonConversionException) {
        emptyMap()
    }
    return DateRangeCueImpl.CustomAttributesImpl(attributesJSON)
}
