/*
 * Converts ActiveEntitlement to and from JSON with Moshi. fromJson reads keys through the options
 * table and records in a bit mask whether the one defaulted parameter was present. It then either
 * calls the constructor directly or, when a default must be filled in, a reflective constructor
 * looked up once and cached. toJson writes all three keys in fixed order.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ActiveEntitlementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActiveEntitlement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
      "entitlement_ref_id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val referenceIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "referenceId")

  /**
   * Volatile so a constructor found by one thread is seen by the others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ActiveEntitlement>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ActiveEntitlement").append(')') }

  override fun fromJson(reader: JsonReader): ActiveEntitlement {
    var name: String? = null
    var description: String? = null
    var referenceId: String? = null
    // All bits start set, meaning use the default; bit 1 is description, the only parameter with a
    // default, and is cleared when that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // An explicit JSON null is rejected here with unexpectedNull; a key that never appears is
        // caught later by missingProperty.
        2 -> referenceId = referenceIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referenceId",
            "entitlement_ref_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"entitlement_ref_id":"a","description":"b"} leaves mask0 at 0xfffffffd, so the
    // constructor is called directly; without description mask0 stays -1 and the reflective path
    // applies the default.
    return if (mask0 == 0xfffffffd.toInt()) {
      ActiveEntitlement(
        name = name,
        description = description,
        referenceId = referenceId ?: throw Util.missingProperty("referenceId", "entitlement_ref_id",
            reader)
      )
    } else {
      val localConstructor = this.constructorRef ?:
          ActiveEntitlement::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      localConstructor.newInstance(
        name,
        description,
        referenceId ?: throw Util.missingProperty("referenceId", "entitlement_ref_id", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ActiveEntitlement?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("entitlement_ref_id")
    referenceIdAdapter.toJson(writer, value.referenceId)
    writer.endObject()
  }
}
