/*
 * Null-tolerant readers for React Native ReadableMap values. Each getter returns the stored value
 * only when the map is non-null and the key is present and not null. Otherwise it returns null or
 * the caller's default. parseIntOrDefault applies the same fallback idea to parsing a string as an
 * Int.
 */
package rnv.util

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap

/**
 * Contains methods to parse JavaScript-style response maps returned from react-native
 *
 */
object ReadableMapUtils {
    @JvmStatic
    fun getReadableArray(map: ReadableMap?, key: String?): ReadableArray? {
        return map?.let {
            // A null key throws NullPointerException through !!. A null map returns null before
            // the key is checked.
            return if (it.hasKey(key!!) && !it.isNull(key)) it.getArray(key) else null
        }
    }

    @JvmStatic
    fun getBoolean(map: ReadableMap?, key: String?, defaultValue: Boolean): Boolean {
        return map?.let {
            // The inner return exits the whole function, so the elvis default only takes effect
            // when the map itself is null.
            return if (it.hasKey(key!!) && !it.isNull(key)) it.getBoolean(key) else defaultValue
        } ?: defaultValue
    }

    @JvmStatic
    fun getDouble(map: ReadableMap?, key: String?, defaultValue: Double): Double {
        return map?.let {
            return if (it.hasKey(key!!) && !it.isNull(key)) it.getDouble(key) else defaultValue
        } ?: defaultValue
    }

    @JvmStatic
    fun getFloat(map: ReadableMap?, key: String?, defaultValue: Float): Float {
        return map?.let {
            // The value is read as a double and narrowed, so any precision beyond Float is lost.
            return if (it.hasKey(key!!) && !it.isNull(key)) it.getDouble(key).toFloat() else defaultValue
        } ?: defaultValue
    }

    @JvmStatic
    fun getInt(map: ReadableMap?, key: String?, defaultValue: Int): Int {
        return map?.let {
            return if (it.hasKey(key!!) && !it.isNull(key)) it.getInt(key) else defaultValue
        } ?: defaultValue
    }

    @JvmStatic
    fun getReadableMap(map: ReadableMap?, key: String?): ReadableMap? {
        return map?.let {
            return if (it.hasKey(key!!) && !it.isNull(key)) it.getMap(key) else null
        }
    }

    @JvmStatic
    fun getString(map: ReadableMap?, key: String?): String? {
        return getStringOrDefault(map, key, null)
    }

    @JvmStatic
    fun getStringOrDefault(map: ReadableMap?, key: String?, defaultValue: String?): String? {
        return map?.let {
            return if (it.hasKey(key!!) && !it.isNull(key)) it.getString(key) else defaultValue
        } ?: defaultValue
    }

    @JvmStatic
    fun parseIntOrDefault(value: String?, defaultValue: Int): Int {
        return value?.let {
            try {
                // Any parse failure returns defaultValue, for example "12a" or an out-of-range
                // "99999999999".
                Integer.parseInt(it)
            } catch (e: Exception) {
                defaultValue
            }
        } ?: defaultValue
    }
}
