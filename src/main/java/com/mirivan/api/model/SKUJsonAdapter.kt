/*
 * Converts between SKU and a JSON object with five required keys, mapping "sku_ref_id" and
 * "sku_type" to the Kotlin property names. fromJson collects each key into a nullable local, in
 * any order, then builds SKU after endObject. A key that is null or missing makes it fail, naming
 * both the property and the JSON key. toJson writes all five keys back in declaration order.
 */
package com.mirivan.api.model

import com.mirivan.paywall.NamiSKUType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SKUJsonAdapter(moshi: Moshi) : JsonAdapter<SKU>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sku_ref_id", "entitlements", "sku_type")

    /**
     * Shared by id, name and sku_ref_id, though its lookup is labelled with "id" only.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Parameterised as List<Entitlement> so each array element goes through the Entitlement
     * adapter.
     */
    private val entitlementsAdapter: JsonAdapter<List<Entitlement>> = moshi.adapter(Types.newParameterizedType(List::class.java, Entitlement::class.java), emptySet(), "entitlements")

    /**
     * The JSON value for sku_type must be one the NamiSKUType adapter accepts.
     */
    private val skuTypeAdapter: JsonAdapter<NamiSKUType> = moshi.adapter(NamiSKUType::class.java, emptySet(), "skuType")


    override fun fromJson(reader: JsonReader): SKU {
        var id: String? = null
        var name: String? = null
        var skuRefId: String? = null
        var entitlements: List<Entitlement>? = null
        var skuType: NamiSKUType? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName gives the key's index in options, 0 to 4, or -1 for any other key.
            val _selectedName = reader.selectName(options)
            when (_selectedName) {
                0 -> {
                    // A key that is present but null fails at once; for example, {"id":null} stops
                    // here before later keys are read.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    skuRefId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuRefId", "sku_ref_id", reader)
                }
                3 -> {
                    entitlements = entitlementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entitlements", "entitlements", reader)
                }
                4 -> {
                    skuType = skuTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuType", "sku_type", reader)
                }
                -1 -> {
                    // Unknown keys are skipped with their values; a repeated known key overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required; keys absent from the object fail here, checked in order with id
        // first.
        return SKU(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            skuRefId = skuRefId ?: throw Util.missingProperty("skuRefId", "sku_ref_id", reader),
            entitlements = entitlements ?: throw Util.missingProperty("entitlements", "entitlements", reader),
            skuType = skuType ?: throw Util.missingProperty("skuType", "sku_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SKU?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("sku_ref_id")
        stringAdapter.toJson(writer, value_.skuRefId)
        writer.name("entitlements")
        entitlementsAdapter.toJson(writer, value_.entitlements)
        writer.name("sku_type")
        skuTypeAdapter.toJson(writer, value_.skuType)
        writer.endObject()
    }

    override fun toString(): String {
        // 25 is 21 + 3 + 1, the lengths of the three appended parts.
        return StringBuilder(25).apply {
            append("GeneratedJsonAdapter(")
            append("SKU")
            append(')')
        }.toString()
    }
}
