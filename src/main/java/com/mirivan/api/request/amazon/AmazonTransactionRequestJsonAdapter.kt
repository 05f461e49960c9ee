/*
 * Serializes AmazonTransactionRequest to and from a flat JSON object with eight keys. fromJson
 * walks the object once, matching each key against options and skipping unknown ones. JSON null
 * and absent keys are both stored as null. It then calls the constructor directly, since no field
 * is checked for presence or null. toJson writes all eight keys in the same order, so options, the
 * when branches, the constructor call and the write sequence must list the fields consistently.
 */
package com.mirivan.api.request.amazon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AmazonTransactionRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AmazonTransactionRequest>() {
    /**
     * The index here is the selectName result each when branch matches; for example, the key
     * impression fills impressionId and marketplace_user_id fills marketplaceUserId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "impression",
        "sku",
        "localized_price",
        "marketplace_country",
        "marketplace_user_id",
        "source",
        "purchase_env",
        "receipt_id"
    )

    /**
     * A single nullable String adapter reads and writes all eight properties, so no field is
     * rejected for being null.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "impressionId")

    override fun fromJson(reader: JsonReader): AmazonTransactionRequest {
        var impressionId: String? = null
        var sku: String? = null
        var localizedPrice: String? = null
        var marketplaceCountry: String? = null
        var marketplaceUserId: String? = null
        var source: String? = null
        var purchaseEnv: String? = null
        var receiptId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips an unrecognised key and its value; parsing carries on with the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A later duplicate of a key replaces the earlier value.
                0 -> impressionId = stringAdapter.fromJson(reader)
                1 -> sku = stringAdapter.fromJson(reader)
                2 -> localizedPrice = stringAdapter.fromJson(reader)
                3 -> marketplaceCountry = stringAdapter.fromJson(reader)
                4 -> marketplaceUserId = stringAdapter.fromJson(reader)
                5 -> source = stringAdapter.fromJson(reader)
                6 -> purchaseEnv = stringAdapter.fromJson(reader)
                7 -> receiptId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Every field is nullable, so missing keys simply become null arguments.
        return AmazonTransactionRequest(
            impressionId = impressionId,
            sku = sku,
            localizedPrice = localizedPrice,
            marketplaceCountry = marketplaceCountry,
            marketplaceUserId = marketplaceUserId,
            source = source,
            purchaseEnv = purchaseEnv,
            receiptId = receiptId
        )
    }

    override fun toJson(writer: JsonWriter, value_: AmazonTransactionRequest?) {
        if (value_ == null) {
            // Throws on a null value; callers that need JSON null must use nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("impression")
        stringAdapter.toJson(writer, value_.impressionId)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("localized_price")
        stringAdapter.toJson(writer, value_.localizedPrice)
        writer.name("marketplace_country")
        stringAdapter.toJson(writer, value_.marketplaceCountry)
        writer.name("marketplace_user_id")
        stringAdapter.toJson(writer, value_.marketplaceUserId)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("purchase_env")
        stringAdapter.toJson(writer, value_.purchaseEnv)
        writer.name("receipt_id")
        stringAdapter.toJson(writer, value_.receiptId)
        writer.endObject()
    }

    /**
     * 46 is the exact length: 21 for GeneratedJsonAdapter(, 24 for AmazonTransactionRequest and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AmazonTransactionRequest").append(')')
    }
}
