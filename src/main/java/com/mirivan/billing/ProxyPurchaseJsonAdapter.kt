/*
 * Converts ProxyPurchase to and from a three-key JSON object through Moshi. The per-type adapters
 * are built once in the constructor and reused by every read and write. Reading walks the object's
 * keys, maps each to an index through options and hands the value to the matching adapter. Writing
 * emits the same three keys in a fixed order.
 */
package com.mirivan.billing

import com.mirivan.paywall.NamiPurchaseSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProxyPurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyPurchase>() {
    /**
     * Key order sets the indexes that selectName returns below: 0 json, 1 expirationDate, 2
     * purchaseSource.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("json", "expirationDate", "purchaseSource")
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "json")
    val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "expirationDate"
        )
    val purchaseSourceAdapter: JsonAdapter<NamiPurchaseSource> =
        moshi.adapter(NamiPurchaseSource::class.java, emptySet(), "purchaseSource")

    @Suppress("UNCHECKED_CAST", "NullableBooleanElvis")
    override fun fromJson(reader: JsonReader): ProxyPurchase {
        reader.beginObject()
        var json: String? = null
        var expirationDate: Long? = null
        var purchaseSource: NamiPurchaseSource? = null

        while (reader.hasNext()) {
            // selectName returns -1 for a key outside options, so that key and its value are
            // skipped and extra fields never fail the read; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required field throws at once, before the object
                    // has been fully read.
                    json = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "json",
                        "json",
                        reader
                    )
                }

                1 -> {
                    expirationDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expirationDate",
                        "expirationDate",
                        reader
                    )
                }
                2 -> {
                    purchaseSource = purchaseSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "purchaseSource",
                        "purchaseSource",
                        reader
                    )
                }
            }
        }

        reader.endObject()

        // A key that never appeared leaves its local null, which throws a missing-property error;
        // the value read under expirationDate becomes the constructor's second argument.
        return ProxyPurchase(
            json ?: throw Util.missingProperty("json", "json", reader),
            expirationDate ?: throw Util.missingProperty("expirationDate", "expirationDate", reader),
            purchaseSource ?: throw Util.missingProperty("purchaseSource", "purchaseSource", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProxyPurchase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("json")
        stringAdapter.toJson(writer, value_.json)
        writer.name("expirationDate")
        // Written under the expirationDate key, which fromJson reads back into the constructor's
        // second argument.
        longAdapter.toJson(writer, value_.purchaseInitiatedTimestamp)
        writer.name("purchaseSource")
        purchaseSourceAdapter.toJson(writer, value_.purchaseSource)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(ProxyPurchase)") }
    }
}
