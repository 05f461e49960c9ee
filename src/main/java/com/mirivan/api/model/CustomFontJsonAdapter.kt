/*
 * Converts CustomFont to and from a JSON object by hand, matching keys by their position in a
 * fixed option list and writing them back in the same order. fromJson stores each value in a local
 * nullable variable and skips keys it does not know. It builds the object only after the closing
 * brace, so a missing key or a JSON null fails through Util's error helpers rather than yielding a
 * half-filled object. All four fields share one String adapter.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CustomFontJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomFont>() {
    /**
     * selectName returns the index of a matched key in this list, so this order fixes the branch
     * numbers 0 to 3 in fromJson; an unlisted key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "family", "style",
            "file")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): CustomFont {
        var id: String? = null
        var family: String? = null
        var style: String? = null
        var file: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected here at once, so the error for a null value differs from
                // the missing-property error for an absent key.
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                1 ->
                    family = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("family",
                            "family", reader)
                2 ->
                    style = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style",
                            "style", reader)
                3 ->
                    file = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_",
                            "file", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Locals are checked only here, after endObject; if a key appeared twice, the later value
        // has already overwritten the earlier one.
        return CustomFont(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            family = family ?: throw Util.missingProperty("family", "family", reader),
            style = style ?: throw Util.missingProperty("style", "style", reader),
            file = file ?: throw Util.missingProperty("file_", "file", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CustomFont?) {
        // Only non-null values are written; a nullable CustomFont needs the nullSafe() wrapper the
        // message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("family")
        stringAdapter.toJson(writer, value_.family)
        writer.name("style")
        stringAdapter.toJson(writer, value_.style)
        writer.name("file")
        stringAdapter.toJson(writer, value_.file)
        writer.endObject()
    }

    /**
     * Capacity 32 is the exact length: 21 characters of prefix, 10 for CustomFont and one for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CustomFont").append(')') }
}
