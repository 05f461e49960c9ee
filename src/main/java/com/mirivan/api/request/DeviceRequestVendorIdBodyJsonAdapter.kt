/*
 * Converts a DeviceRequestVendorIdBody to and from a JSON object whose one known key is vendor_id.
 * fromJson records in mask0 whether vendor_id appeared. If it did, fromJson calls the constructor
 * directly. Otherwise it calls the synthetic defaults constructor by reflection, caches that
 * lookup in constructorRef, and passes the mask so the missing parameter takes its default.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceRequestVendorIdBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceRequestVendorIdBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vendor_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "vendorId")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others; concurrent first
   * calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceRequestVendorIdBody>? = null

  /**
   * Capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DeviceRequestVendorIdBody").append(')') }

  public override fun fromJson(reader: JsonReader): DeviceRequestVendorIdBody {
    var vendorId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // vendorId
            vendorId = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading vendor_id turns -1 into 0xfffffffe, which takes the direct path; if
    // vendor_id is absent, the mask stays -1.
    if (mask0 == 0xfffffffe.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return DeviceRequestVendorIdBody(
            vendorId = vendorId
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<DeviceRequestVendorIdBody> =
            this.constructorRef ?:
                DeviceRequestVendorIdBody::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        return localConstructor.newInstance(
            vendorId,
            mask0,
            /*DefaultConstructorMarker*/null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DeviceRequestVendorIdBody?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("vendor_id")
    stringAdapter.toJson(writer, value_.vendorId)
    writer.endObject()
  }
}
