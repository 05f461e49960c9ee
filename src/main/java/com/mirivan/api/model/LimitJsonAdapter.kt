/*
 * Converts Limit to and from a JSON object with the keys entity and interval, handing each value
 * to an adapter obtained from the Moshi instance passed to the constructor. fromJson reads keys in
 * any order into local variables and skips unknown keys. It builds the Limit only after the object
 * closes, so a missing interval is detected at that point. toJson writes both keys in a fixed
 * order.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import flow.paywall.model.DurationUnit

internal class LimitJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Limit>() {
  /**
   * Each name's position here is the number selectName returns in fromJson, so reordering this
   * list means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entity", "interval")

  private val entityAdapter: JsonAdapter<DurationUnit?> = moshi.adapter(DurationUnit::class.java,
      emptySet(), "entity")

  private val intervalAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "interval")

  public override fun fromJson(reader: JsonReader): Limit {
    reader.beginObject()
    var entity: DurationUnit? = null
    var interval: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entity = entityAdapter.fromJson(reader)
        // An explicit JSON null for interval fails here, while an absent interval key fails later
        // when the Limit is built.
        1 -> interval = intervalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval",
            "interval", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Limit(
        entity = entity,
        interval = interval ?: throw Util.missingProperty("interval", "interval", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Limit?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity")
    entityAdapter.toJson(writer, value.entity)
    writer.name("interval")
    intervalAdapter.toJson(writer, value.interval)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Limit").append(')')
    }
}
