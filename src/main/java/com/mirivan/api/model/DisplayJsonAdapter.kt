/*
 * Reads and writes Display as a two-key JSON object, with separate nullable and non-null String
 * adapters so the two fields follow different null rules. entity takes a JSON null or an absent
 * key and ends up null either way. interval must be present and non-null. Unknown keys are
 * skipped.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DisplayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Display>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entity", "interval")

    /**
     * Serves entity only; whatever it returns, null included, is stored without a check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "entity")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "interval")

    override fun fromJson(reader: JsonReader): Display {
        var entity: String? = null
        var interval: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key and an explicit null both leave entity null, so the built Display
                // cannot tell the two apart.
                0 -> entity = nullableStringAdapter.fromJson(reader)
                // The null check here and the missing-property check at construction together keep
                // interval non-null.
                1 -> interval = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval",
                        "interval", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Display(
            entity = entity,
            interval = interval ?: throw Util.missingProperty("interval", "interval", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Display?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether a null entity shows up as an explicit null or is dropped depends on the writer's
        // serializeNulls setting.
        writer.name("entity")
        nullableStringAdapter.toJson(writer, value_.entity)
        writer.name("interval")
        stringAdapter.toJson(writer, value_.interval)
        writer.endObject()
    }

    /**
     * 29 is the exact length: 21 prefix characters, 7 for Display and the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Display").append(')') }
}
