/*
 * Converts LoginRequest to and from a JSON object whose only known key is external_id. fromJson
 * demands a non-null string there, throwing for a JSON null while reading and for an absent key
 * after the loop. Any other keys are skipped.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("external_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "externalId")

  /**
   * 34 = 21 for the prefix + 12 for LoginRequest + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LoginRequest").append(')') }

  public override fun fromJson(reader: JsonReader): LoginRequest {
    var externalId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
            "external_id", reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The unknown name is consumed first, then its whole value however deeply nested, so
            // the loop resumes at the next key.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginRequest(
        externalId = externalId ?: throw Util.missingProperty("externalId", "external_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("external_id")
    stringAdapter.toJson(writer, value_.externalId)
    writer.endObject()
  }
}
