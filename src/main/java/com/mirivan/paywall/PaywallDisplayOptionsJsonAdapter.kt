/*
 * Converts PaywallDisplayOptions to and from JSON with Moshi, mapping each snake_case key to its
 * property. fromJson reads keys into nullable locals and builds the data class only after the
 * whole object has been consumed. Because of that, any required key that is missing or null raises
 * an error instead of taking a default. toJson writes the same seven keys in a fixed order, so
 * fromJson can read its output back.
 */
package com.mirivan.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class PaywallDisplayOptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaywallDisplayOptions>() {

  /**
   * The order here matters: selectName returns the position of a matched key, and the when
   * branches in fromJson depend on the indices 0 to 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "allow_closing",
      "restore_control",
      "sign_in_control",
      "use_bottom_overlay",
      "scrollable_region_size",
      "show_nami_purchase_success_message",
      "skus_in_scrollable_region"
  )

  /**
   * One Boolean adapter serves all six boolean properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "allowClosing")

  /**
   * Used only for scrollable_region_size, the single string property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "scrollableRegionSize")

  /**
   * The initial capacity of 43 equals the length of the result: 21 characters for
   * GeneratedJsonAdapter(, 21 for PaywallDisplayOptions and one for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PaywallDisplayOptions").append(')')
  }

  override fun fromJson(reader: JsonReader): PaywallDisplayOptions {
    // Null here means the key has not been seen yet, and a key that appears again overwrites the
    // earlier value.
    var allowClosing: Boolean? = null
    var restoreControl: Boolean? = null
    var signInControl: Boolean? = null
    var useBottomOverlay: Boolean? = null
    var scrollableRegionSize: String? = null
    var shouldShowNamiPurchaseSuccessMessage: Boolean? = null
    var showSkusInScrollableRegion: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a key that is present fails at once with unexpectedNull, and
          // every branch below does the same.
          allowClosing = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("allowClosing", "allow_closing", reader)
        }
        1 -> {
          restoreControl = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("restoreControl", "restore_control", reader)
        }
        2 -> {
          signInControl = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("signInControl", "sign_in_control", reader)
        }
        3 -> {
          useBottomOverlay = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("useBottomOverlay", "use_bottom_overlay", reader)
        }
        4 -> {
          scrollableRegionSize = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("scrollableRegionSize", "scrollable_region_size", reader)
        }
        5 -> {
          shouldShowNamiPurchaseSuccessMessage = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("shouldShowNamiPurchaseSuccessMessage",
              "show_nami_purchase_success_message", reader)
        }
        6 -> {
          showSkusInScrollableRegion = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("showSkusInScrollableRegion", "skus_in_scrollable_region", reader)
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after endObject. For example, an object with every key except
    // restore_control throws missingProperty naming restoreControl and restore_control.
    return PaywallDisplayOptions(
        allowClosing = allowClosing ?: throw Util.missingProperty("allowClosing",
            "allow_closing", reader),
        restoreControl = restoreControl ?: throw Util.missingProperty("restoreControl",
            "restore_control", reader),
        signInControl = signInControl ?: throw Util.missingProperty("signInControl",
            "sign_in_control", reader),
        useBottomOverlay = useBottomOverlay ?: throw Util.missingProperty("useBottomOverlay",
            "use_bottom_overlay", reader),
        scrollableRegionSize = scrollableRegionSize ?: throw Util.missingProperty("scrollableRegionSize",
            "scrollable_region_size", reader),
        shouldShowNamiPurchaseSuccessMessage = shouldShowNamiPurchaseSuccessMessage ?:
            throw Util.missingProperty("shouldShowNamiPurchaseSuccessMessage",
            "show_nami_purchase_success_message", reader),
        showSkusInScrollableRegion = showSkusInScrollableRegion ?: throw Util.missingProperty(
            "showSkusInScrollableRegion", "skus_in_scrollable_region", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaywallDisplayOptions?) {
    // A null value is refused instead of being written as JSON null, and nullable use needs the
    // nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allow_closing")
    booleanAdapter.toJson(writer, value_.allowClosing)
    writer.name("restore_control")
    booleanAdapter.toJson(writer, value_.restoreControl)
    writer.name("sign_in_control")
    booleanAdapter.toJson(writer, value_.signInControl)
    writer.name("use_bottom_overlay")
    booleanAdapter.toJson(writer, value_.useBottomOverlay)
    writer.name("scrollable_region_size")
    stringAdapter.toJson(writer, value_.scrollableRegionSize)
    writer.name("show_nami_purchase_success_message")
    booleanAdapter.toJson(writer, value_.shouldShowNamiPurchaseSuccessMessage)
    writer.name("skus_in_scrollable_region")
    booleanAdapter.toJson(writer, value_.showSkusInScrollableRegion)
    writer.endObject()
  }
}
