/*
 * Maps a JSON object holding one product_details array to NamiProductDetailsList and back. Each
 * list element is handled by the NamiProductDetails adapter that Moshi supplies. Unlike the other
 * adapters here, it keeps no presence bitmask, because its one field is required and fromJson
 * calls the constructor directly.
 */
package com.mirivan.api.model.namiproductdetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class NamiProductDetailsListJsonAdapter(moshi: Moshi) :
    JsonAdapter<NamiProductDetailsList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_details")

  private val productDetailsAdapter: JsonAdapter<List<NamiProductDetails>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NamiProductDetails::class.java),
      emptySet(), "productDetails")

  public override fun fromJson(reader: JsonReader): NamiProductDetailsList {
    reader.beginObject()
    var productDetails: List<NamiProductDetails>? = null
    while (reader.hasNext()) {
      // Unknown keys are skipped, so a payload with extra fields still parses. If product_details
      // appears more than once, the last value is kept.
      when (reader.selectName(options)) {
        0 -> {
          productDetails = productDetailsAdapter.fromJson(reader) ?:
              throw unexpectedNull("productDetails", "product_details", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key fails here with missingProperty, while an explicit null has already failed
    // with unexpectedNull. An empty array is accepted and gives an empty list.
    return NamiProductDetailsList(
        productDetails = productDetails ?: throw missingProperty("productDetails",
        "product_details", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NamiProductDetailsList?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    else {
      writer.beginObject()
      writer.name("product_details")
      productDetailsAdapter.toJson(writer, value_.productDetails)
      writer.endObject()
    }
  }

  public override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(NamiProductDetailsList)")
  }
}
