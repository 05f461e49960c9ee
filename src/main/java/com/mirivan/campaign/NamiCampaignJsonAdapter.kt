/*
 * Reads and writes NamiCampaign as a JSON object of seven keys through Moshi. The adapters are
 * built once in the constructor and shared by all calls. fromJson collects each key into a
 * nullable local by its index in options and skips unknown keys. It then requires paywall, id,
 * segment and type, while value, name and external_segment stay optional. toJson writes all seven
 * keys in the same order.
 */
package com.mirivan.campaign

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NamiCampaignJsonAdapter(moshi: Moshi) : JsonAdapter<NamiCampaign>() {
    /**
     * Indexes follow this order: 0 paywall through 3 type are required, and 4 value, 5 name and 6
     * external_segment may be null.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("paywall", "id", "segment", "type", "value", "name", "external_segment")
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "paywall")
    val typeAdapter: JsonAdapter<NamiCampaignType> =
        moshi.adapter(NamiCampaignType::class.java, emptySet(), "type")
    /**
     * Built from the same String type as stringAdapter, but its results are stored without a null
     * check, so a JSON null is kept.
     */
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    @Suppress("UNCHECKED_CAST", "NullableBooleanElvis")
    override fun fromJson(reader: JsonReader): NamiCampaign {
        reader.beginObject()
        var paywall: String? = null
        var id: String? = null
        var segment: String? = null
        var type: NamiCampaignType? = null
        var value: String? = null
        var name: String? = null
        var external_segment: String? = null

        while (reader.hasNext()) {
            // -1 marks a key outside options; its name and value are skipped so extra fields never
            // fail the read, and a repeated key overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    paywall = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paywall",
                        "paywall",
                        reader
                    )
                }

                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                2 -> {
                    segment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "segment",
                        "segment",
                        reader
                    )
                }

                3 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }

                // An absent key and an explicit null both leave value as null, so the two cases
                // cannot be told apart after reading.
                4 -> value = nullableStringAdapter.fromJson(reader)

                5 -> name = nullableStringAdapter.fromJson(reader)

                6 -> external_segment = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // Each missing required key throws here. For example, an object with only paywall and id
        // fails on segment first, since the checks run in argument order.
        return NamiCampaign(
            paywall ?: throw Util.missingProperty("paywall", "paywall", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            segment ?: throw Util.missingProperty("segment", "segment", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            value,
            name,
            external_segment
        )
    }

    override fun toJson(writer: JsonWriter, value_: NamiCampaign?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paywall")
        stringAdapter.toJson(writer, value_.paywall)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("segment")
        stringAdapter.toJson(writer, value_.segment)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("value")
        // Null optional fields are passed to the adapter as null rather than skipped here.
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("external_segment")
        nullableStringAdapter.toJson(writer, value_.external_segment)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(NamiCampaign)") }
    }
}
