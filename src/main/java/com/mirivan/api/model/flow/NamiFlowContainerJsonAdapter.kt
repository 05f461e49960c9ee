/*
 * Reads and writes NamiFlowContainer as JSON, with one String adapter serving both identifiers.
 * Reading records in a bitmask which fields appeared. When all three appeared it calls the
 * constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, so omitted fields get their declared defaults. That constructor is looked up once
 * and cached.
 */
package com.mirivan.api.model.flow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NamiFlowContainerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NamiFlowContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("flow_id", "object_id", "object")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "flowId")

  private val flowAdapter: JsonAdapter<NamiFlow?> = moshi.adapter(NamiFlow::class.java, emptySet(),
      "flow")

  /**
   * Volatile, so a constructor found on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorCache: Constructor<NamiFlowContainer>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NamiFlowContainer)"

  public override fun fromJson(reader: JsonReader): NamiFlowContainer {
    // All bits start set: bit 0 is flowId, bit 1 objectId and bit 2 flow, and each bit is cleared
    // when its name is read.
    var mask0: Int = -1
    var flowId: String? = null
    var objectId: String? = null
    var flow: NamiFlow? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          flowId = stringAdapter.fromJson(reader)
          // An explicit null throws, whereas omitting the identifier leaves its empty-string
          // default.
          if (flowId == null) {
            throw Util.unexpectedNull("flowId", "flow_id", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          objectId = stringAdapter.fromJson(reader)
          if (objectId == null) {
            throw Util.unexpectedNull("objectId", "object_id", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          flow = flowAdapter.fromJson(reader)
          // This bit clears even when the JSON value is null, so a null flow and an absent flow
          // both end up null.
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning every field was present. For
    // example, reading only flow_id leaves -2 and takes the reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NamiFlowContainer(
          flowId = flowId as String,
          objectId = objectId as String,
          flow = flow
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NamiFlowContainer> =
          this.constructorCache ?: NamiFlowContainer::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, NamiFlow::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // The defaults constructor substitutes defaults for arguments whose mask bits are still set,
      // and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          flowId,
          objectId,
          flow,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NamiFlowContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flow_id")
    stringAdapter.toJson(writer, value_.flowId)
    writer.name("object_id")
    stringAdapter.toJson(writer, value_.objectId)
    writer.name("object")
    flowAdapter.toJson(writer, value_.flow)
    writer.endObject()
  }
}
