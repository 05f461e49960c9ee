/*
 * Reads and writes BackgroundImage with Moshi, sharing one nullable string adapter for both keys;
 * fields never seen stay null and unknown keys are skipped.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BackgroundImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BackgroundImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone", "tablet")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  /**
   * The capacity 37 is exactly the length of GeneratedJsonAdapter(BackgroundImage), 21 plus 15
   * plus 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BackgroundImage").append(')') }

  override fun fromJson(reader: JsonReader): BackgroundImage {
    var phone: String? = null
    var tablet: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> phone = stringAdapter.fromJson(reader)
        1 -> tablet = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No mask or reflective constructor is needed because neither property has a default value.
    return BackgroundImage(
      phone = phone,
      tablet = tablet,
    )
  }

  /**
   * Both keys are written in the same order, phone then tablet, with nulls handled by the writer's
   * own setting.
   */
  override fun toJson(writer: JsonWriter, value: BackgroundImage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("tablet")
    stringAdapter.toJson(writer, value.tablet)
    writer.endObject()
  }
}
