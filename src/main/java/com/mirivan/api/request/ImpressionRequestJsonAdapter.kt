/*
 * Converts ImpressionRequest to and from a JSON object with the keys session, segment and app_env.
 * session goes through stringAdapter and may be null or absent. segment and app_env share
 * segmentAdapter and must be present and non-null, so fromJson throws on a JSON null while reading
 * and on a missing key after the loop.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ImpressionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ImpressionRequest>() {
  /**
   * Positions 0, 1 and 2 are the cases matched in fromJson, so the order here must stay in step
   * with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session", "segment", "app_env")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "session")

  private val segmentAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "segment")

  /**
   * 39 = 21 for the prefix + 17 for ImpressionRequest + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ImpressionRequest").append(')') }

  public override fun fromJson(reader: JsonReader): ImpressionRequest {
    var session: String? = null
    var segment: String? = null
    var appEnv: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> session = stringAdapter.fromJson(reader)
        1 -> segment = segmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segment",
            "segment", reader)
        2 -> appEnv = segmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appEnv",
            "app_env", reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"segment":"a","app_env":"b"} gives a null session, while the same object without
    // app_env throws.
    return ImpressionRequest(
        session = session,
        segment = segment ?: throw Util.missingProperty("segment", "segment", reader),
        appEnv = appEnv ?: throw Util.missingProperty("appEnv", "app_env", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ImpressionRequest?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("session")
    stringAdapter.toJson(writer, value_.session)
    writer.name("segment")
    segmentAdapter.toJson(writer, value_.segment)
    writer.name("app_env")
    segmentAdapter.toJson(writer, value_.appEnv)
    writer.endObject()
  }
}
