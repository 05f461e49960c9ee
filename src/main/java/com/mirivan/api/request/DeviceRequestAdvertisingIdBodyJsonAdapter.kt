/*
 * Converts DeviceRequestAdvertisingIdBody to and from a JSON object with the optional key
 * advertising_id. While reading, a bit mask records whether the key appeared. If it did, the
 * primary constructor is called directly. Otherwise, a reflectively found defaults constructor
 * lets the class supply its declared default.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class DeviceRequestAdvertisingIdBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceRequestAdvertisingIdBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("advertising_id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "advertisingId")

  @Volatile
  private var constructorRef: Constructor<DeviceRequestAdvertisingIdBody>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("DeviceRequestAdvertisingIdBody").append(')') }

  override fun fromJson(reader: JsonReader): DeviceRequestAdvertisingIdBody {
    var advertisingId: String? = null
    // All bits start set, and bit 0 stands for advertisingId. A set bit tells the defaults
    // constructor to use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          advertisingId = stringAdapter.fromJson(reader)
          // Cleared even when the JSON value is null, so an explicit null is kept as given.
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
    return if (mask0 == 0xfffffffe.toInt()) {
      DeviceRequestAdvertisingIdBody(
          advertisingId = advertisingId
      )
    } else {
      val localConstructor: Constructor<DeviceRequestAdvertisingIdBody> =
          this.constructorRef ?:
          DeviceRequestAdvertisingIdBody::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Passes the mask, for example -1 when advertising_id was absent, plus null for the marker
      // parameter.
      localConstructor.newInstance(
          advertisingId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeviceRequestAdvertisingIdBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("advertising_id")
    stringAdapter.toJson(writer, value_.advertisingId)
    writer.endObject()
  }
}
