/*
 * Converts a PaywallPage to and from a JSON object with Moshi. Three delegate adapters come from
 * the Moshi instance at construction. fromJson collects each known key into a local and builds the
 * page only after the object closes. toJson writes all five keys in a fixed order. Only name is
 * required; footer, header, contentContainer and backgroundContainer may be absent or null.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.mirivan.api.model.component.BasePaywallComponent

public class PaywallPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaywallPage>() {
  /**
   * The order matters because selectName returns the index of the matched key here, and the when
   * branches in fromJson map those indices to properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "footer",
        "header", "contentContainer", "backgroundContainer")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Footer and header have the same list type, so both use this one adapter.
   */
  private val componentListAdapter: JsonAdapter<List<BasePaywallComponent>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BasePaywallComponent::class.java),
      emptySet(), "footer")

  private val componentAdapter: JsonAdapter<BasePaywallComponent?> =
      moshi.adapter(BasePaywallComponent::class.java, emptySet(), "contentContainer")

  public override fun fromJson(reader: JsonReader): PaywallPage {
    var name: String? = null
    var footer: List<BasePaywallComponent>? = null
    var header: List<BasePaywallComponent>? = null
    var contentContainer: BasePaywallComponent? = null
    var backgroundContainer: BasePaywallComponent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for name throws at once, while an absent name is caught after the loop when
        // the page is built. If a key repeats, its last value wins.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> footer = componentListAdapter.fromJson(reader)
        2 -> header = componentListAdapter.fromJson(reader)
        3 -> contentContainer = componentAdapter.fromJson(reader)
        4 -> backgroundContainer = componentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaywallPage(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        footer = footer,
        header = header,
        contentContainer = contentContainer,
        backgroundContainer = backgroundContainer
    )
  }

  /**
   * A null value throws instead of writing JSON null; wrapping this adapter with nullSafe() lets
   * callers write null.
   */
  public override fun toJson(writer: JsonWriter, value: PaywallPage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("footer")
    componentListAdapter.toJson(writer, value.footer)
    writer.name("header")
    componentListAdapter.toJson(writer, value.header)
    writer.name("contentContainer")
    componentAdapter.toJson(writer, value.contentContainer)
    writer.name("backgroundContainer")
    componentAdapter.toJson(writer, value.backgroundContainer)
    writer.endObject()
  }

  /**
   * The capacity of 33 is the exact result length: 21 characters for the prefix, 11 for
   * PaywallPage and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PaywallPage").append(')') }
}
