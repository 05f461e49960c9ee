/*
 * Converts between Rules and a JSON object with optional "display" and "limit" keys, handing each
 * to Moshi's adapter for that class. fromJson scans keys in any order and leaves a field null when
 * its key is absent or null. toJson always writes both keys, display first.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RulesJsonAdapter(moshi: Moshi) : JsonAdapter<Rules>() {
    private val options: JsonReader.Options = JsonReader.Options.of("display", "limit")

    private val displayAdapter: JsonAdapter<Display?> = moshi.adapter(Display::class.java, emptySet(), "display")

    private val limitAdapter: JsonAdapter<Limit?> = moshi.adapter(Limit::class.java, emptySet(), "limit")


    override fun fromJson(reader: JsonReader): Rules {
        var display: Display? = null
        var limit: Limit? = null

        reader.beginObject()

        while (reader.hasNext()) {
            val _selectedName = reader.selectName(options)
            when (_selectedName) {
                0 -> {
                    // Unlike SKU's fields, a JSON null here is accepted and simply stored.
                    display = displayAdapter.fromJson(reader)
                }
                1 -> {
                    limit = limitAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unrecognised keys are skipped; a repeated key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Rules(
            display = display,
            limit = limit
        )
    }

    override fun toJson(writer: JsonWriter, value_: Rules?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("display")
        // Null fields are passed on to the nested adapters as they are.
        displayAdapter.toJson(writer, value_.display)
        writer.name("limit")
        limitAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }

    override fun toString(): String {
        // 27 equals 21 + 5 + 1, the lengths of the appended parts.
        return StringBuilder(27).apply {
            append("GeneratedJsonAdapter(")
            append("Rules")
            append(')')
        }.toString()
    }
}
