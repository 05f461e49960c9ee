/*
 * Reads typed values from a React Native ReadableMap, returning null or a caller default when the
 * map is null, the key is absent or its value is null. It also parses integers from text with a
 * fallback.
 */
package reactnative.util

import com.facebook.react.bridge.ReadableMap

internal object ReadableMapUtils {

    /**
     * With a non-null map a null key throws from key!!; with a null map the lambda never runs and
     * null is returned.
     */
    @JvmStatic
    fun getArray(map: ReadableMap?, key: String?) =
        map?.takeIf { it.hasKey(key!!) && !it.isNull(key) }?.getArray(key!!)

    @JvmStatic
    fun getBoolean(map: ReadableMap?, key: String?, defaultValue: Boolean) =
        map?.takeIf { it.hasKey(key!!) && !it.isNull(key) }?.getBoolean(key!!) ?: defaultValue

    @JvmStatic
    fun getDouble(map: ReadableMap?, key: String?, defaultValue: Double) =
        map?.takeIf { it.hasKey(key!!) && !it.isNull(key) }?.getDouble(key!!) ?: defaultValue

    /**
     * The bridge value is read as a double and narrowed to Float, so precision beyond Float is
     * lost.
     */
    @JvmStatic
    fun getFloat(map: ReadableMap?, key: String?, defaultValue: Float) =
        map?.takeIf { it.hasKey(key!!) && !it.isNull(key) }?.getDouble(key!!)?.toFloat() ?: defaultValue

    @JvmStatic
    fun getInt(map: ReadableMap?, key: String?, defaultValue: Int) =
        map?.takeIf { it.hasKey(key!!) && !it.isNull(key) }?.getInt(key!!) ?: defaultValue

    @JvmStatic
    fun getMap(map: ReadableMap?, key: String?) =
        map?.takeIf { it.hasKey(key!!) && !it.isNull(key) }?.getMap(key!!)

    @JvmStatic
    fun getString(map: ReadableMap?, key: String?) = getStringOr(map, key, null)

    @JvmStatic
    fun getStringOr(map: ReadableMap?, key: String?, defaultValue: String?) =
        map?.takeIf { it.hasKey(key!!) && !it.isNull(key) }?.getString(key!!) ?: defaultValue

    /**
     * toInt accepts only a plain decimal integer within Int range, e.g. "42" or "-7"; "4.2", " 42"
     * or an overflowing value keep the default.
     */
    @JvmStatic
    fun parseIntOr(text: String?, defaultValue: Int): Int {
        var result: Int = defaultValue
        text?.let {
            try {
                result = it.toInt()
            } catch (e: Exception) {
                // not a number: keep the default
            }
        }
        return result
    }
}
