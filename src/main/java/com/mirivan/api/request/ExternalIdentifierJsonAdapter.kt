/*
 * Reads and writes ExternalIdentifier as a JSON object with the keys value, type and key. value
 * and key must be present and non-null, while type may be null or absent. Unknown keys are
 * skipped, and a repeated key keeps its last value.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ExternalIdentifierJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalIdentifier>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "type", "key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  /**
   * Used only for type, the one property allowed to be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * 40 = 21 for the prefix + 18 for ExternalIdentifier + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ExternalIdentifier").append(')') }

  public override fun fromJson(reader: JsonReader): ExternalIdentifier {
    var value_: String? = null
    var type: String? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here, and the error names both the property and the JSON key; an
        // absent key fails only after the loop.
        0 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing value or key throws missingProperty, while a missing type stays null.
    return ExternalIdentifier(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        type = type,
        key = key ?: throw Util.missingProperty("key", "key", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExternalIdentifier?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
