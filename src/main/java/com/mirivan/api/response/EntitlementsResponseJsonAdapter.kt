/*
 * Converts EntitlementsResponse to and from a JSON object carrying a results array. fromJson skips
 * unknown names and hands the array to a list adapter built for List<Entitlement>. It then
 * requires results to be both present and non-null. toJson writes the list back under the same
 * key.
 */
package com.mirivan.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import flow.paywall.model.ParameterizedTypeAdapters
import flow.paywall.model.StringBuilders
import com.mirivan.api.model.Entitlement

internal class EntitlementsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntitlementsResponse>() {
    private val options: JsonReader.Options = run {
        val options = JsonReader.Options.of("results")
        options
    }

    /**
     * Built for the parameterized type List<Entitlement>, so list elements are read and written as
     * Entitlement values.
     */
    private val resultsAdapter: JsonAdapter<List<Entitlement>> = ParameterizedTypeAdapters.resolveAdapter(moshi, Types.newParameterizedType(List::class.java, Entitlement::class.java), "results", "adapter(...)")

    override fun toString(): String =
        StringBuilders.concatWithCapacity(42, "GeneratedJsonAdapter(EntitlementsResponse)", "toString(...)")

    override fun fromJson(reader: JsonReader): EntitlementsResponse {
        reader.beginObject()
        var results: List<Entitlement>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null value fails here with unexpectedNull, while a missing key
                    // is caught only after the loop.
                    results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
                        reader)
                }
            }
        }
        reader.endObject()
        // If results appears more than once, the last value read is kept.
        return EntitlementsResponse(
            results = results ?: throw Util.missingProperty("results", "results", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: EntitlementsResponse?) {
        value_ ?:
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
