/*
 * Converts StateGroup to and from a JSON object with the keys id, displayName and ref, all of
 * which are optional strings. A single nullable string adapter from Moshi serves all three fields.
 * fromJson matches keys by their position in the options table and skips unknown keys. It leaves
 * any absent or null field null, so an empty object yields a StateGroup with three nulls. toJson
 * writes the three keys in the same order.
 */
package com.mirivan.api.model.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * data class StateGroup (
 *     val id: String?,
 *     val displayName: String?,
 *     val ref: String?
 * )
 * ```
 */
public class StateGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StateGroup>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "ref")

  /**
   * Reused for displayName and ref as well, even though the id label is the one passed to the
   * lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): StateGroup {
    var _reader = reader
    var id: String? = null
    var displayName: String? = null
    var ref: String? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(_reader)
        1 -> displayName = nullableStringAdapter.fromJson(_reader)
        2 -> ref = nullableStringAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return StateGroup(
        id = id,
        displayName = displayName,
        ref = ref
    )
  }

  override fun toJson(writer: JsonWriter, value_: StateGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("ref")
    nullableStringAdapter.toJson(writer, value_.ref)
    writer.endObject()
  }

  /**
   * The capacity of 32 is 21 prefix characters, plus 10 for StateGroup, plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("StateGroup").append(')') }
}
