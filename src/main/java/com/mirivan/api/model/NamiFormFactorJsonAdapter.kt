/*
 * Converts NamiFormFactor to and from a JSON object with form_factor, supports_portrait and
 * supports_landscape keys. It uses a DeviceType adapter and one Boolean adapter shared by both
 * flags. fromJson gathers values into local variables in any key order, skips unknown keys and
 * constructs the result without requiring any field. toJson writes the three keys in a fixed
 * order.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import flow.paywall.model.DeviceType

internal class NamiFormFactorJsonAdapter(moshi: Moshi) :
    JsonAdapter<NamiFormFactor>() {
    /**
     * The index of each name is the branch number selectName returns in fromJson, so this order
     * and the when branches must change together.
     */
    private val options = JsonReader.Options.of(
        "form_factor",
        "supports_portrait",
        "supports_landscape"
    )
    private val formFactorAdapter =
        moshi.adapter<DeviceType>(DeviceType::class.java, emptySet(), "formFactor")
    /**
     * javaObjectType asks Moshi for the adapter of boxed java.lang.Boolean rather than the
     * primitive, matching the nullable Boolean? fields.
     */
    private val booleanAdapter =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType, emptySet(),
            "supportsPortrait"
        )

    override fun fromJson(reader: JsonReader): NamiFormFactor {
        reader.beginObject()
        var formFactor: DeviceType? = null
        var supportsPortrait: Boolean? = null
        var supportsLandscape: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> formFactor = formFactorAdapter.fromJson(reader)
                1 -> supportsPortrait = booleanAdapter.fromJson(reader)
                2 -> supportsLandscape = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields absent from the JSON stay null; nothing here substitutes defaults such as false
        // for the flags.
        return NamiFormFactor(
            formFactor = formFactor,
            supportsPortrait = supportsPortrait,
            supportsLandscape = supportsLandscape,
        )
    }

    override fun toJson(writer: JsonWriter, value: NamiFormFactor?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("form_factor")
        this.formFactorAdapter.toJson(writer, value.formFactor)
        writer.name("supports_portrait")
        this.booleanAdapter.toJson(writer, value.supportsPortrait)
        writer.name("supports_landscape")
        this.booleanAdapter.toJson(writer, value.supportsLandscape)
        writer.endObject()
    }

    /**
     * Capacity 36 equals 21 prefix characters, 14 for the class name and one closing paren.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NamiFormFactor").append(')')
    }
}
