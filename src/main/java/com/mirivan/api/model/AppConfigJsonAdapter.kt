/*
 * Converts AppConfig to and from JSON with Moshi. fromJson walks the object key by key, rejects
 * explicit nulls for id, marketplace_app_id and capabilities, and clears a mask bit for each of
 * the two defaulted fields it sees. If both were present it calls the constructor. Otherwise it
 * goes through a cached reflective constructor that fills in the defaults. toJson writes all four
 * keys in fixed order.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AppConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "marketplace_app_id",
      "capabilities", "campaign_cache_ttl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "capabilities")

  /**
   * Boxed Integer adapter, matching the nullable property, so a JSON null reads as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "campaignCacheTTL")

  @Volatile
  private var constructorRef: Constructor<AppConfig>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AppConfig").append(')') }

  override fun fromJson(reader: JsonReader): AppConfig {
    var id: String? = null
    var marketplaceAppId: String? = null
    var capabilities: List<String>? = null
    var campaignCacheTTL: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> marketplaceAppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketplaceAppId",
            "marketplace_app_id", reader)
        2 -> {
          capabilities = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("capabilities",
              "capabilities", reader)
          // Clears bit 2, capabilities (bit 3 is the cache TTL, the other parameter with a default).
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit null still clears bit 3, so the result is null either way, the same as the
          // default.
          campaignCacheTTL = nullableIntAdapter.fromJson(reader)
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
    // This branch is only taken when capabilities and the cache TTL were read, and that read rejects null, so the !!
    // cannot fail.
    return if (mask0 == 0xfffffff3.toInt()) {
      AppConfig(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        marketplaceAppId = marketplaceAppId ?: throw Util.missingProperty("marketplaceAppId",
            "marketplace_app_id", reader),
        capabilities = capabilities!!,
        campaignCacheTTL = campaignCacheTTL
      )
    } else {
      // The parameter list mirrors the synthetic default constructor: the four properties, with
      // the TTL as a boxed Integer, then a primitive int mask and the marker.
      val localConstructor = this.constructorRef ?:
          AppConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Example: JSON with only id and marketplace_app_id leaves mask0 at -1, so capabilities is
      // passed as null and the set bits 2 and 3 make the constructor use emptyList() and null
      // instead.
      localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        marketplaceAppId ?: throw Util.missingProperty("marketplaceAppId", "marketplace_app_id",
            reader),
        capabilities,
        campaignCacheTTL,
        mask0,
        null
      )
    }
  }

  /**
   * Whether null values such as an unset TTL appear in the output is decided by the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: AppConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("marketplace_app_id")
    stringAdapter.toJson(writer, value.marketplaceAppId)
    writer.name("capabilities")
    listOfStringAdapter.toJson(writer, value.capabilities)
    writer.name("campaign_cache_ttl")
    nullableIntAdapter.toJson(writer, value.campaignCacheTTL)
    writer.endObject()
  }
}
