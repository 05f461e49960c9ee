// Stand-in for React Native's bridge values (react-android is not served): ReadableMap/WritableMap,
// ReadableArray/WritableArray, Dynamic, ReadableType and Arguments (creating and converting them). Maps and
// arrays hold JS values: null, Boolean, Double (every number), String, maps and arrays.
package com.facebook.react.bridge

import android.os.Bundle

enum class ReadableType { Null, Boolean, Number, String, Map, Array }

interface ReadableMapKeySetIterator {
    fun hasNextKey(): Boolean
    fun nextKey(): String
}

interface ReadableMap {
    fun hasKey(name: String): Boolean
    fun isNull(name: String): Boolean
    fun getBoolean(name: String): Boolean
    fun getDouble(name: String): Double
    fun getInt(name: String): Int
    fun getLong(name: String): Long
    fun getString(name: String): String?
    fun getArray(name: String): ReadableArray?
    fun getMap(name: String): ReadableMap?
    fun getDynamic(name: String): Dynamic
    fun getType(name: String): ReadableType
    fun keySetIterator(): ReadableMapKeySetIterator
    val entryIterator: Iterator<Map.Entry<String, Any?>>
    fun toHashMap(): HashMap<String, Any>
}

interface WritableMap : ReadableMap {
    fun putNull(key: String)
    fun putBoolean(key: String, value: Boolean)
    fun putDouble(key: String, value: Double)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String?)
    fun putArray(key: String, value: ReadableArray?)
    fun putMap(key: String, value: ReadableMap?)
    fun merge(source: ReadableMap)
    fun copy(): WritableMap
}

interface ReadableArray {
    fun size(): Int
    fun isNull(index: Int): Boolean
    fun getBoolean(index: Int): Boolean
    fun getDouble(index: Int): Double
    fun getInt(index: Int): Int
    fun getLong(index: Int): Long
    fun getString(index: Int): String?
    fun getArray(index: Int): ReadableArray?
    fun getMap(index: Int): ReadableMap?
    fun getDynamic(index: Int): Dynamic
    fun getType(index: Int): ReadableType
    fun toArrayList(): ArrayList<Any?>
}

interface WritableArray : ReadableArray {
    fun pushNull()
    fun pushBoolean(value: Boolean)
    fun pushDouble(value: Double)
    fun pushInt(value: Int)
    fun pushLong(value: Long)
    fun pushString(value: String?)
    fun pushArray(array: ReadableArray?)
    fun pushMap(map: ReadableMap?)
}

class NoSuchKeyException(msg: String) : RuntimeException(msg)

class UnexpectedNativeTypeException(msg: String) : RuntimeException(msg)

private inline fun <reified T> cast(value: Any?, what: String): T =
    value as? T ?: throw UnexpectedNativeTypeException("Value for $what is ${value?.javaClass?.simpleName ?: "null"}, not ${T::class.java.simpleName}")

/** A WritableMap kept in Java (React Native's JavaOnlyMap). */
open class JavaOnlyMap : WritableMap {
    private val values = LinkedHashMap<String, Any?>()

    private fun value(name: String): Any? {
        if (!values.containsKey(name)) throw NoSuchKeyException(name)
        return values[name]
    }

    override fun hasKey(name: String) = values.containsKey(name)
    override fun isNull(name: String) = values[name] == null
    override fun getBoolean(name: String): Boolean = cast(value(name), name)
    override fun getDouble(name: String) = cast<Number>(value(name), name).toDouble()
    override fun getInt(name: String) = cast<Number>(value(name), name).toInt()
    override fun getLong(name: String) = cast<Number>(value(name), name).toLong()
    override fun getString(name: String): String? = values[name]?.let { cast<String>(it, name) }
    override fun getArray(name: String): ReadableArray? = values[name]?.let { cast<ReadableArray>(it, name) }
    override fun getMap(name: String): ReadableMap? = values[name]?.let { cast<ReadableMap>(it, name) }
    override fun getDynamic(name: String): Dynamic = DynamicFromObject(values[name])
    override fun getType(name: String) = Arguments.typeOf(value(name))

    override fun keySetIterator(): ReadableMapKeySetIterator {
        val keys = values.keys.toList().iterator()
        return object : ReadableMapKeySetIterator {
            override fun hasNextKey() = keys.hasNext()
            override fun nextKey() = keys.next()
        }
    }

    override val entryIterator: Iterator<Map.Entry<String, Any?>> get() = values.entries.toList().iterator()

    @Suppress("UNCHECKED_CAST")
    override fun toHashMap(): HashMap<String, Any> =
        HashMap<String, Any?>().also { out -> values.forEach { (k, v) -> out[k] = Arguments.toJavaValue(v) } } as HashMap<String, Any>

