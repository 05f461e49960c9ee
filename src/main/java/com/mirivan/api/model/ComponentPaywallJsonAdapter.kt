/*
 * Converts ComponentPaywall to and from a JSON object with Moshi. fromJson reads the six keys
 * paywall_type, id, sku_menus, name, template and fonts into locals. After endObject it requires
 * paywall_type, id and name. toJson writes the six keys back in the same order.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import flow.paywall.model.PaywallType
import com.mirivan.api.model.paywall.ProductGroup

internal class ComponentPaywallJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ComponentPaywall>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paywall_type", "id", "sku_menus",
      "name", "template", "fonts")

  private val paywallTypeAdapter: JsonAdapter<PaywallType> =
      moshi.adapter(PaywallType::class.java, emptySet(), "paywallType")

  /**
   * Shared by the required keys id and name; an explicit null for either fails with
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val skuMenusAdapter: JsonAdapter<List<ProductGroup>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductGroup::class.java),
      emptySet(), "skuMenus")

  private val templateAdapter: JsonAdapter<Template?> =
      moshi.adapter(Template::class.java, emptySet(), "template")

  /**
   * Built with Types.newParameterizedType so the map is read with String keys and CustomFont
   * values; a null or absent fonts key leaves fonts null.
   */
  private val fontsAdapter: JsonAdapter<Map<String, CustomFont>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      CustomFont::class.java), emptySet(), "fonts")

  override fun fromJson(reader: JsonReader): ComponentPaywall {
    var paywallType: PaywallType? = null
    var id: String? = null
    var skuMenus: List<ProductGroup>? = null
    var name: String? = null
    var template: Template? = null
    var fonts: Map<String, CustomFont>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors for this key name both the Kotlin property paywallType and the JSON key
        // paywall_type, which differ, unlike the other keys.
        0 -> paywallType = paywallTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paywallType",
            "paywall_type", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> skuMenus = skuMenusAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> template = templateAdapter.fromJson(reader)
        5 -> fonts = fontsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked in the order paywall_type, id, name, so an object missing both id
    // and name reports id first.
    return ComponentPaywall(
        paywallType = paywallType ?: throw Util.missingProperty("paywallType", "paywall_type",
            reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        skuMenus = skuMenus,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        template = template,
        fonts = fonts
    )
  }

  /**
   * A null value throws instead of writing JSON null; null optional fields such as template are
   * handed to their adapters.
   */
  override fun toJson(writer: JsonWriter, value: ComponentPaywall?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paywall_type")
    paywallTypeAdapter.toJson(writer, value.paywallType)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("sku_menus")
    skuMenusAdapter.toJson(writer, value.skuMenus)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("template")
    templateAdapter.toJson(writer, value.template)
    writer.name("fonts")
    fontsAdapter.toJson(writer, value.fonts)
    writer.endObject()
  }

  /**
   * The capacity 38 is the exact length of GeneratedJsonAdapter(ComponentPaywall).
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ComponentPaywall").append(')')
    }
}
