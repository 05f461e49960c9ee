/*
 * Reads and writes NamiFlowHandOffSequence as JSON with Moshi. Both fields are required and have
 * no defaults, so reading needs no bitmask. Each field is collected in the loop and checked after
 * the object ends. Unlike the other adapters in this package, this one is public, to match its
 * public data class.
 */
package com.mirivan.api.model.flow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class NamiFlowHandOffSequenceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NamiFlowHandOffSequence>() {
  /**
   * JSON names equal the Kotlin property names, so 0 is formStates and 1 is remainingKeys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("formStates", "remainingKeys")

  private val formStatesAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "formStates")

  private val remainingKeysAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "remainingKeys")

  public override fun toString(): String = "GeneratedJsonAdapter(NamiFlowHandOffSequence)"

  public override fun fromJson(reader: JsonReader): NamiFlowHandOffSequence {
    var formStates: Map<String, Any>? = null
    var remainingKeys: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          formStates = formStatesAdapter.fromJson(reader)
          // An explicit null fails here as unexpectedNull, while an absent field fails below as
          // missingProperty once the whole object is consumed.
          if (formStates == null) {
            throw Util.unexpectedNull("formStates", "formStates", reader)
          }
        }
        1 -> {
          remainingKeys = remainingKeysAdapter.fromJson(reader)
          if (remainingKeys == null) {
            throw Util.unexpectedNull("remainingKeys", "remainingKeys", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the name and the value of an unknown pair keeps the reader aligned for
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NamiFlowHandOffSequence(
        formStates = formStates ?: throw Util.missingProperty("formStates", "formStates", reader),
        remainingKeys = remainingKeys ?: throw Util.missingProperty("remainingKeys",
            "remainingKeys", reader)
    )
  }

  /**
   * Writes formStates before remainingKeys whatever the input order was, and the map's values go
   * through whatever adapter Moshi resolves for Any.
   */
  public override fun toJson(writer: JsonWriter, value_: NamiFlowHandOffSequence?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("formStates")
    formStatesAdapter.toJson(writer, value_.formStates)
    writer.name("remainingKeys")
    remainingKeysAdapter.toJson(writer, value_.remainingKeys)
    writer.endObject()
  }
}
