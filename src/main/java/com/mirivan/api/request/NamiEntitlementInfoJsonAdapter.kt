/*
 * Converts NamiEntitlementInfo to and from a JSON object with four optional string keys, all
 * handled by one nullable string adapter. fromJson tracks the keys it sees in mask0. When all four
 * are present it calls the constructor directly. Otherwise it calls a reflectively found defaults
 * constructor, cached in constructorRef, and passes the mask so that absent properties take their
 * null defaults.
 */
package com.mirivan.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NamiEntitlementInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NamiEntitlementInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("expires", "entitlement_ref_id",
      "purchased_sku_platform_id", "platform")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "expires")

  /**
   * Volatile so the cached constructor is seen across threads; concurrent first calls may each do
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NamiEntitlementInfo>? = null

  /**
   * 41 = 21 for the prefix + 19 for NamiEntitlementInfo + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NamiEntitlementInfo").append(')') }

  public override fun fromJson(reader: JsonReader): NamiEntitlementInfo {
    var expires: String? = null
    var entitlementRefId: String? = null
    var purchasedSkuPlatformId: String? = null
    var platform: String? = null
    // All bits start set, and each key seen clears its own bit, even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // expires
            expires = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // entitlementRefId
            entitlementRefId = stringAdapter.fromJson(reader)
            // Clears bit 1 here; bits 2 and 3 are cleared below, following the constructor's
            // parameter order.
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            // purchasedSkuPlatformId
            purchasedSkuPlatformId = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            // platform
            platform = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all cleared. Example: reading only expires and platform
    // leaves 0xfffffff6, so the defaults constructor fills entitlementRefId and
    // purchasedSkuPlatformId from their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return NamiEntitlementInfo(
            expires = expires,
            entitlementRefId = entitlementRefId,
            purchasedSkuPlatformId = purchasedSkuPlatformId,
            platform = platform
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<NamiEntitlementInfo> = this.constructorRef ?:
                NamiEntitlementInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments follow the lookup order: four strings, then the mask, then null for the
        // marker.
        return localConstructor.newInstance(
            expires,
            entitlementRefId,
            purchasedSkuPlatformId,
            platform,
            mask0,
            /*DefaultConstructorMarker*/null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NamiEntitlementInfo?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // All four names are always written; whether null values reach the output depends on the
    // writer's serializeNulls setting.
    writer.name("expires")
    stringAdapter.toJson(writer, value_.expires)
    writer.name("entitlement_ref_id")
    stringAdapter.toJson(writer, value_.entitlementRefId)
    writer.name("purchased_sku_platform_id")
    stringAdapter.toJson(writer, value_.purchasedSkuPlatformId)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