    /** Puts any Java value, converted as the bridge converts it. */
    fun putDynamic(key: String, value: Any?) { values[key] = Arguments.toJsValue(value) }

    override fun putNull(key: String) { values[key] = null }
    override fun putBoolean(key: String, value: Boolean) { values[key] = value }
    override fun putDouble(key: String, value: Double) { values[key] = value }
    override fun putInt(key: String, value: Int) { values[key] = value.toDouble() }
    override fun putLong(key: String, value: Long) { values[key] = value.toDouble() }
    override fun putString(key: String, value: String?) { values[key] = value }
    override fun putArray(key: String, value: ReadableArray?) { values[key] = value }
    override fun putMap(key: String, value: ReadableMap?) { values[key] = value }
    override fun merge(source: ReadableMap) { source.entryIterator.forEach { values[it.key] = it.value } }
    override fun copy(): WritableMap = JavaOnlyMap().also { it.merge(this) }

    override fun equals(other: Any?) = other is JavaOnlyMap && other.values == values
    override fun hashCode() = values.hashCode()
    override fun toString() = values.toString()

    companion object {
        @JvmStatic
        fun of(vararg keysAndValues: Any?): JavaOnlyMap = JavaOnlyMap().apply {
            // A trailing key with no value is silently dropped, where React Native's
            // JavaOnlyMap.of throws IllegalArgumentException for an odd number of arguments.
            for (i in 0 until keysAndValues.size - 1 step 2) putDynamic(keysAndValues[i] as String, keysAndValues[i + 1])
        }

        @JvmStatic
        fun from(source: Map<String, *>): JavaOnlyMap = JavaOnlyMap().apply { source.forEach { (k, v) -> putDynamic(k, v) } }
    }
}

/** A WritableArray kept in Java (React Native's JavaOnlyArray). */
open class JavaOnlyArray : WritableArray {
    private val values = ArrayList<Any?>()

    override fun size() = values.size
    override fun isNull(index: Int) = values[index] == null
    override fun getBoolean(index: Int): Boolean = cast(values[index], "[$index]")
    override fun getDouble(index: Int) = cast<Number>(values[index], "[$index]").toDouble()
    override fun getInt(index: Int) = cast<Number>(values[index], "[$index]").toInt()
    override fun getLong(index: Int) = cast<Number>(values[index], "[$index]").toLong()
    override fun getString(index: Int): String? = values[index]?.let { cast<String>(it, "[$index]") }
    override fun getArray(index: Int): ReadableArray? = values[index]?.let { cast<ReadableArray>(it, "[$index]") }
    override fun getMap(index: Int): ReadableMap? = values[index]?.let { cast<ReadableMap>(it, "[$index]") }
    override fun getDynamic(index: Int): Dynamic = DynamicFromObject(values[index])
    override fun getType(index: Int) = Arguments.typeOf(values[index])
    override fun toArrayList() = ArrayList(values.map { Arguments.toJavaValue(it) })

    /** Pushes any Java value, converted as the bridge converts it. */
    fun pushDynamic(value: Any?) { values.add(Arguments.toJsValue(value)) }

    override fun pushNull() { values.add(null) }
    override fun pushBoolean(value: Boolean) { values.add(value) }
    override fun pushDouble(value: Double) { values.add(value) }
    override fun pushInt(value: Int) { values.add(value.toDouble()) }
    override fun pushLong(value: Long) { values.add(value.toDouble()) }
    override fun pushString(value: String?) { values.add(value) }
    override fun pushArray(array: ReadableArray?) { values.add(array) }
    override fun pushMap(map: ReadableMap?) { values.add(map) }

    override fun equals(other: Any?) = other is JavaOnlyArray && other.values == values
    override fun hashCode() = values.hashCode()
    override fun toString() = values.toString()

    companion object {
        @JvmStatic
        fun of(vararg items: Any?): JavaOnlyArray = JavaOnlyArray().apply { items.forEach { pushDynamic(it) } }

        @JvmStatic
        fun from(items: List<*>): JavaOnlyArray = JavaOnlyArray().apply { items.forEach { pushDynamic(it) } }
    }
}

/** React Native's native-backed map; the stand-in keeps it in Java. */
open class WritableNativeMap : JavaOnlyMap()

/** React Native's native-backed array; the stand-in keeps it in Java. */
open class WritableNativeArray : JavaOnlyArray()

interface Dynamic {
    val isNull: Boolean
    val type: ReadableType
    fun asBoolean(): Boolean
    fun asDouble(): Double
    fun asInt(): Int
    fun asString(): String
    fun asArray(): ReadableArray?
    fun asMap(): ReadableMap?
    fun recycle()
}

