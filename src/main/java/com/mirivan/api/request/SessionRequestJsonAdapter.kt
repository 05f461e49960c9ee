/*
 * Converts SessionRequest to and from JSON, where every field may be absent or null. While
 * reading, fromJson clears one bit of a mask for each known key it sees. Afterwards it calls the
 * primary constructor when all three keys were present. Otherwise it calls Kotlin's synthetic
 * defaults constructor, passing the mask so that the parameters it did not see take their declared
 * defaults.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SessionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SessionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start_time", "end_time",
      "app_env")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "startTime")

  /**
   * The defaults constructor is looked up once and cached. Two threads racing here would both
   * store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SessionRequest>? = null

  override fun fromJson(reader: JsonReader): SessionRequest {
    var startTime: String? = null
    var endTime: String? = null
    var appEnv: String? = null
    // All bits start set, and bit i means parameter i was not read. For example, reading
    // start_time and app_env clears bits 0 and 2, which leaves 0xfffffffa, so end_time takes its
    // default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          startTime = stringAdapter.fromJson(reader)
          // The mask bit is cleared even when the value is JSON null, so an explicit null counts
          // as present rather than defaulted.
          mask = mask and (1.inv())
        }
        1 -> {
          endTime = stringAdapter.fromJson(reader)
          mask = mask and (1.shl(1).inv())
        }
        2 -> {
          appEnv = stringAdapter.fromJson(reader)
          mask = mask and (1.shl(2).inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value has exactly the low three bits cleared, meaning all three keys were read.
    return if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SessionRequest(
          startTime = startTime,
          endTime = endTime,
          appEnv = appEnv
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SessionRequest> =
          this.constructorRef ?: SessionRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that the defaults constructor requires.
      localConstructor.newInstance(startTime, endTime, appEnv, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SessionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start_time")
    stringAdapter.toJson(writer, value_.startTime)
    writer.name("end_time")
    stringAdapter.toJson(writer, value_.endTime)
    writer.name("app_env")
    stringAdapter.toJson(writer, value_.appEnv)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("SessionRequest").append(')')
  }
}
