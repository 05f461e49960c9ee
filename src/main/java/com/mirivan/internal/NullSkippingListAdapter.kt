package com.mirivan.internal

import com.mirivan.api.model.Paywall
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a list element by element and leaves out every element that fails to parse,
 * logging a warning for each one instead of failing the whole list.
 */
internal class NullSkippingListAdapter<T>(
    private val elementAdapter: JsonAdapter<T>
) : JsonAdapter<List<T?>>() {

    override fun fromJson(reader: JsonReader): List<T?> {
        val result = mutableListOf<T?>()
        reader.beginArray()

        while (reader.hasNext()) {
            try {
                // peekJson reads the element on a separate reader, so a parse failure leaves the
                // main reader positioned at the start of the element.
                val peeked = reader.peekJson()
                val value = elementAdapter.fromJson(peeked)
                // A JSON null element is kept as a null entry, not skipped.
                result.add(value)
            } catch (e: JsonDataException) {
                NamiLogger.logWarn("Skipping bad element in list: $e")
            }
            // This always advances past the current element, on success or failure. Without it the
            // loop would reread the same element forever.
            reader.skipValue()
        }

        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: List<T?>?) {
        // A null list is written as a JSON null.
        if (value == null) {
            // Log a warning and write a JSON null
            NamiLogger.logWarn("List is null, skipping serialization")
            writer.nullValue()
            return
        }

        writer.beginArray()
        value.forEach { elementAdapter.toJson(writer, it) }
        writer.endArray()
    }

    object ListAdapterFactory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Annotated types and non-List types return null, so Moshi falls through to the next
            // factory.
            if (annotations.isNotEmpty() || Types.getRawType(type) != List::class.java) return null

            val elementType = Types.collectionElementType(type, List::class.java)
            // Only List<Paywall> uses this adapter, so one malformed paywall does not discard the
            // others.
            val shouldHandle = elementType == Paywall::class.java
            return if (shouldHandle) {
                val elementAdapter = moshi.adapter<Any?>(elementType)
                NullSkippingListAdapter(elementAdapter)
            } else null
        }
    }
}