class DynamicFromObject(value: Any?) : Dynamic {
    private val value = Arguments.toJsValue(value)
    override val isNull get() = value == null
    override val type get() = Arguments.typeOf(value)
    override fun asBoolean(): Boolean = cast(value, "dynamic")
    override fun asDouble() = cast<Number>(value, "dynamic").toDouble()
    override fun asInt() = cast<Number>(value, "dynamic").toInt()
    override fun asString(): String = cast(value, "dynamic")
    override fun asArray(): ReadableArray? = value?.let { cast<ReadableArray>(it, "dynamic") }
    override fun asMap(): ReadableMap? = value?.let { cast<ReadableMap>(it, "dynamic") }
    override fun recycle() {}
}

object Arguments {
    @JvmStatic fun createMap(): WritableMap = WritableNativeMap()

    @JvmStatic fun createArray(): WritableArray = WritableNativeArray()

    /**
     * Returns a JavaOnlyMap, not the WritableNativeMap that React Native's makeNativeMap returns,
     * so an is-WritableNativeMap check fails on it; makeNativeArray and fromList below likewise
     * return a plain JavaOnlyArray where React Native gives a WritableNativeArray.
     */
    @JvmStatic fun makeNativeMap(objects: Map<String, Any?>?): WritableMap = JavaOnlyMap.from(objects ?: emptyMap<String, Any?>())

    @JvmStatic fun makeNativeArray(objects: List<*>?): WritableArray = JavaOnlyArray.from(objects ?: emptyList<Any?>())

    @JvmStatic fun fromList(list: List<*>): WritableArray = JavaOnlyArray.from(list)

    @JvmStatic fun fromArray(array: Any): WritableArray =
        JavaOnlyArray().apply { for (i in 0 until java.lang.reflect.Array.getLength(array)) pushDynamic(java.lang.reflect.Array.get(array, i)) }

    @JvmStatic fun fromJavaArgs(args: Array<Any?>): WritableArray = JavaOnlyArray.of(*args)

    @JvmStatic fun toList(array: ReadableArray?): ArrayList<Any?>? = array?.toArrayList()

    /** A Bundle of the map's values (maps become Bundles, arrays ArrayLists, numbers doubles); null gives null. */
    @JvmStatic
    fun toBundle(map: ReadableMap?): Bundle? {
        if (map == null) return null
        val bundle = Bundle()
        val it = map.keySetIterator()
        while (it.hasNextKey()) {
            val key = it.nextKey()
            when (map.getType(key)) {
                ReadableType.Null -> bundle.putString(key, null)
                ReadableType.Boolean -> bundle.putBoolean(key, map.getBoolean(key))
                ReadableType.Number -> bundle.putDouble(key, map.getDouble(key))
                ReadableType.String -> bundle.putString(key, map.getString(key))
                ReadableType.Map -> bundle.putBundle(key, toBundle(map.getMap(key)))
                ReadableType.Array -> bundle.putSerializable(key, toList(map.getArray(key)))
            }
        }
        return bundle
    }

    @JvmStatic
    fun fromBundle(bundle: Bundle?): WritableMap {
        val map = WritableNativeMap()
        @Suppress("DEPRECATION")
        bundle?.keySet()?.forEach { key -> map.putDynamic(key, bundle.get(key)) }
        return map
    }

    @JvmStatic
    fun toJsValue(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is ReadableMap, is ReadableArray -> value
        is Number -> value.toDouble()
        is Char -> value.toString()
        is Bundle -> fromBundle(value)
        is Map<*, *> -> JavaOnlyMap().apply { value.forEach { (k, v) -> putDynamic(k.toString(), v) } }
        is List<*> -> JavaOnlyArray.from(value)
        is Enum<*> -> value.name
        else -> if (value.javaClass.isArray) fromArray(value)
        else throw IllegalArgumentException("Can't convert ${value.javaClass} to a JS value")
    }

    internal fun toJavaValue(value: Any?): Any? = when (value) {
        is ReadableMap -> value.toHashMap()
        is ReadableArray -> value.toArrayList()
        else -> value
    }

    internal fun typeOf(value: Any?): ReadableType = when (value) {
        null -> ReadableType.Null
        is Boolean -> ReadableType.Boolean
        is Number -> ReadableType.Number
        is String -> ReadableType.String
        is ReadableMap -> ReadableType.Map
        is ReadableArray -> ReadableType.Array
        else -> throw IllegalArgumentException("Not a JS value: ${value.javaClass}")
    }
}
