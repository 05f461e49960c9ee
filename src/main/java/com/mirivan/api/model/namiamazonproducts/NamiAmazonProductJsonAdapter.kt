/*
 * Converts NamiAmazonProduct to and from a JSON object with Moshi. fromJson accepts the object's
 * keys in any order and matches each key against options to choose a field. It decodes
 * originalJson through the adapter Moshi supplies for OriginalJson, and all nine text fields
 * through one shared String adapter. Every field is required and non-null, so a JSON null or a
 * missing key makes the read fail. toJson writes the same ten keys in a fixed order.
 */
package com.mirivan.api.model.namiamazonproducts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.io.IOException

class NamiAmazonProductJsonAdapter(moshi: Moshi) : JsonAdapter<NamiAmazonProduct>() {
    /**
     * Each key's position in this list is its case number in fromJson's when, so reordering the
     * list without renumbering those cases would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "originalJson", "originalPrice", "iconUrl", "title",
        "localizedPrice", "price", "type", "description", "productId",
        "currency"
    )
    /**
     * Looked up once at construction and reused for every read and write of the nested
     * originalJson value.
     */
    private val originalJsonAdapter: JsonAdapter<OriginalJson> = moshi.adapter(
        OriginalJson::class.java, emptySet(), "originalJson")
    /**
     * Serves all nine text fields, not only originalPrice.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "originalPrice")

    /**
     * Each local starts as null and is filled when its key appears. If a key appears twice, the
     * later value wins because the assignment simply overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): NamiAmazonProduct {
        reader.beginObject()
        var originalJson: OriginalJson? = null
        var originalPrice: String? = null
        var iconUrl: String? = null
        var title: String? = null
        var localizedPrice: String? = null
        var price: String? = null
        var type: String? = null
        var description: String? = null
        var productId: String? = null
        var currency: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returned -1 for an unknown key, so both the name and its whole
                    // value, nested or not, are skipped and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null value fails here, during the loop, before
                // any missing-key check runs.
                0 -> originalJson = this.originalJsonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("originalJson", "originalJson", reader)
                1 -> originalPrice = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("originalPrice", "originalPrice", reader)
                2 -> iconUrl = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                3 -> title = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                4 -> localizedPrice = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("localizedPrice", "localizedPrice",
                        reader)
                5 -> price = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("price", "price", reader)
                6 -> type = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                7 -> description = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                8 -> productId = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "productId", reader)
                9 -> currency = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currency", "currency", reader)
            }
        }
        reader.endObject()
        // Every field must have been seen. The first one still null, in constructor order, raises
        // a missing-property error that names both its Kotlin name and its JSON name. For example,
        // input that lacks only currency and title fails on title.
        return NamiAmazonProduct(
            originalJson ?: throw Util.missingProperty("originalJson", "originalJson", reader),
            originalPrice ?: throw Util.missingProperty("originalPrice", "originalPrice", reader),
            iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            localizedPrice ?: throw Util.missingProperty("localizedPrice", "localizedPrice", reader),
            price ?: throw Util.missingProperty("price", "price", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            productId ?: throw Util.missingProperty("productId", "productId", reader),
            currency ?: throw Util.missingProperty("currency", "currency", reader))
    }

    /**
     * Writes a non-null product as one JSON object, with the keys always in this order whatever
     * order the input had.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: NamiAmazonProduct?) {
        if (value == null) {
            // Null is rejected rather than written as JSON null; callers that need null output
            // wrap this adapter with nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("originalJson")
            this.originalJsonAdapter.toJson(writer, value.originalJson)
            writer.name("originalPrice")
            this.stringAdapter.toJson(writer, value.originalPrice)
            writer.name("iconUrl")
            this.stringAdapter.toJson(writer, value.iconUrl)
            writer.name("title")
            this.stringAdapter.toJson(writer, value.title)
            writer.name("localizedPrice")
            this.stringAdapter.toJson(writer, value.localizedPrice)
            writer.name("price")
            this.stringAdapter.toJson(writer, value.price)
            writer.name("type")
            this.stringAdapter.toJson(writer, value.type)
            writer.name("description")
            this.stringAdapter.toJson(writer, value.description)
            writer.name("productId")
            this.stringAdapter.toJson(writer, value.productId)
            writer.name("currency")
            this.stringAdapter.toJson(writer, value.currency)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // Capacity 39 is the result's exact length: 21 characters for the prefix with its opening
        // parenthesis, 17 for the class name and 1 for the closing parenthesis.
        return (StringBuilder(39).apply { append("GeneratedJsonAdapter(" + "NamiAmazonProduct" + ')') }.toString())
    }
}
