/*
 * Converts ListResponse<T> to and from JSON for one concrete element type chosen when the adapter
 * is created. The constructor takes the actual type arguments, checks that there is exactly one,
 * and builds a List<T> adapter from it; the next field uses a String adapter. fromJson skips
 * unknown keys, leaves next null when it is absent or null, and requires results to be present and
 * non-null. toJson writes both keys in the order next, results.
 */
package com.mirivan.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import flow.paywall.model.ClassAdapters
import flow.paywall.model.ParameterizedTypeAdapters
import flow.paywall.model.StringBuilders
import java.lang.reflect.Type

internal class ListResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ListResponse<T>>() {
    private val options: JsonReader.Options = run {
        val options = JsonReader.Options.of("next", "results")
        options
    }

    private val nextAdapter = ClassAdapters.resolveAdapter(moshi, String::class.java, "next", "adapter(...)")

    private val resultsAdapter: JsonAdapter<List<T>>

    init {
        // For ListResponse<Entitlement> the array is [Entitlement]; an empty or two-element array
        // fails here with IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
        val tType1 = types[0]
        this.resultsAdapter = ParameterizedTypeAdapters.resolveAdapter(moshi, Types.newParameterizedType(List::class.java, tType1), "results", "adapter(...)")
    }

    override fun toString(): String =
        StringBuilders.concatWithCapacity(34, "GeneratedJsonAdapter(ListResponse)", "toString(...)")

    override fun fromJson(reader: JsonReader): ListResponse<T> {
        reader.beginObject()
        var next: String? = null
        var results: List<T>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check, so a null next and an absent next both give null.
                    next = nextAdapter.fromJson(reader)
                }
                1 -> {
                    // Unlike next, a null results fails at once; an absent one fails after the
                    // loop.
                    results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
                        reader)
                }
            }
        }
        reader.endObject()
        return ListResponse(
            next = next,
            results = results ?: throw Util.missingProperty("results", "results", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ListResponse<T>?) {
        value_ ?:
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("next")
        nextAdapter.toJson(writer, value_.next)
        writer.name("results")
        resultsAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
