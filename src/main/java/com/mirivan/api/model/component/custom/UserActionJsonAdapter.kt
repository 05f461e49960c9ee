/*
 * Converts UserAction to and from a JSON object with function and parameters keys. The nested
 * parameters object is handed to the Moshi adapter for UserActionParameters, so one read here can
 * descend into assertion lists. Keys are collected in any order, then the object is built once the
 * closing brace is consumed.
 */
package com.mirivan.api.model.component.custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.paywall.conditions.NamiAction

internal class UserActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("function", "parameters")

    private val functionAdapter: JsonAdapter<NamiAction?> =
        moshi.adapter(NamiAction::class.java, emptySet(), "function")

    private val parametersAdapter: JsonAdapter<UserActionParameters?> =
        moshi.adapter(UserActionParameters::class.java, emptySet(), "parameters")

    override fun fromJson(reader: JsonReader): UserAction {
        var function: NamiAction? = null
        var parameters: UserActionParameters? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Only the two known keys are stored; for any other key selectName returns -1, and
            // both name and value must be skipped, or the next read would start in the middle of
            // that entry.
            when (reader.selectName(options)) {
                0 -> function = functionAdapter.fromJson(reader)
                1 -> parameters = parametersAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserAction(
            function = function,
            parameters = parameters,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("function")
        functionAdapter.toJson(writer, value_.function)

        writer.name("parameters")
        parametersAdapter.toJson(writer, value_.parameters)

        writer.endObject()
    }

    /**
     * 32 is 21 + 10 + 1 characters for the fixed text.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("UserAction").append(')')
    }
}
