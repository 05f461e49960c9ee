/*
 * Converts CreateDeviceResponse to and from a JSON object whose only known key is id. fromJson
 * skips unknown names and records in a bit mask whether id appeared. If it did, the result comes
 * from the primary constructor; if not, from a reflected defaults constructor that is looked up
 * once and cached in constructorRef. toJson always writes the id name, even for a null value.
 */
package com.mirivan.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import flow.paywall.model.ClassAdapters
import flow.paywall.model.StringBuilders
import java.lang.reflect.Constructor

internal class CreateDeviceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateDeviceResponse>() {
    private val options: JsonReader.Options = run {
        val options = JsonReader.Options.of("id")
        options
    }

    private val idAdapter = ClassAdapters.resolveAdapter(moshi, String::class.java, "id", "adapter(...)")

    override fun toString(): String =
        StringBuilders.concatWithCapacity(42, "GeneratedJsonAdapter(CreateDeviceResponse)", "toString(...)")

    override fun fromJson(reader: JsonReader): CreateDeviceResponse {
        reader.beginObject()
        var id: String? = null
        // Starts with every bit set; reading a field clears its bit, and bit 0 stands for id.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // This turns -1 into -2 (0xfffffffe); an explicit JSON null still counts as
                    // present and passes null on.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // A cleared bit means the field was read; otherwise the defaults constructor fills it in
        return if (mask0 == 0xfffffffe.toInt()) {
            CreateDeviceResponse(
                id = id,
            )
        } else {
            val localConstructor: Constructor<CreateDeviceResponse> = this.constructorRef ?:
                CreateDeviceResponse::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Here the mask is still -1, so the defaults constructor uses the declared default,
            // null, for id.
            localConstructor.newInstance(
                id,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CreateDeviceResponse?) {
        value_ ?:
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<CreateDeviceResponse>? = null
}
