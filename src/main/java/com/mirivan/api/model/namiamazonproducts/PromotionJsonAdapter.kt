/*
 * Reads and writes Promotion as a JSON object through Moshi, using a String adapter for
 * promotionType and a List<PromotionPlan> adapter for promotionPlans. Keys may arrive in any
 * order, and unknown keys are skipped. Since neither property declares a default, the primary
 * constructor is always used.
 */
package com.mirivan.api.model.namiamazonproducts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PromotionJsonAdapter(moshi: Moshi) : JsonAdapter<Promotion>() {
  /**
   * Indices 0 and 1 here match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promotionType",
      "promotionPlans")

  private val promotionTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "promotionType")

  private val promotionPlansAdapter: JsonAdapter<List<PromotionPlan>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PromotionPlan::class.java),
      emptySet(), "promotionPlans")

  override fun fromJson(reader: JsonReader): Promotion {
    reader.beginObject()
    var promotionType: String? = null
    var promotionPlans: List<PromotionPlan>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key is present with a null value, reading fails here; if the key is absent, it
          // fails at construction through missingProperty.
          promotionType = promotionTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("promotionType", "promotionType", reader)
        }
        1 -> {
          // An absent list and a null list both leave promotionPlans null.
          promotionPlans = promotionPlansAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Promotion(
        promotionType = promotionType ?: throw Util.missingProperty("promotionType",
            "promotionType", reader),
        promotionPlans = promotionPlans
    )
  }

  /**
   * Both keys are written even when promotionPlans is null, and the writer's serializeNulls
   * setting decides how that null is written.
   */
  override fun toJson(writer: JsonWriter, value: Promotion?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promotionType")
    promotionTypeAdapter.toJson(writer, value.promotionType)
    writer.name("promotionPlans")
    promotionPlansAdapter.toJson(writer, value.promotionPlans)
    writer.endObject()
  }

  /**
   * 31 is the exact output length: 21 characters of prefix, 9 for the name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Promotion").append(')') }
}
