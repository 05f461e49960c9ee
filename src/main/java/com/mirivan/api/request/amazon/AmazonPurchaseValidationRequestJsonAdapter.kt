/*
 * Reads and writes an AmazonPurchaseValidationRequest as a flat JSON object with five snake_case
 * keys. fromJson leaves any missing key as null, accepts JSON null for every field and skips
 * unknown keys. It then calls the constructor with all five values. toJson writes the five fields
 * back in options order.
 */
package com.mirivan.api.request.amazon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AmazonPurchaseValidationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AmazonPurchaseValidationRequest>() {
    /**
     * The index of each name is what selectName returns, matching the when branches in fromJson,
     * so the two lists must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "localized_price",
        "marketplace_country",
        "purchase_env",
        "receipt_id",
        "user_id"
    )

    /**
     * One nullable String adapter serves all five properties.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "localizedPrice")

    override fun fromJson(reader: JsonReader): AmazonPurchaseValidationRequest {
        var localizedPrice: String? = null
        var marketplaceCountry: String? = null
        var purchaseEnv: String? = null
        var receiptId: String? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value.
                0 -> localizedPrice = stringAdapter.fromJson(reader)
                1 -> marketplaceCountry = stringAdapter.fromJson(reader)
                2 -> purchaseEnv = stringAdapter.fromJson(reader)
                3 -> receiptId = stringAdapter.fromJson(reader)
                4 -> userId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No field is required or has a bit to track, so the constructor is called directly, with
        // no mask and no reflection.
        return AmazonPurchaseValidationRequest(
            localizedPrice = localizedPrice,
            marketplaceCountry = marketplaceCountry,
            purchaseEnv = purchaseEnv,
            receiptId = receiptId,
            userId = userId
        )
    }

    override fun toJson(writer: JsonWriter, value_: AmazonPurchaseValidationRequest?) {
        if (value_ == null) {
            // Null input throws instead of being written as JSON null; nullSafe() wraps the
            // adapter to handle it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("localized_price")
        stringAdapter.toJson(writer, value_.localizedPrice)
        writer.name("marketplace_country")
        stringAdapter.toJson(writer, value_.marketplaceCountry)
        writer.name("purchase_env")
        stringAdapter.toJson(writer, value_.purchaseEnv)
        writer.name("receipt_id")
        stringAdapter.toJson(writer, value_.receiptId)
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    /**
     * The capacity of 53 is the exact length: 21 for GeneratedJsonAdapter(, 31 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AmazonPurchaseValidationRequest")
            .append(')')
    }
}
