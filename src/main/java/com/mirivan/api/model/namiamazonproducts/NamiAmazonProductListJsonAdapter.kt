/*
 * Reads and writes NamiAmazonProductList as a JSON object whose only recognized key is "products".
 * It hands the array to the adapter Moshi resolves for List<NamiAmazonProduct>, and it skips any
 * other key.
 */
package com.mirivan.api.model.namiamazonproducts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.io.IOException

class NamiAmazonProductListJsonAdapter(moshi: Moshi) : JsonAdapter<NamiAmazonProductList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("products")
    /**
     * Built from a parameterized List type so that Moshi supplies a collection adapter for
     * NamiAmazonProduct elements.
     */
    private val productListAdapter: JsonAdapter<List<NamiAmazonProduct>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NamiAmazonProduct::class.java),
        emptySet(), "productList")

    override fun fromJson(reader: JsonReader): NamiAmazonProductList {
        reader.beginObject()
        var productList: List<NamiAmazonProduct>? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Errors name both productList and the JSON key products. An explicit null fails
                // here, while an empty array gives an empty list.
                0 -> productList = this.productListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productList", "products", reader)
            }
        }
        reader.endObject()
        // If the object has no products key, for example {}, construction fails with a
        // missing-property error instead of producing an empty list.
        return NamiAmazonProductList(productList
            ?: throw Util.missingProperty("productList", "products", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: NamiAmazonProductList?) {
        // Null input is rejected; wrap with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("products")
            this.productListAdapter.toJson(writer, value.productList)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // Capacity 43 is the exact length: 21 prefix characters, 21 for NamiAmazonProductList and
        // 1 for the closing parenthesis.
        return (StringBuilder(43).apply { append("GeneratedJsonAdapter(" + "NamiAmazonProductList" + ')') }.toString())
    }
}
