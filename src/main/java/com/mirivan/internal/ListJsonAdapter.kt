/*
 * Lenient Moshi list handling for lists of Paywall elements. The nested factory hands out a
 * ListJsonAdapter only for unannotated List types whose element type is Paywall, using Moshi's
 * adapter for that element. Reading parses each array element from a peeked copy of the reader and
 * drops any element whose adapter throws JsonDataException, after logging a warning. Writing
 * passes each element to the element adapter, while a null list only logs a warning.
 */
package com.mirivan.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.mirivan.api.model.Paywall
import java.io.IOException
import java.lang.reflect.Type

internal class ListJsonAdapter<T>(private val elementAdapter: JsonAdapter<T>) : JsonAdapter<List<T?>?>() {

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: List<T?>?) {
        writeList(writer, value)
    }

    /**
     * The result can be shorter than the JSON array: for example [good, bad, good] yields two
     * elements.
     */
    override fun fromJson(reader: JsonReader): MutableList<T?> {
        val result: MutableList<T?> = ArrayList()
        reader.beginArray()
        while (reader.hasNext()) {
            try {
                // Parse from a peeked copy so the real reader can always skip the element
                val peekedReader = reader.peekJson()
                val element = elementAdapter.fromJson(peekedReader)
                result.add(element)
            } catch (e: JsonDataException) {
                NamiLogger.logWarn("Skipping bad element in list: $e")
            }

            // Runs whether or not parsing succeeded, because reading the peeked copy never moves
            // the real reader; without it the loop would not advance.
            reader.skipValue()
        }
        reader.endArray()
        return result
    }

    @Throws(IOException::class)
    fun writeList(jsonWriter: JsonWriter, array: List<T?>?) {
        if (array != null) {

            jsonWriter.beginArray()
            for (i in array.indices) {
                elementAdapter.toJson(jsonWriter, array[i])
            }
            jsonWriter.endArray()
        } else {
            NamiLogger.logWarn("List is null, skipping serialization")
        }
    }

    object ListAdapterFactory : JsonAdapter.Factory {

        /**
         * Returning null lets Moshi try its other factories, so annotated lists never reach this
         * adapter.
         */
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? = if (annotations.isNotEmpty()) {
            null
        } else {
            when (Types.getRawType(type)) {
                List::class.java -> {
                    val elementType = Types.collectionElementType(type, List::class.java)
                    when (elementType) {
                        // Lists of any other element type also return null and are left to other
                        // factories.
                        Paywall::class.java -> {
                            val elementAdapter: JsonAdapter<Any?> = moshi.adapter(elementType)
                            ListJsonAdapter<Any?>(elementAdapter)
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
    }
}
