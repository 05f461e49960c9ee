/*
 * Converts an Assertion to and from a JSON object with the keys value, expected and operator.
 * Reading matches each key against a fixed option table, fills local variables and builds the
 * Assertion once the object ends. Writing emits the three keys in that fixed order. The value
 * adapter is shared by the value and expected fields, since both are typed Any.
 */
package com.mirivan.api.model.component.custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.nami.ui.ConditionOperator

internal class AssertionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Assertion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "expected", "operator")

    private val valueAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "value")

    private val operatorAdapter: JsonAdapter<ConditionOperator?> =
        moshi.adapter(ConditionOperator::class.java, emptySet(), "operator")

    override fun fromJson(reader: JsonReader): Assertion {
        var value: Any? = null

        var expected: Any? = null

        var operator: ConditionOperator? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key, which must
            // be skipped together with its value so the loop stays in step. A repeated key
            // overwrites the earlier value, and a missing key leaves null.
            when (reader.selectName(options)) {
                0 -> value = valueAdapter.fromJson(reader)
                1 -> expected = valueAdapter.fromJson(reader)
                2 -> operator = operatorAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Assertion(
            value = value,
            expected = expected,
            operator = operator,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Assertion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)

        writer.name("expected")
        valueAdapter.toJson(writer, value_.expected)

        writer.name("operator")
        operatorAdapter.toJson(writer, value_.operator)

        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Assertion").append(')')
    }
}
