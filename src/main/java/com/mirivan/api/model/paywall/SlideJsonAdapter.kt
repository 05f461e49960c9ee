/*
 * Converts Slide to and from a JSON object whose only known key, carouselName, fills the slides
 * property. Reading skips every other key. It leaves slides null when carouselName is absent or
 * null. Each slide is a string-keyed map whose values get whatever types the Moshi instance gives
 * to untyped JSON.
 */
package com.mirivan.api.model.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ```
 * data class Slide (
 *     val slides: List<Map<String, Any?>>?
 * )
 * ```
 */
public class SlideJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Slide>() {
  private val options: JsonReader.Options = JsonReader.Options.of("carouselName")

  private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any?>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      emptySet(), "slides")

  override fun fromJson(reader: JsonReader): Slide {
    var _reader = reader
    var slides: List<Map<String, Any?>>? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> slides = nullableListOfMapOfStringAnyAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return Slide(
        slides = slides
    )
  }

  override fun toJson(writer: JsonWriter, value_: Slide?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Writes under carouselName, not slides, so the output reads back through fromJson.
    writer.name("carouselName")
    nullableListOfMapOfStringAnyAdapter.toJson(writer, value_.slides)
    writer.endObject()
  }

  /**
   * The capacity of 27 equals 21 prefix characters, 5 for Slide and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(").append("Slide").append(')') }
}
