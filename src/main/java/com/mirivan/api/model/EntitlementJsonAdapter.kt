/*
 * Converts Entitlement to and from a four-key JSON object. It reads into nullable locals, then
 * checks the three required fields after endObject and throws if any is absent. A JSON null for
 * those three is rejected as soon as it is read, while description accepts null or absence. toJson
 * writes referenceId back under entitlement_ref_id, so a written object reads back to an equal
 * one.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EntitlementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Entitlement>() {
    /**
     * The index of each key here is its branch number in fromJson, so reordering this list
     * requires renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
            "entitlement_ref_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Kept apart from stringAdapter so that description alone skips the null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    override fun fromJson(reader: JsonReader): Entitlement {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var referenceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                1 ->
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                // Absence and an explicit null both end as a null description.
                2 -> description = nullableStringAdapter.fromJson(reader)
                // The first argument is the Kotlin property and the second the JSON key, so the
                // error names both referenceId and entitlement_ref_id.
                3 ->
                    referenceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referenceId",
                            "entitlement_ref_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key seen twice keeps its last value; only a key never seen, or a required one never
        // assigned, reaches missingProperty.
        return Entitlement(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            referenceId = referenceId ?: throw Util.missingProperty("referenceId", "entitlement_ref_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Entitlement?) {
        // Writing a null Entitlement requires nullSafe(), as the message states.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("entitlement_ref_id")
        stringAdapter.toJson(writer, value_.referenceId)
        writer.endObject()
    }

    /**
     * 33 is the exact length: 21 prefix characters, 11 for Entitlement and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Entitlement").append(')') }
}
