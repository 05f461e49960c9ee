/*
 * Reads and writes PaywallSKU as JSON with Moshi, using one delegate adapter per property type.
 * fromJson gathers values into nullable locals and a bit mask that records whether skuType, the
 * only defaulted property, was read. If it was, the primary constructor is called. If not, the
 * Kotlin defaults constructor is found by reflection, cached in constructorRef and used instead.
 * toJson writes all nine keys in declaration order.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.mirivan.paywall.NamiSKUType

import java.lang.reflect.Constructor

public class PaywallSKUJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaywallSKU>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entitlements", "id",
        "name", "sku_ref_id", "display_text", "sub_display_text", "featured", "variables",
        "skuType")

  private val entitlementsAdapter: JsonAdapter<List<Entitlement?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Entitlement::class.java),
      emptySet(), "entitlements")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Serves display_text and sub_display_text, which may be null. Results from stringAdapter are
   * checked in fromJson, and a null there throws.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayText")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "featured")

  private val variablesAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "variables")

  private val skuTypeAdapter: JsonAdapter<NamiSKUType> = moshi.adapter(NamiSKUType::class.java,
      emptySet(), "skuType")

  @Volatile
  private var constructorRef: Constructor<PaywallSKU>? = null

  public override fun fromJson(reader: JsonReader): PaywallSKU {
    var entitlements: List<Entitlement?>? = null
    var id: String? = null
    var name: String? = null
    var skuRefId: String? = null
    var displayText: String? = null
    var displaySubText: String? = null
    var featured: Boolean? = null
    var variables: Map<String, Any?>? = null
    var skuType: NamiSKUType? = null
    // All bits start set, and a set bit tells the defaults constructor to use that parameter's
    // default. Only bit 8, for skuType (the ninth parameter), is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys throw here on an explicit JSON null, and absence is checked after the
        // loop. Entries inside entitlements may themselves be null.
        0 -> entitlements = entitlementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "entitlements", "entitlements", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> skuRefId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuRefId",
            "sku_ref_id", reader)
        4 -> displayText = nullableStringAdapter.fromJson(reader)
        5 -> displaySubText = nullableStringAdapter.fromJson(reader)
        6 -> featured = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featured",
            "featured", reader)
        7 -> variables = variablesAdapter.fromJson(reader)
        // -257 is every bit except 256 (bit 8), so reading skuType clears exactly its bit: -1 and
        // -257 gives -257.
        8 -> {
          skuType = skuTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuType",
              "skuType", reader)
          // $mask is the inverse bit-mask of the properties that we know are non-null
          mask0 = mask0 and -257
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals -257 only when skuType was read non-null, so the cast below cannot fail. For
    // example, JSON without skuType leaves mask0 at -1, so the else branch passes -1 and the
    // constructor fills in NamiSKUType.UNKNOWN.
    return if (mask0 == -257) {
      // Every defaulted property was read, so the constructor is called directly
      PaywallSKU(
         entitlements = entitlements ?: throw Util.missingProperty("entitlements", "entitlements",
              reader),
         id = id ?: throw Util.missingProperty("id", "id", reader),
         name = name ?: throw Util.missingProperty("name", "name", reader),
         skuRefId = skuRefId ?: throw Util.missingProperty("skuRefId", "sku_ref_id", reader),
         displayText = displayText,
         displaySubText = displaySubText,
         featured = featured ?: throw Util.missingProperty("featured", "featured", reader),
         variables = variables,
         skuType = skuType as NamiSKUType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PaywallSKU> = this.constructorRef ?:
          PaywallSKU::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Map::class.java, NamiSKUType::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Required values are checked before the call, so a missing id throws missingProperty here
      // rather than inside reflection. The trailing null fills the marker parameter.
      localConstructor.newInstance(
         entitlements ?: throw Util.missingProperty("entitlements", "entitlements",
              reader),
         id ?: throw Util.missingProperty("id", "id", reader),
         name ?: throw Util.missingProperty("name", "name", reader),
         skuRefId ?: throw Util.missingProperty("skuRefId", "sku_ref_id", reader),
         displayText, 
         displaySubText, 
         featured ?: throw Util.missingProperty("featured", "featured", reader),
         variables, 
         skuType,
         mask0,
         /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * Every key is written, including nullable ones. Whether null-valued keys appear in the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: PaywallSKU?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entitlements")
    entitlementsAdapter.toJson(writer, value.entitlements)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("sku_ref_id")
    stringAdapter.toJson(writer, value.skuRefId)
    writer.name("display_text")
    nullableStringAdapter.toJson(writer, value.displayText)
    writer.name("sub_display_text")
    nullableStringAdapter.toJson(writer, value.displaySubText)
    writer.name("featured")
    booleanAdapter.toJson(writer, value.featured)
    writer.name("variables")
    variablesAdapter.toJson(writer, value.variables)
    writer.name("skuType")
    skuTypeAdapter.toJson(writer, value.skuType)
    writer.endObject()
  }

  /**
   * 32 = 21 for the prefix + 10 for PaywallSKU + 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PaywallSKU").append(')') }
}
