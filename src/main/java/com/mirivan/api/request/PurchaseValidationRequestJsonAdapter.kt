/*
 * Converts PurchaseValidationRequest to and from a JSON object whose three keys, app_env, payload
 * and sku, are all required strings. fromJson matches each key against the options table by index
 * and reads every value with one shared String adapter. It skips keys it does not know and builds
 * the object only after the closing brace. toJson writes the same three keys in a fixed order.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseValidationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseValidationRequest>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is app_env, 1 is payload and
   * 2 is sku, while selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_env", "payload", "sku")

  /**
   * A single String adapter reads and writes all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appEnv")

  override fun fromJson(reader: JsonReader): PurchaseValidationRequest {
    var appEnv: String? = null
    var payload: String? = null
    var sku: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of these keys fails here with unexpectedNull, before the
        // missing-property check below is reached.
        0 -> appEnv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appEnv",
            "app_env", reader)
        1 -> payload = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
        2 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so construction fails with missingProperty.
    // A repeated key keeps the last value read.
    return PurchaseValidationRequest(
        appEnv = appEnv ?: throw Util.missingProperty("appEnv", "app_env", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
        sku = sku ?: throw Util.missingProperty("sku", "sku", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseValidationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_env")
    stringAdapter.toJson(writer, value_.appEnv)
    writer.name("payload")
    stringAdapter.toJson(writer, value_.payload)
    writer.name("sku")
    stringAdapter.toJson(writer, value_.sku)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("PurchaseValidationRequest").append(')')
  }
}
