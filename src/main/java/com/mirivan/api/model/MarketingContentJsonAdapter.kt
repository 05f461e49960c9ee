/*
 * Converts MarketingContent to and from JSON. It reads body and title through a shared String
 * adapter and extra_data through a Map adapter, both taken from the supplied Moshi instance.
 * fromJson accepts keys in any order and skips unknown ones. Every field is nullable, so absent
 * keys simply stay null. toJson writes body, title and extra_data in that order.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class MarketingContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MarketingContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("body", "title", "extra_data")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "body")

  /**
   * Types.newParameterizedType builds the Map<String, Any> type at runtime because a Kotlin class
   * literal cannot carry type arguments. Map values are decoded by whichever adapter the Moshi
   * instance supplies for Any.
   */
  private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(
      Map::class.java, String::class.java, Any::class.java), emptySet(), "extraData")

  public override fun fromJson(reader: JsonReader): MarketingContent {
    reader.beginObject()
    var body: String? = null
    var title: String? = null
    var extraData: Map<String, Any>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> body = stringAdapter.fromJson(reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> extraData = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MarketingContent(
        body = body,
        title = title,
        extraData = extraData
    )
  }

  public override fun toJson(writer: JsonWriter, value: MarketingContent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("extra_data")
    mapAdapter.toJson(writer, value.extraData)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length: a 21-character prefix, the 16-character class name and the
   * closing paren.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MarketingContent").append(')')
    }
}
