/*
 * Reads and writes PromotionPlan as a JSON object with three fixed keys, handing each value to
 * Moshi's String or Int adapter. The options table fixes the key order that selectName's indices
 * 0, 1 and 2 refer to. Reading fills nullable locals in any key order and builds the plan only
 * after the object is closed. Writing emits the keys in declaration order.
 */
package com.mirivan.api.model.namiamazonproducts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PromotionPlanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PromotionPlan>() {

  /**
   * The position of a name in this list is the index selectName returns, so reordering these names
   * requires the same change in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promotionPricePeriod", "promotionPrice", "promotionPriceCycles")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "promotionPricePeriod")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "promotionPriceCycles")

  override fun fromJson(reader: JsonReader): PromotionPlan {
    reader.beginObject()
    var promotionPricePeriod: String? = null
    var promotionPrice: String? = null
    var promotionPriceCycles: Int? = null
    while (reader.hasNext()) {
      // A key seen twice keeps its last value, and an explicit JSON null throws at once rather
      // than counting as absent.
      when (reader.selectName(options)) {
        0 -> promotionPricePeriod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promotionPricePeriod", "promotionPricePeriod", reader)
        1 -> promotionPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promotionPrice", "promotionPrice", reader)
        2 -> promotionPriceCycles = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promotionPriceCycles", "promotionPriceCycles", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys are checked only after endObject, in argument order, so {"promotionPrice":"1"}
    // fails on promotionPricePeriod first.
    reader.endObject()
    return PromotionPlan(
        promotionPricePeriod = promotionPricePeriod ?: throw Util.missingProperty("promotionPricePeriod", "promotionPricePeriod", reader),
        promotionPrice = promotionPrice ?: throw Util.missingProperty("promotionPrice", "promotionPrice", reader),
        promotionPriceCycles = promotionPriceCycles ?: throw Util.missingProperty("promotionPriceCycles", "promotionPriceCycles", reader)
    )
  }

  /**
   * Null is rejected here, so callers that must write null wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: PromotionPlan?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promotionPricePeriod")
    stringAdapter.toJson(writer, value.promotionPricePeriod)
    writer.name("promotionPrice")
    stringAdapter.toJson(writer, value.promotionPrice)
    writer.name("promotionPriceCycles")
    intAdapter.toJson(writer, value.promotionPriceCycles)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PromotionPlan").append(')') }
}
