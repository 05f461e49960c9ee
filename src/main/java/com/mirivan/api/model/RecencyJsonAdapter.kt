/*
 * Reads and writes Recency as JSON with Moshi. fromJson collects last and version into locals and
 * tracks in mask0 whether version was read. If it was, the primary constructor runs directly. If
 * not, the reflected Kotlin defaults constructor, cached in constructorRef, supplies the default
 * version. toJson writes both keys.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class RecencyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Recency>() {
  private val options: JsonReader.Options = JsonReader.Options.of("last", "version")

  /**
   * The element type is boxed Long so that list entries can be null.
   */
  private val lastAdapter: JsonAdapter<List<Long?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "last")

  private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  @Volatile
  private var constructorRef: Constructor<Recency>? = null

  public override fun fromJson(reader: JsonReader): Recency {
    var last: List<Long?>? = null
    var version: String? = null
    // Bit 1 stands for version, the second parameter. It stays set, meaning use the default, until
    // version is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> last = lastAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last", "last",
            reader)
        // -3 clears only bit 1: -1 and -3 gives -3, which is the value the check after the loop
        // expects.
        1 -> {
          version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
          // $mask is the inverse bit-mask of the properties that we know are non-null
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"last":[5]} never clears bit 1, so mask0 stays -1. The defaults constructor
    // then receives a null version with mask -1 and produces version "1.1.0".
    return if (mask0 == -3) {
      // Every defaulted property was read, so the constructor is called directly
      Recency(
         last = last ?: throw Util.missingProperty("last", "last", reader),
         version = version as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Recency> = this.constructorRef ?:
          Recency::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
         last ?: throw Util.missingProperty("last", "last", reader),
         version, 
         mask0,
         /*DefaultConstructorMarker*/null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Recency?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("last")
    lastAdapter.toJson(writer, value.last)
    writer.name("version")
    versionAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  /**
   * 29 = 21 for the prefix + 7 for Recency + 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Recency").append(')') }
}
