/*
 * Reads and writes NamiFlowAction as JSON with Moshi, and hands each field to an adapter obtained
 * from the Moshi instance at construction. Reading walks the object's names once and matches each
 * by index against the options table. A later duplicate name overwrites the earlier value, and
 * unknown names are skipped. Writing emits all four names in a fixed order and passes null fields
 * through to their adapters.
 */
package com.mirivan.api.model.flow

import com.mirivan.api.model.flow.targeting.NamiConditions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NamiFlowActionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NamiFlowAction>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is id through 3 is conditions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "function", "parameters",
      "conditions")

  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val functionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "function")

  private val parametersAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "parameters")

  private val conditionsAdapter: JsonAdapter<List<NamiConditions>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NamiConditions::class.java),
      emptySet(), "conditions")

  public override fun toString(): String = "GeneratedJsonAdapter(NamiFlowAction)"

  public override fun fromJson(reader: JsonReader): NamiFlowAction {
    var id: String? = null
    var function: String? = null
    var parameters: Map<String, Any>? = null
    var conditions: List<NamiConditions>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options.
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader)
        1 -> {
          function = functionAdapter.fromJson(reader)
          // An explicit JSON null for function fails here at the value, while an absent function
          // fails after the loop as a missing property.
          if (function == null) {
            throw Util.unexpectedNull("function", "function", reader)
          }
        }
        // Values keep whatever types the map adapter produces, and NamiFlowAction's getters coerce
        // them later.
        2 -> parameters = parametersAdapter.fromJson(reader)
        3 -> conditions = conditionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NamiFlowAction(
        id = id,
        function = function ?: throw Util.missingProperty("function", "function", reader),
        parameters = parameters,
        conditions = conditions
    )
  }

  /**
   * Null input throws; wrapping the adapter with nullSafe handles null instead.
   */
  public override fun toJson(writer: JsonWriter, value_: NamiFlowAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("function")
    functionAdapter.toJson(writer, value_.function)
    writer.name("parameters")
    parametersAdapter.toJson(writer, value_.parameters)
    writer.name("conditions")
    conditionsAdapter.toJson(writer, value_.conditions)
    writer.endObject()
  }
}
