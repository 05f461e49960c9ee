/*
 * Reads and writes DeviceRequestMarketplaceUserBody as a JSON object with the key
 * marketplace_user_id. fromJson walks the object, skips names it does not know, and clears bit 0
 * of a mask when the key shows up. A cleared bit leads to the direct constructor call. A set bit
 * leads to the reflective default-arguments constructor, which is found once and cached in
 * constructorRef. toJson rejects a null body and otherwise writes the single key.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceRequestMarketplaceUserBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceRequestMarketplaceUserBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("marketplace_user_id")

    private val marketplaceUserIdAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "marketplaceUserId")

    @Volatile
    private var constructorRef: Constructor<DeviceRequestMarketplaceUserBody>? = null

    override fun fromJson(reader: JsonReader): DeviceRequestMarketplaceUserBody {
        var result: DeviceRequestMarketplaceUserBody
        var mask = -1
        var marketplaceUserId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for marketplace_user_id and -1 for any other name, since
            // options holds just that one key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    marketplaceUserId = marketplaceUserIdAdapter.fromJson(reader)
                    mask = mask and 0XFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0XFFFFFFFE.toInt()) {
            result = DeviceRequestMarketplaceUserBody(marketplaceUserId)
        } else {
            // The int parameter carries the mask, where bit 0 set means the value is replaced by
            // the declared default; the marker parameter receives null.
            val localConstructor = constructorRef ?: DeviceRequestMarketplaceUserBody::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            val instance = localConstructor.newInstance(marketplaceUserId, mask, null)
            result = instance
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: DeviceRequestMarketplaceUserBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marketplace_user_id")
        marketplaceUserIdAdapter.toJson(writer, value.marketplaceUserId)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(54) {
                append("GeneratedJsonAdapter(").append("DeviceRequestMarketplaceUserBody").append(')')
            }
}
