/*
 * Converts between RfvData and a JSON object with a single "data" array, handing each element to
 * Moshi's SingleRfv adapter. fromJson reads keys in any order, keeps the last "data" value and
 * builds RfvData only after endObject. toJson writes that one key back.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class RfvDataJsonAdapter(moshi: Moshi) : JsonAdapter<RfvData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Created once here and reused for every read and write of the list.
     */
    private val dataAdapter: JsonAdapter<List<SingleRfv>> = moshi.adapter(Types.newParameterizedType(List::class.java, SingleRfv::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): RfvData {
        var data_: List<SingleRfv>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            val _selectedName = reader.selectName(options)
            when (_selectedName) {
                0 -> {
                    // An explicit null for "data" fails here; a missing key fails at construction
                    // below.
                    data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown keys are dropped with their values, so {"data":[],"x":1} still
                    // parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RfvData(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RfvData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 29 is exactly 21 + 7 + 1, the lengths of the three appended parts.
        return StringBuilder(29).apply {
            append("GeneratedJsonAdapter(")
            append("RfvData")
            append(')')
        }.toString()
    }
}
