/*
 * Moshi adapter that reads and writes ArrayList values as JSON arrays, converting each element
 * with Moshi's adapter for the element type. Register it through factory when building Moshi. The
 * factory accepts only unannotated types whose raw type is ArrayList and wraps its adapter in
 * nullSafe, so a JSON null becomes null. It returns null for every other type so Moshi tries other
 * factories.
 */
package com.mirivan.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Type

/**
 * Converts collections to JSON arrays containing the converted contents.
 */
internal abstract class CollectionJsonAdapter<T> private constructor(private val delegate: JsonAdapter<T>) :
    JsonAdapter<Collection<T>>() {

    // Concrete child class should implement it
    abstract fun createCollection(): MutableCollection<T>?

    override fun fromJson(reader: JsonReader): Collection<T>? {
        // If createCollection returns null, the array is still read to the end so the reader stays
        // in step, but elements are dropped and null is returned.
        val result = createCollection()
        reader.beginArray()
        while (reader.hasNext()) {
            // The !! throws NullPointerException when the element adapter yields null, for example
            // for a JSON null element.
            result?.add(delegate.fromJson(reader)!!)
        }
        reader.endArray()
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Collection<T>?) {
        writeCollection(writer, value)
    }

    @Throws(IOException::class)
    open fun writeCollection(writer: JsonWriter, value: Collection<T>?) {
        writer.beginArray()
        // A null value throws here; adapters from the factory avoid this because nullSafe handles
        // null first.
        for (element in value!!) {
            delegate.toJson(writer, element)
        }
        writer.endArray()
    }

    override fun toString(): String {
        return "$delegate.collection()"
    }

    internal class ArrayListCollectionAdapter<T>(delegate: JsonAdapter<T>) : CollectionJsonAdapter<T>(delegate) {
        override fun createCollection(): MutableCollection<T> {
            return ArrayList()
        }
    }

    companion object {

        val factory: JsonAdapter.Factory
            get() {
                return FACTORY
            }

        // Handles ArrayList types without annotations
        private val FACTORY =
            JsonAdapter.Factory { type, annotations, moshi ->
                val rawType = Types.getRawType(type)

                // Declining annotated types leaves them to adapters registered for those
                // annotations.
                if (annotations.isNotEmpty()) {
                    return@Factory null
                }

                if (rawType == ArrayList::class.java) {
                    return@Factory createAdapter(type, moshi).nullSafe()
                }

                return@Factory null
            }

        private fun createAdapter(type: Type, moshi: Moshi): JsonAdapter<Collection<Any?>> {
            val delegate: JsonAdapter<Any?> =
                moshi.adapter(Types.collectionElementType(type, Collection::class.java))
            return ArrayListCollectionAdapter(delegate)
        }
    }
}
