/*
 * Maps LoopSourceConditions to and from a three-key JSON object in the same shape as Assertion,
 * differing only in the operator type. fromJson walks the object key by key into locals and
 * constructs the result after endObject. toJson writes value, expected and operator in that order.
 * One adapter for Any serves both value and expected.
 */
package com.mirivan.api.model.component.custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.paywall.conditions.ComparisonOperator

internal class LoopSourceConditionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoopSourceConditions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "expected", "operator")

    /**
     * Resolves to whatever adapter the Moshi instance has for Any; Moshi's built-in one yields
     * maps, lists, strings, booleans and numbers as Double, so a JSON 3 reads back as 3.0.
     */
    private val valueAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "value")

    private val operatorAdapter: JsonAdapter<ComparisonOperator?> =
        moshi.adapter(ComparisonOperator::class.java, emptySet(), "operator")

    override fun fromJson(reader: JsonReader): LoopSourceConditions {
        var value: Any? = null

        var expected: Any? = null

        var operator: ComparisonOperator? = null

        reader.beginObject()
        while (reader.hasNext()) {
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
        return LoopSourceConditions(
            value = value,
            expected = expected,
            operator = operator,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoopSourceConditions?) {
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

    /**
     * 42 equals 21 characters of prefix, 20 of LoopSourceConditions and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LoopSourceConditions").append(')')
    }
}
