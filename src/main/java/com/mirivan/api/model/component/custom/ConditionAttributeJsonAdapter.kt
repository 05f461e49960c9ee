/*
 * Reads and writes ConditionAttribute objects, with one list adapter serving both assertion lists
 * and a map adapter for attributes. Each list element goes through whatever adapter the Moshi
 * instance holds for Assertion. Reading collects the three keys into locals and builds the object
 * only after the closing brace. Writing emits the names in a fixed order: assertions,
 * orAssertions, attributes.
 */
package com.mirivan.api.model.component.custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ConditionAttributeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConditionAttribute>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("assertions", "orAssertions", "attributes")

    /**
     * Used for both assertions and orAssertions, since both hold List<Assertion>.
     */
    private val assertionsAdapter: JsonAdapter<List<Assertion>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Assertion::class.java,
            ),
            emptySet(),
            "assertions",
        )

    private val attributesAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "attributes",
        )

    override fun fromJson(reader: JsonReader): ConditionAttribute {
        var assertions: List<Assertion>? = null
        var orAssertions: List<Assertion>? = null
        var attributes: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> assertions = assertionsAdapter.fromJson(reader)
                // The JSON key orAssertions fills the constructor parameter orAssertion; the names
                // differ by one letter, so this line and the writer must both keep that mapping.
                1 -> orAssertions = assertionsAdapter.fromJson(reader)
                2 -> attributes = attributesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConditionAttribute(
            assertions = assertions,
            orAssertion = orAssertions,
            attributes = attributes,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConditionAttribute?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assertions")
        assertionsAdapter.toJson(writer, value_.assertions)

        writer.name("orAssertions")
        assertionsAdapter.toJson(writer, value_.orAssertion)

        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)

        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length: 21 characters for GeneratedJsonAdapter(, 18 for
     * ConditionAttribute and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ConditionAttribute").append(')')
    }
}
