/*
 * Writes a ReadOnlyMap as its wrapped map and reads one back by deserializing a HashMap and
 * passing it to the target class's Map constructor through reflection. Reflection failures are
 * printed and turn into a null result rather than an exception.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valsafen.android.internal.util.ReadOnlyMap

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type

/**
 * This class defines custom serialization and deserialization of ReadOnlyMap objects.
 */
internal class ReadOnlyMapSerializer : JsonSerializer<ReadOnlyMap<*, *>>, JsonDeserializer<ReadOnlyMap<*, *>> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ReadOnlyMap<*, *>? {
        try {
            // typeOfT must be a raw Class here; a parameterized type would make this cast throw,
            // and that exception is not among those caught below.
            val mapClass = typeOfT as Class<*>
            val mapParam = context.deserialize<HashMap<*, *>>(json, HashMap::class.java)
            val constructor = mapClass.getDeclaredConstructor(Map::class.java)
            // Allows the constructor to be called even if it is not public.
            constructor.setAccessible(true)
            return constructor.newInstance(mapParam) as ReadOnlyMap<*, *>
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null
    }

    override fun serialize(data: ReadOnlyMap<*, *>?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // Returns null when either the ReadOnlyMap or its wrapped data is null; otherwise the
        // inner map is serialized by the context as an ordinary map.
        return data?.data?.let {
            context.serialize(it)
        }
    }
}
