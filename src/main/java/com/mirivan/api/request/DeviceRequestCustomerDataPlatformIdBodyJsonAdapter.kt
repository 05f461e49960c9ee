/*
 * Converts DeviceRequestCustomerDataPlatformIdBody to and from a JSON object with the single key
 * customer_data_platform_id. fromJson clears bit 0 of a mask when that key appears. It then builds
 * the object through the primary constructor if the key was seen, or through the reflective
 * default-arguments constructor if it was not, so an absent key takes the declared default. toJson
 * writes the key back through the same nullable String adapter.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceRequestCustomerDataPlatformIdBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceRequestCustomerDataPlatformIdBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("customer_data_platform_id")

    private val customerDataPlatformIdAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "customerDataPlatformId")

    @Volatile
    private var constructorRef: Constructor<DeviceRequestCustomerDataPlatformIdBody>? = null

    override fun fromJson(reader: JsonReader): DeviceRequestCustomerDataPlatformIdBody {
        var result: DeviceRequestCustomerDataPlatformIdBody
        // -1 means the key has not been seen yet; 0xFFFFFFFE afterwards means it was read, even if
        // its value was JSON null.
        var mask = -1
        var customerDataPlatformId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    customerDataPlatformId = customerDataPlatformIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0XFFFFFFFE.toInt()) {
            result =
                    DeviceRequestCustomerDataPlatformIdBody(customerDataPlatformId)
        } else {
            // This branch runs for {} or for an object holding only other keys. The mask stays -1,
            // so bit 0 is set and the constructor substitutes the default null; the Constructor
            // found here is cached for later reads.
            val localConstructor = constructorRef ?: DeviceRequestCustomerDataPlatformIdBody::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            val instance = localConstructor.newInstance(customerDataPlatformId, mask,
                    null)
            result = instance
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: DeviceRequestCustomerDataPlatformIdBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer_data_platform_id")
        customerDataPlatformIdAdapter.toJson(writer, value.customerDataPlatformId)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(61) {
                append("GeneratedJsonAdapter(").append("DeviceRequestCustomerDataPlatformIdBody").append(')')
            }
}
