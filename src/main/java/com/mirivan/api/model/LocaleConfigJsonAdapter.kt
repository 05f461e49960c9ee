/*
 * Converts LocaleConfig to and from a JSON object whose seven keys are all nullable strings, so
 * one String adapter from the supplied Moshi instance serves every field. fromJson fills local
 * variables as keys arrive in any order and constructs the result after the object closes. toJson
 * passes every field to that adapter in declaration order, nulls included.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LocaleConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocaleConfig>() {
  /**
   * Positions 0 to 6 match the when branches in fromJson, so adding a key means appending it here
   * and adding a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("close_button_text",
      "sign_in_button_text", "restore_purchase_button_text",
      "purchase_terms_prefix_hint_text_to_speech", "purchase_button_hint_text_to_speech",
      "show_terms_button_text", "hide_terms_button_text")

  /**
   * The "closeButtonText" argument is only the field name given to Moshi's lookup; the same
   * adapter is reused for all seven fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "closeButtonText")

  public override fun fromJson(reader: JsonReader): LocaleConfig {
    reader.beginObject()
    var closeButtonText: String? = null
    var signInButtonText: String? = null
    var restorePurchaseButtonText: String? = null
    var purchaseTermsPrefixHintTextToSpeech: String? = null
    var purchaseButtonHintTextToSpeech: String? = null
    var showTermsButtonText: String? = null
    var hideTermsButtonText: String? = null
    // A repeated key overwrites the earlier value, and a key that never appears leaves its field
    // null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> closeButtonText = stringAdapter.fromJson(reader)
        1 -> signInButtonText = stringAdapter.fromJson(reader)
        2 -> restorePurchaseButtonText = stringAdapter.fromJson(reader)
        3 -> purchaseTermsPrefixHintTextToSpeech = stringAdapter.fromJson(reader)
        4 -> purchaseButtonHintTextToSpeech = stringAdapter.fromJson(reader)
        5 -> showTermsButtonText = stringAdapter.fromJson(reader)
        6 -> hideTermsButtonText = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty JSON object yields a LocaleConfig with every text null.
    return LocaleConfig(
        closeButtonText = closeButtonText,
        signInButtonText = signInButtonText,
        restorePurchaseButtonText = restorePurchaseButtonText,
        purchaseTermsPrefixHintTextToSpeech = purchaseTermsPrefixHintTextToSpeech,
        purchaseButtonHintTextToSpeech = purchaseButtonHintTextToSpeech,
        showTermsButtonText = showTermsButtonText,
        hideTermsButtonText = hideTermsButtonText
    )
  }

  /**
   * Accepts only non-null values; a null value throws instead of writing JSON null, unless the
   * adapter is wrapped with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value: LocaleConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("close_button_text")
    stringAdapter.toJson(writer, value.closeButtonText)
    writer.name("sign_in_button_text")
    stringAdapter.toJson(writer, value.signInButtonText)
    writer.name("restore_purchase_button_text")
    stringAdapter.toJson(writer, value.restorePurchaseButtonText)
    writer.name("purchase_terms_prefix_hint_text_to_speech")
    stringAdapter.toJson(writer, value.purchaseTermsPrefixHintTextToSpeech)
    writer.name("purchase_button_hint_text_to_speech")
    stringAdapter.toJson(writer, value.purchaseButtonHintTextToSpeech)
    writer.name("show_terms_button_text")
    stringAdapter.toJson(writer, value.showTermsButtonText)
    writer.name("hide_terms_button_text")
    stringAdapter.toJson(writer, value.hideTermsButtonText)
    writer.endObject()
  }

  /**
   * Capacity 34 is the exact length of the result: 21 characters for the prefix, 12 for the class
   * name and 1 for the closing paren.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LocaleConfig").append(')')
    }
}
