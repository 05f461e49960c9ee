/*
 * Structural equality and hashing for org.json trees, plus conversion of those trees into plain
 * Kotlin maps and arrays. Equality and hashing recurse into nested objects and arrays through
 * valuesDeepEqual and valueDeepHashCode, so separately built trees with matching contents compare
 * equal and hash alike. Conversion walks the tree depth-first, and a failing element is rethrown
 * with its full dotted path, such as "items.2.name". jsonStringifyAscii serializes through
 * ValsaFenSerializer and then escapes non-ASCII characters.
 */
package com.valsafen.android.internal.common

import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import java.util.LinkedHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal fun valuesDeepEqual(o1: Any?, o2: Any?): Boolean {
    return when(o1) {
        is JSONObject -> o1.deepEquals(o2)
        is JSONArray -> o1.deepEquals(o2)
        else -> o1 == o2
    }
}

internal fun JSONArray.deepEquals(other: Any?): Boolean {
    if (other !is JSONArray) {
        return false
    }
    if (this.length() != other.length()) {
        return false
    }
    for (i in 0 until this.length()) {
        // The lengths already match, so this[i] stays in range; opt returns null instead of
        // throwing.
        if (!valuesDeepEqual(this[i], other.opt(i))) {
            return false
        }
    }
    return true
}

internal fun JSONArray.deepHashCode(): Int {
    var result = 0
    for (i in 0 until this.length()) {
        // The multiply-by-31 step makes the hash order-sensitive, which matches element-by-element
        // array equality.
        result = 31 * result + valueDeepHashCode(this[i])
    }
    return result
}

internal fun valueDeepHashCode(obj: Any?): Int {
    return when(obj) {
        is JSONObject -> obj.deepHashCode()
        is JSONArray -> obj.deepHashCode()
        else -> obj?.hashCode() ?: 0
    }
}

internal fun JSONObject.deepHashCode(): Int {
    var result = 0
    for (key in this.keys()) {
        // Summing the per-key terms makes the result independent of key iteration order, which
        // matches deepEquals ignoring key order.
        result += key.hashCode() xor valueDeepHashCode(this[key])
    }
    return result
}

internal fun JSONObject.deepEquals(other: Any?): Boolean {
    if (other !is JSONObject) {
        return false
    }
    if (this.length() != other.length()) {
        return false
    }
    for (key in this.keys()) {
        // check if both keys exist
        if (!valuesDeepEqual(this[key], other.opt(key))) {
            return false
        }
    }
    return true
}

/**
 * Normalize a JSON value: objects become maps, arrays become arrays and [JSONObject.NULL] becomes `null`.
 */
@Throws(JsonConversionException::class)
internal fun normalizeJsonValue(value: Any?): Any? {
    return when {
        value is JSONObject -> jsonObjectToMap(value)
        value is JSONArray -> jsonArrayToArray(value)
        // When value is null itself this test is false, and the else branch returns null anyway.
        value == JSONObject.NULL -> null
        else -> value
    }
}

@Throws(JsonConversionException::class)
internal fun jsonArrayToArray(json: JSONArray): Array<out Any?> {
    val ret = arrayOfNulls<Any>(json.length())
    for (i in 0 until json.length()) {
        try {
            val item = json[i]
            val normalizedItem = normalizeJsonValue(item)
            ret[i] = normalizedItem
        } catch (e: JSONException) {
            // The path is the element index, e.g. "2".
            throw JsonConversionException(i.toString(), e)
        } catch (e: JsonConversionException) {
            // An inner failure at key "name" inside element 2 becomes "2.name". Passing e.cause
            // keeps the original JSONException and avoids stacking wrappers.
            throw JsonConversionException("$i.${e.key}", e.cause)
        }
    }
    return ret
}

@Throws(JsonConversionException::class)
internal fun jsonObjectToMap(json: JSONObject): Map<String, Any?> {
    // LinkedHashMap preserves the order in which json.keys() yields the keys.
    val ret = LinkedHashMap<String, Any?>(json.length())
    for (key in json.keys()) {
        try {
            val item = json[key]
            val normalizedItem = normalizeJsonValue(item)
            ret[key] = normalizedItem
        } catch (e: JSONException) {
            throw JsonConversionException(key, e)
        } catch (e: JsonConversionException) {
            throw JsonConversionException("$key.${e.key}", e.cause)
        }
    }
    return ret
}

/**
 * A utility function to serialise the given object into the form of an ASCII-only string. This function will escape non-ASCII characters.
 *
 * @param obj the object to serialise to string
 */
internal fun jsonStringifyAscii(obj: Any): String {
    val json = ValsaFenSerializer.toJson(obj)
    val result = StringBuilder(json.length)
    json.forEach { ch ->
        if (ch.code >= 0x7F) {
            var hex = Integer.toHexString(ch.code or 0x10000)
            hex = hex.substring(1)
            result.append("\\u$hex")
        } else {
            result.append(ch)
        }
    }
    return result.toString()
}
