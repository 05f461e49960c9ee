/*
 * Converts IdResponse to and from a JSON object with a required id string. fromJson ignores
 * unknown keys and fails when id is null in the JSON or never appears. toJson writes the id back
 * under the same key.
 */
package com.mirivan.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import flow.paywall.model.ClassAdapters
import flow.paywall.model.StringBuilders

internal class IdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IdResponse>() {
    private val options: JsonReader.Options = run {
        val options = JsonReader.Options.of("id")
        options
    }

    private val idAdapter = ClassAdapters.resolveAdapter(moshi, String::class.java, "id", "adapter(...)")

    override fun toString(): String =
        StringBuilders.concatWithCapacity(32, "GeneratedJsonAdapter(IdResponse)", "toString(...)")

    override fun fromJson(reader: JsonReader): IdResponse {
        reader.beginObject()
        var id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Null is rejected at once with unexpectedNull, so the non-null id property
                    // never receives it; a later duplicate id overwrites an earlier one.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
            }
        }
        reader.endObject()
        // Reaching this point with id still null means the key was absent; for example, {} fails
        // with missingProperty.
        return IdResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: IdResponse?) {
        value_ ?:
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
